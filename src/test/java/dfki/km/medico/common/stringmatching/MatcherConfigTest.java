/*
 * Checks that the string-matching algorithm held by the MatcherConfig singleton can be switched at
 * run time, and that Matcher.match and preprocess follow the current setting.
 */
package dfki.km.medico.common.stringmatching;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

public class MatcherConfigTest {

	/**
	 * The singleton outlives each test, so the algorithm is reset to 4, the value this test
	 * expects at its start.
	 */
	@After
	public void tearDown() {
		MatcherConfig.getInstance().setProperty("stringMatchingAlgorithm", "4");
	}

	@Test
	public void testAlgorithmChangedAtRunTime() {
		Assert.assertEquals(4, MatcherConfig.getInstance().getStringMatchingAlgorithm());
		Assert.assertFalse(Matcher.match("la", "Bla"));
		MatcherConfig.getInstance().setProperty("stringMatchingAlgorithm", "2");
		Assert.assertTrue(Matcher.match("la", "Bla"));
		// Reloading from the file keeps the value 2 set at run time.
		MatcherConfig.getInstance().setPropertyFromFile();
		Assert.assertEquals(2, MatcherConfig.getInstance().getStringMatchingAlgorithm());
		MatcherConfig.getInstance().setProperty("stringMatchingAlgorithm", "1");
		Assert.assertFalse(Matcher.match("Bl", "Bla"));
		Assert.assertTrue(Matcher.match("Bla", "Bla"));
		MatcherConfig.getInstance().setProperty("stringMatchingAlgorithm", "5");
		// Under algorithm 5 even identical strings do not match, and preprocess returns an empty
		// string.
		Assert.assertFalse(Matcher.match("Bla", "Bla"));
		Assert.assertEquals("", Matcher.preprocess("Bla"));
	}
}
