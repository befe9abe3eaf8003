/*
 * Base class for containers that list the URIs of their objects as plain string values of
 * containsObjectsUri; subclasses give the class URI through the protected constructor.
 */
package dfki.km.medico.tsa.generated.unified;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdfreactor.runtime.Base;

/**
 * RDFReactor-style class for http://ontologies.example/medico/unified/mwo#Container
 */
public class Container extends Thing {

	public static final URI RDFS_CLASS = new URIImpl("http://ontologies.example/medico/unified/mwo#Container", false);

	public static final URI CONTAINSOBJECTSURI = new URIImpl("http://ontologies.example/medico/unified/mwo#containsObjectsUri", false);

	protected Container(Model model, URI classURI, Resource instanceIdentifier, boolean write) {
		super(model, classURI, instanceIdentifier, write);
	}

	/**
	 * Each call adds one more string value and keeps those added before, so the container gathers
	 * a list of URIs stored as text, not as links to resources.
	 */
	public void addContainsObjectsUri(String value) {
		Base.add(this.model, this.getResource(), CONTAINSOBJECTSURI, value);
	}
}
