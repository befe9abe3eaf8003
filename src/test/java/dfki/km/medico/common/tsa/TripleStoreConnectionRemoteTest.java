/*
 * Runs against a live Sesame server that the properties file configures. Checks that the
 * connection manager caches connections by name and that ModelSetProperties resolves repositories.
 * Two connections to the same repository, one naming it by id and one by full URL, must see each
 * other's writes and removals.
 */
package dfki.km.medico.common.tsa;

import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Assert;
import org.junit.Test;
import org.ontoware.rdf2go.model.ModelSet;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * The connection manager, ModelSetProperties and remote connections against the Sesame server of
 * stubs/sesame-up.sh.
 */
public class TripleStoreConnectionRemoteTest {

	private static final String FMA = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#";

	@Test
	public void testConnectionManager() {
		TripleStoreConnectionManager tscm = TripleStoreConnectionManager.getInstance("src/main/resources/config/TripleStore.properties");
		TripleStoreConnection tsc = tscm.getConnectionByName("AllOntologies");
		// A second lookup under the same name returns the same cached object.
		Assert.assertSame(tsc, tscm.getConnectionByName("AllOntologies"));
		Assert.assertEquals("7197", tsc.getFMAID(FMA + "Liver"));
		// An unknown connection name gives null, not an exception.
		Assert.assertNull(tscm.getConnectionByName("NoSuchConnection"));
		TripleStoreConnection tscLocal = new TripleStoreConnection();
		// A connection registered under a name is afterwards returned for that name.
		tscm.setTripleStoreConnection("JUnitTests", tscLocal);
		Assert.assertSame(tscLocal, tscm.getConnectionByName("JUnitTests"));
	}

	@Test
	public void testModelSetsAndRemoteStatements() throws Exception {
		ModelSet ms = ModelSetProperties.getModelSet();
		Assert.assertTrue(ms.containsModel(TripleStoreConnection.URIMODELFMA));
		Assert.assertTrue(ms.containsModel(TripleStoreConnection.URIMODELFMAANNOTATIONS));
		// The model set without arguments is the same object as the one for "AllOntologies".
		Assert.assertSame(ms, ModelSetProperties.getModelSet("AllOntologies"));
		try {
			// An unknown repository name must throw IllegalArgumentException.
			ModelSetProperties.getModelSet("NoSuchRepository");
			Assert.fail();
		} catch (IllegalArgumentException e) {
		}

		Properties p = new Properties();
		p.load(new FileInputStream("src/main/resources/config/TripleStore.properties"));
		String sServer = p.getProperty("SESAME_SERVER");
		TripleStoreConnection tsc1 = new TripleStoreConnection(sServer, "JUnitTests");
		TripleStoreConnection tsc2 = new TripleStoreConnection(sServer, sServer + "/repositories/JUnitTests");
		// The nanoTime suffix makes the subject unique for each run, so statements left over from
		// an earlier run cannot affect the assertions.
		URI u = new URIImpl("http://junit.example/organ" + System.nanoTime());
		tsc1.addStatement(u.toString(), TripleStoreConnection.FMA_CP, FMA + "Liver");
		Assert.assertEquals(FMA + "Liver", tsc2.getPropertyValue(u.toString(), TripleStoreConnection.FMA_CP).toString());
		tsc1.removeResource(u);
		// A removal through tsc1 is visible through tsc2.
		Assert.assertFalse(tsc2.existsSubject(u));
	}
}
