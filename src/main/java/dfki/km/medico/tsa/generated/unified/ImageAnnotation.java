/*
 * Base class for image annotations, holding the URI of the hasAnatomicalAnnotation property for
 * queries; instances come only from subclasses, which pass their own class URI.
 */
package dfki.km.medico.tsa.generated.unified;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * RDFReactor-style class for http://ontologies.example/medico/unified/mano#ImageAnnotation
 */
public class ImageAnnotation extends Annotation {

	public static final URI RDFS_CLASS = new URIImpl("http://ontologies.example/medico/unified/mano#ImageAnnotation", false);

	public static final URI ANATOMICALANNOTATION = new URIImpl("http://ontologies.example/medico/unified/mano#hasAnatomicalAnnotation", false);

	/**
	 * Protected, so outside the package only subclasses such as ImageAnnotationGuess create
	 * instances.
	 */
	protected ImageAnnotation(Model model, URI classURI, Resource instanceIdentifier, boolean write) {
		super(model, classURI, instanceIdentifier, write);
	}
}
