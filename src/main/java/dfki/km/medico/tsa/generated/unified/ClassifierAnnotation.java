/*
 * Types a resource as a classifier annotation and links it to classifiers through the
 * hasClassifier property; the typing comes from its own class URI, passed up through Annotation.
 */
package dfki.km.medico.tsa.generated.unified;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdfreactor.runtime.Base;

/**
 * RDFReactor-style class for http://ontologies.example/medico/unified/mwo#ClassifierAnnotation
 */
public class ClassifierAnnotation extends Annotation {

	public static final URI RDFS_CLASS = new URIImpl("http://ontologies.example/medico/unified/mwo#ClassifierAnnotation", false);

	public static final URI CLASSIFIER = new URIImpl("http://ontologies.example/medico/unified/mwo#hasClassifier", false);

	public ClassifierAnnotation(Model model, Resource instanceIdentifier, boolean write) {
		super(model, RDFS_CLASS, instanceIdentifier, write);
	}

	/**
	 * Adds a triple instead of replacing one, so each call links one more classifier and the
	 * earlier links stay.
	 */
	public void addClassifier(Classifier value) {
		Base.add(this.model, this.getResource(), CLASSIFIER, value);
	}
}
