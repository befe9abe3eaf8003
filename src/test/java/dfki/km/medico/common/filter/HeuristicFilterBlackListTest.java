package dfki.km.medico.common.filter;

import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

public class HeuristicFilterBlackListTest {

	@Test
	public void testFilterTypes() {
		HeuristicFilterBlackList hfblExact = new HeuristicFilterBlackList(HeuristicFilterBlackList.FILTER_EXACTMATCH);
		HeuristicFilterBlackList hfblStarts = new HeuristicFilterBlackList(HeuristicFilterBlackList.FILTER_STARTSWITH);
		HeuristicFilterBlackList hfblContains = new HeuristicFilterBlackList(HeuristicFilterBlackList.FILTER_CONTAINS);
		for (HeuristicFilterBlackList hfbl : Arrays.asList(hfblExact, hfblStarts, hfblContains)) {
			Assert.assertTrue(hfbl.isValid("Liver"));
			hfbl.addObject("Liv");
			hfbl.addList(Arrays.asList("Lung"));
			Assert.assertFalse(hfbl.isValid("Lung"));
		}
		Assert.assertTrue(hfblExact.isValid("Liver"));
		Assert.assertFalse(hfblStarts.isValid("Liver"));
		Assert.assertTrue(hfblStarts.isValid("Left lung"));
		Assert.assertFalse(hfblContains.isValid("Left Lung"));
	}
}
