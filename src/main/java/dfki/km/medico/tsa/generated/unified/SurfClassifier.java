/*
 * A classifier that can be made directly and linked to containers; each link adds a
 * hasFeatureContainer triple, so one classifier can point to several containers.
 */
package dfki.km.medico.tsa.generated.unified;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdfreactor.runtime.Base;

/**
 * RDFReactor-style class for http://ontologies.example/medico/unified/mwo#SurfClassifier
 */
public class SurfClassifier extends ImageClassifier {

	public static final URI RDFS_CLASS = new URIImpl("http://ontologies.example/medico/unified/mwo#SurfClassifier", false);

	private static final URI FEATURECONTAINER = new URIImpl("http://ontologies.example/medico/unified/mwo#hasFeatureContainer", false);

	public SurfClassifier(Model model, Resource instanceIdentifier, boolean write) {
		super(model, RDFS_CLASS, instanceIdentifier, write);
	}

	/**
	 * Accepts any Container, not only a FeatureContainer; earlier links stay because the triple is
	 * added, not set.
	 */
	public void addFeatureContainer(Container value) {
		Base.add(this.model, this.getResource(), FEATURECONTAINER, value);
	}
}
