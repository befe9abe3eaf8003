/*
 * Creates MEDICO objects through the factory methods of TripleStoreConnection and checks the
 * triples they put into the model: rdf:type, the link from classifier to container, container
 * elements, classifier annotations, the text reports and removal by type. Each test builds its own
 * connection, so all counts start from an empty store.
 */
package dfki.km.medico.common.tsa;

import dfki.km.medico.tsa.generated.unified.AnatomicalEntity;
import dfki.km.medico.tsa.generated.unified.Classifier;
import dfki.km.medico.tsa.generated.unified.FeatureContainer;
import dfki.km.medico.tsa.generated.unified.ImageAnnotationGuess;
import dfki.km.medico.tsa.generated.unified.ImageContainer;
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
		// Element names that start with "." are left out, so only "a.surf" remains.
		FeatureContainer fc = tsc.createFeatureContainer(new URIImpl("http://features.example/liver"), new String[] { "a.surf", ".hidden" });
		tsc.addContainerToSurfClassifier(sc, fc);

		// The classifier's URI is the class URI followed by "_" and the given name.
		Assert.assertEquals(SurfClassifier.RDFS_CLASS + "_liver", sc.toString());
		// A count of exactly 1 shows that the type statement is written only once.
		Assert.assertEquals(1, tsc.getFindStatementsCount(sc, RDF.type, SurfClassifier.RDFS_CLASS));
		Assert.assertEquals(1, tsc.getFindStatementsCount(fc, RDF.type, FeatureContainer.RDFS_CLASS));
		// Linking the container adds one statement from the classifier to the container.
		Assert.assertEquals(1, tsc.getFindStatementsCount(sc, Variable.ANY, fc));
		Assert.assertEquals(Arrays.asList("a.surf"), tsc.s_getContainerElements(fc.asURI()));
	}

	@Test
	public void testAnnotationsAndStatistics() {
		TripleStoreConnection tsc = new TripleStoreConnection();
		// As with feature containers, the hidden ".DS_Store" entry is dropped.
		ImageContainer ic = tsc.createImageContainer("scans", new String[] { "1.dcm", ".DS_Store" });
		Assert.assertEquals(Arrays.asList("1.dcm"), tsc.s_getContainerElements(ic.asURI()));

		String sLiver = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Liver";
		Classifier c = tsc.createClassifier("liverClassifier");
		Assert.assertEquals(Arrays.asList(c.toString()), tsc.s_getClassifier());
		tsc.addClassifierAnnotationToFMAConcept(sLiver, c.toString(), "liverAnnotation");
		String sAnnotation = tsc.getPropertyValue(sLiver, AnatomicalEntity.CLASSIFIERANNOTATION.toString()).toString();
		Assert.assertEquals(c.toString(), tsc.getClassifierForClassifierAnnotation(sAnnotation));
		Assert.assertEquals(Arrays.asList(sAnnotation), tsc.s_getClassifierAnnotations());
		// The report counts annotated concepts and distinct annotations; no tissue type data was
		// added, so that line reads 0.
		Assert.assertEquals("1 FMA Concepts are classifier annotated (with in total 1 different ClassifierAnnotations).\n"
				+ "0 FMA Concepts are tissue type annotated.\n", tsc.getFMAAnnotationsInformation());

		ImageAnnotationGuess iag = tsc.createImageAnnotationGuess("guess", tsc.createEvaluationObjectComplex("eval"), c);
		Assert.assertEquals(c, tsc.getPropertyValue(iag, ImageAnnotationGuess.ANNOTATEDBY));
		tsc.createSurfClassifier("surf", true);
		// The Classifier and the SurfClassifier are counted separately, one of each.
		Assert.assertEquals("1 different Classifiers are existing.\n1 different SurfClassifiers are existing.\n"
				+ "0 different ImageAnnotations are existing.\n", tsc.getMEDICOClassesInformation());
		// Removing the type removes its instance, so the classifier list is empty and the instance
		// no longer exists.
		tsc.removeType(Classifier.RDFS_CLASS);
		Assert.assertTrue(tsc.s_getClassifier().isEmpty());
		Assert.assertFalse(tsc.existsInstance(c.asURI()));
	}
}
