/*
 * A concrete kind of evaluation information that can be made directly from a model and a resource,
 * for use with ImageAnnotationGuess.addEvaluationInfo.
 */
package dfki.km.medico.tsa.generated.unified;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * RDFReactor-style class for http://ontologies.example/medico/unified/mwo#EvaluationObjectComplex
 */
public class EvaluationObjectComplex extends EvaluationInformation {

	public static final URI RDFS_CLASS = new URIImpl("http://ontologies.example/medico/unified/mwo#EvaluationObjectComplex", false);

	protected EvaluationObjectComplex(Model model, URI classURI, Resource instanceIdentifier, boolean write) {
		super(model, classURI, instanceIdentifier, write);
	}

	/**
	 * With write true the rdf:type EvaluationObjectComplex triple is added to the model; the
	 * protected constructor lets subclasses choose another type.
	 */
	public EvaluationObjectComplex(Model model, Resource instanceIdentifier, boolean write) {
		super(model, RDFS_CLASS, instanceIdentifier, write);
	}
}
