/*
 * Records which classifier produced a guessed image annotation and which evaluation details go
 * with it: annotatedBy holds a single classifier, while evaluation information piles up over
 * several calls.
 */
package dfki.km.medico.tsa.generated.unified;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdfreactor.runtime.Base;

/**
 * RDFReactor-style class for http://ontologies.example/medico/unified/mwo#ImageAnnotationGuess
 */
public class ImageAnnotationGuess extends ImageAnnotation {

	public static final URI RDFS_CLASS = new URIImpl("http://ontologies.example/medico/unified/mwo#ImageAnnotationGuess", false);

	public static final URI ANNOTATEDBY = new URIImpl("http://ontologies.example/medico/unified/mwo#annotatedBy", false);

	private static final URI EVALUATIONINFO = new URIImpl("http://ontologies.example/medico/unified/mwo#hasEvaluationInfo", false);

	public ImageAnnotationGuess(Model model, Resource instanceIdentifier, boolean write) {
		super(model, RDFS_CLASS, instanceIdentifier, write);
	}

	/**
	 * Adds a statement, so evaluation details from earlier calls stay attached.
	 */
	public void addEvaluationInfo(EvaluationInformation value) {
		Base.add(this.model, this.getResource(), EVALUATIONINFO, value);
	}

	/**
	 * Sets instead of adding, so any classifier recorded before is replaced and at most one
	 * remains.
	 */
	public void setAnnotatedBy(Classifier value) {
		Base.set(this.model, this.getResource(), ANNOTATEDBY, value);
	}
}
