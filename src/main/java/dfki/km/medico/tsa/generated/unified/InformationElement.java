/*
 * Base class of information elements such as Image, holding the URIs of the hasComponent and
 * hasAnnotation properties for queries; instances come from subclasses, which pass their own class
 * URI.
 */
package dfki.km.medico.tsa.generated.unified;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * RDFReactor-style class for http://ontologies.example/medico/unified/mano#InformationElement
 */
public class InformationElement extends Thing {

	public static final URI RDFS_CLASS = new URIImpl("http://ontologies.example/medico/unified/mano#InformationElement", false);

	public static final URI COMPONENT = new URIImpl("http://ontologies.example/medico/unified/mano#hasComponent", false);

	public static final URI ANNOTATION = new URIImpl("http://ontologies.example/medico/unified/mano#hasAnnotation", false);

	/**
	 * Protected, so outside the package only subclasses create instances.
	 */
	protected InformationElement(Model model, URI classURI, Resource instanceIdentifier, boolean write) {
		super(model, classURI, instanceIdentifier, write);
	}
}
