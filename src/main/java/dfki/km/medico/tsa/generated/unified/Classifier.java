/*
 * Wraps a classifier resource; subclasses pass their own class URI through the protected
 * constructor, while the public one types the resource as a plain Classifier.
 */
package dfki.km.medico.tsa.generated.unified;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * RDFReactor-style class for http://ontologies.example/medico/unified/mwo#Classifier
 */
public class Classifier extends Thing {

	public static final URI RDFS_CLASS = new URIImpl("http://ontologies.example/medico/unified/mwo#Classifier", false);

	protected Classifier(Model model, URI classURI, Resource instanceIdentifier, boolean write) {
		super(model, classURI, instanceIdentifier, write);
	}

	/**
	 * With write true the rdf:type Classifier triple is added to the model.
	 */
	public Classifier(Model model, Resource instanceIdentifier, boolean write) {
		super(model, RDFS_CLASS, instanceIdentifier, write);
	}
}
