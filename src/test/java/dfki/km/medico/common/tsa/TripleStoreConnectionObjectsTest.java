package dfki.km.medico.common.tsa;

import dfki.km.medico.tsa.generated.unified.FeatureContainer;
import dfki.km.medico.tsa.generated.unified.SurfClassifier;

import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.RDF;

/**
 * The MEDICO objects that TripleStoreConnection creates put their triples into its model.
 */
public class TripleStoreConnectionObjectsTest {

	@Test
	public void testCreatedObjectsWriteTriples() {
		TripleStoreConnection tsc = new TripleStoreConnection();
		SurfClassifier sc = tsc.createSurfClassifier("liver", false);
		FeatureContainer fc = tsc.createFeatureContainer(new URIImpl("http://features.example/liver"), new String[] { "a.surf", ".hidden" });
		tsc.addContainerToSurfClassifier(sc, fc);

		Assert.assertEquals(SurfClassifier.RDFS_CLASS + "_liver", sc.toString());
		Assert.assertEquals(1, tsc.getFindStatementsCount(sc, RDF.type, SurfClassifier.RDFS_CLASS));
		Assert.assertEquals(1, tsc.getFindStatementsCount(fc, RDF.type, FeatureContainer.RDFS_CLASS));
		Assert.assertEquals(1, tsc.getFindStatementsCount(sc, Variable.ANY, fc));
		Assert.assertEquals(Arrays.asList("a.surf"), tsc.s_getContainerElements(fc.asURI()));
	}
}
