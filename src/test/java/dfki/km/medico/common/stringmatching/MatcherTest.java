/*
 * Runs Matcher under the algorithm the properties file selects: ("Bl","Bla") matches only with 2,
 * 3 or 4, and ("Blub","Bla") is reported as a match only by 3.
 */
package dfki.km.medico.common.stringmatching;

import org.junit.Assert;
import org.junit.Test;

public class MatcherTest {

	@Test
	public void testMatch1() {
		Assert.assertTrue(Matcher.match("Jordan","Jordan"));
	}

	@Test
	public void testMatch2() {
		Assert.assertFalse(Matcher.match("Blub","Bla"));
	}
	
	@Test
	public void testMatch3() {
		Assert.assertTrue(Matcher.match("Bl","Bla"));
	}

}
