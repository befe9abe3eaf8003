/*
 * Wraps the resource at a URI string as an Image information element, the URI taken without a
 * syntax check.
 */
package dfki.km.medico.tsa.generated.unified;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * RDFReactor-style class for http://ontologies.example/medico/unified/mano#Image
 */
public class Image extends InformationElement {

	public static final URI RDFS_CLASS = new URIImpl("http://ontologies.example/medico/unified/mano#Image", false);

	/**
	 * With write true the rdf:type Image triple is added to the model.
	 */
	public Image(Model model, String uriString, boolean write) {
		super(model, RDFS_CLASS, new URIImpl(uriString, false), write);
	}
}
