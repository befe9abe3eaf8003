package dfki.km.medico.tsa.generated.unified;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdfreactor.schema.owl.OwlThing;

/**
 * RDFReactor-style root class of the MEDICO unified ontology (owl:Thing), holding the Hounsfield
 * window properties of tissue types
 */
public class Thing extends OwlThing {

	public static final URI RDFS_CLASS = new URIImpl("http://www.w3.org/2002/07/owl#Thing", false);

	public static final URI MINHU = new URIImpl("http://ontologies.example/medico/unified/mwo#minHU", false);

	public static final URI MAXHU = new URIImpl("http://ontologies.example/medico/unified/mwo#maxHU", false);

	protected Thing(Model model, URI classURI, Resource instanceIdentifier, boolean write) {
		super(model, classURI, instanceIdentifier, write);
	}
}
