package dfki.km.medico.common.queries;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class QueryLinkTest {

	private List<String> list = Arrays.asList("Liver", "Cancer");

	@Test
	public void testStrictAndNonStrictLinks() {
		QueryLinkPubMed qlp = new QueryLinkPubMed();
		Assert.assertEquals("http://www.ncbi.nlm.nih.gov/pubmed/?term=%22Liver%22+%22Cancer%22", qlp.getLink(list));
		qlp.setSearchStrict(false);
		Assert.assertEquals("http://www.ncbi.nlm.nih.gov/pubmed/?term=Liver+Cancer", qlp.getLink(list));

		QueryLinkWikipedia qlw = new QueryLinkWikipedia();
		qlw.setSearchStrict(false);
		Assert.assertEquals("http://en.wikipedia.org/wiki/Special:Search?search=Liver+Cancer", qlw.getLink(list));
		Assert.assertEquals("http://en.wikipedia.org/wiki/Special:Search?search=Liver+Cancer", qlw.getLink("Liver+Cancer"));
		Assert.assertEquals("http://example.com/test.php?query=%22a%26b%22", new QueryLink().getLink(Arrays.asList("a&b")));
	}

	@Test
	public void testAgeGroups() {
		QueryLinkClinicalTrials qlct = new QueryLinkClinicalTrials();
		Assert.assertTrue(qlct.getAgeLink(list, 17).endsWith("&age=0"));
		Assert.assertTrue(qlct.getAgeLink(list, 18).endsWith("&age=1"));
		Assert.assertTrue(qlct.getAgeLink(list, 65).endsWith("&age=1"));
		Assert.assertTrue(qlct.getAgeLink(list, 66).endsWith("&age=2"));
	}
}
