/*
 * Tests UriResolver through UriResolverMT and directly. It checks the shared singleton, lookups in
 * both directions for the "LEG" list, switching the preferred annotation language, and what
 * happens with unknown labels, lists and ClassLabelResolver queries. The language setting stays
 * with the singleton, so a test that changes it must set it back.
 */
package dfki.km.medico.common.uriresolver;

import dfki.km.medico.common.classLabelResolver.ClassLabelResolver;
import dfki.km.medico.common.exceptions.UriResolverException;

import org.junit.Assert;
import org.junit.Test;

public class UriResolverJobsTest {

	private static final String FMA = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#";

	@Test
	public void testResolveThroughThread() throws Exception {
		UriResolverMT uriResolverMT = new UriResolverMT();
		// The "LEG" list is created through the thread wrapper before the resolver is fetched.
		uriResolverMT.createSaytInstance("LEG");
		UriResolver uriResolver = uriResolverMT.getInstance();
		// The wrapper hands out the same object as the static singleton.
		Assert.assertSame(UriResolver.getInstance(), uriResolver);
		Assert.assertEquals(FMA + "Fibula", uriResolver.getUriForLabel("Fibula"));
		Assert.assertEquals("Fibula", uriResolver.getLabelForUri(FMA + "Fibula"));
		uriResolver.setPreferredAnnotationLanguage("de");
		// With "de" as the preferred language, the German label is returned.
		Assert.assertEquals("Wadenbein", uriResolver.getLabelForUri(FMA + "Fibula"));
		// a single-file list made later takes the preferred language too
		uriResolver.createSaytInstance("LEG");
		Assert.assertEquals("Wadenbein", uriResolver.getLabelForUri(FMA + "Fibula"));
		// Set back to "en" so that later tests using the shared singleton get English labels.
		uriResolver.setPreferredAnnotationLanguage("en");
	}

	@Test
	public void testUnresolved() {
		// A URI with no label returns its local name.
		Assert.assertEquals("Unknown_organ", UriResolver.getInstance().getLabelForUri(FMA + "Unknown_organ"));
		try {
			// A label that cannot be resolved must throw UriResolverException.
			UriResolver.getInstance().getUriForLabel("Unknown organ");
			Assert.fail();
		} catch (UriResolverException e) {
		}
		try {
			// An unknown list name must throw IllegalArgumentException.
			UriResolver.getInstance().getSaytList("NO_SUCH_LIST");
			Assert.fail();
		} catch (IllegalArgumentException e) {
		}
		// ClassLabelResolver returns null for an unknown label or id rather than throwing.
		Assert.assertNull(ClassLabelResolver.getInstance().getUriForLabel("liver:unknown"));
		Assert.assertNull(ClassLabelResolver.getInstance().getUriForId(9999));
	}
}
