/*
 * Checks the links QueryLinkClinicalTrials builds for two keywords, with and without an age group.
 */
package dfki.km.medico.common.queries;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

/**
 * Test Class to test {@link QueryLinkClinicalTrials}
 * 
 * 
 */
public class QueryLinkClinicalTrialsTest {

	@Test
	public void testGetLink() {

		List<String> list = new ArrayList<String>();

		list.add("Liver");
		list.add("Cancer");

		QueryLinkClinicalTrials qlct = new QueryLinkClinicalTrials();

		// Each keyword is wrapped in %22, the encoded quote, as searchstrict starts true; the
		// trailing + is dropped.
		Assert.assertEquals("http://clinicaltrials.gov/ct2/results?term=%22Liver%22+%22Cancer%22", qlct.getLink(list));
	}

	@Test
	public void testGetAgeLink() {
		List<String> list = new ArrayList<String>();

		list.add("Liver");
		list.add("Cancer");

		QueryLinkClinicalTrials qlct = new QueryLinkClinicalTrials();

		// 20 lies between 18 and 65, so age=1 is appended.
		int age = 20;

		Assert.assertEquals("http://clinicaltrials.gov/ct2/results?term=%22Liver%22+%22Cancer%22&age=1", qlct.getAgeLink(list, age));
	}

}
