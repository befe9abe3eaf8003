/*
 * Tests the UriResolver singleton end to end against the mapping files on disk. The tests load
 * lists by config key, look up URIs by label on a list or across the resolver, switch to an
 * alternative config and share one list under two keys. The singleton lives for the whole run, so
 * state from one test would leak into the next without the reset after each.
 */
package dfki.km.medico.common.uriresolver;

import dfki.km.medico.common.sayt.SAYTListML;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

public class UriResolverTest {

	/**
	 * switchConfigFile clears all registered lists, so tests that need one must load it again.
	 */
	@After
	public final void tearDown() {
		// the next test starts from the default configuration again
		UriResolver.getInstance().switchConfigFile("src/main/resources/config/saytMapping.properties");
	}

	@Test
	public final void testGetInstance() {
		Assert.assertNotNull(UriResolver.getInstance());
	}

	@Test
	public final void testGetSingleSaytList1() {
		// getSaytList loads the list on first use and throws IllegalArgumentException if the key
		// is missing from the config, so this passes only when SKULL is configured.
		Assert.assertNotNull(UriResolver.getInstance().getSaytList("SKULL"));
	}

	@Test
	public final void testGetSingleSaytList2() {
		SAYTListML saytList = UriResolver.getInstance().getSaytList("LEG");
		Assert.assertEquals(	"http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Anterior_part_of_leg", 
		saytList.getUri("Anterior part of leg"));
	}

	@Test
	public final void testGetMultipleSaytList1() {
		// If the config value for this key names several comma-separated files, the first is
		// loaded and the rest are added to the same list, so labels from any of them resolve here.
		SAYTListML saytList = UriResolver.getInstance().getSaytList("ABDOMEN");
		Assert.assertEquals(	"http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Wall_of_duodenum", 
		saytList.getUri("Doudenal wall"));
	}

	@Test
	public final void testGetMultipleSaytList2() {
		SAYTListML saytList = UriResolver.getInstance().getSaytList("ABDOMEN");
		Assert.assertEquals(	"http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Thoracic_wall", 
		saytList.getUri("Thoracic wall"));
	}

	@Test
	public final void testGetMultipleSaytList3() {
		SAYTListML saytList = UriResolver.getInstance().getSaytList("fma");
		Assert.assertEquals(	"http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Heart", 
		saytList.getUri("Heart"));
	}

	@Test
	public final void testgetUriForLabel1() {
		// This call is needed for its side effect: after the reset no list is registered, and
		// getUriForLabel would throw UriResolverException instead of returning the URI.
		UriResolver.getInstance().getSaytList("fma");
		Assert.assertEquals(	"http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Heart", 
		UriResolver.getInstance().getUriForLabel("Heart"));
	}

	@Test
	public final void testgetUriForLabel3() {
		UriResolver.getInstance().getSaytList("fma");
		Assert.assertEquals(	"http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Back_of_left_hand", 
		UriResolver.getInstance().getUriForLabel("Back of left hand"));
	}

	@Test
	public final void testgetUriForLabel4() {
		UriResolver.getInstance().getSaytList("fma");
		Assert.assertEquals(	"http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Back_of_hand", 
		UriResolver.getInstance().getUriForLabel("Back of hand"));
	}

	@Test
	public final void testgetUriForLabel5() {
		UriResolver.getInstance().getSaytList("fma");
		Assert.assertEquals(	"http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Distal_phalanx_of_index_finger", 
		UriResolver.getInstance().getUriForLabel("Distal phalanx of index finger"));
	}

	@Test
	public final void testgetUriForLabel6() {
		UriResolver.getInstance().getSaytList("fma");
		Assert.assertEquals(	"http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Index_finger", 
		UriResolver.getInstance().getUriForLabel("Index finger"));
	}

	@Test
	public final void testSwitchConfigFile3() {
		UriResolver.getInstance().switchConfigFile("src/main/resources/config/alternativeSaytMapping.properties");
		// createSaytInstance is called directly here; it throws IllegalArgumentException if the
		// alternative config has no fma key.
		UriResolver.getInstance().createSaytInstance("fma");
		Assert.assertEquals(	"index finger",
				UriResolver.getInstance().getLabelForUri("http://bioontology.org/projects/ontologies/radlex/radlex_owl_dl#RID2394")
		); 
	}

	@Test
	public final void testCopyIdentifier1() {
		UriResolver.getInstance().switchConfigFile("src/main/resources/config/alternativeSaytMapping.properties");
		UriResolver.getInstance().createSaytInstance("fma");
		Assert.assertNotNull(UriResolver.getInstance().getSaytList("fma"));
		// The same instance is stored under the second key; it needs no new entry for default
		// resolution, because that map is keyed by the list instance, which is already enabled.
		UriResolver.getInstance().copySaytList("fma","abc");
		Assert.assertEquals (	UriResolver.getInstance().getSaytList("fma"),
						UriResolver.getInstance().getSaytList("abc")
		);
		// getLabelForUri may now reach the one list through both keys; the label is the same
		// either way.
		Assert.assertEquals(	"index finger",
				UriResolver.getInstance().getLabelForUri("http://bioontology.org/projects/ontologies/radlex/radlex_owl_dl#RID2394")
		);
		Assert.assertEquals( "index finger",
						UriResolver.getInstance().getSaytList("fma").getLabel("http://bioontology.org/projects/ontologies/radlex/radlex_owl_dl#RID2394") 
		);
		Assert.assertEquals( "index finger",
						UriResolver.getInstance().getSaytList("abc").getLabel("http://bioontology.org/projects/ontologies/radlex/radlex_owl_dl#RID2394") 
		);
	}	

}
