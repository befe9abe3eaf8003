package dfki.km.medico.tsa.generated.unified;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdfreactor.runtime.Base;

/**
 * RDFReactor-style class for the FMA anatomical entity, with the MEDICO annotation properties
 */
public class AnatomicalEntity extends Thing {

	public static final URI RDFS_CLASS = new URIImpl("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Anatomical_entity", false);

	public static final URI CLASSIFIERANNOTATION = new URIImpl("http://ontologies.example/medico/unified/mwo#hasClassifierAnnotation", false);

	public static final URI TISSUETYPE = new URIImpl("http://ontologies.example/medico/unified/mwo#hasTissueType", false);

	private static final URI TODO = new URIImpl("http://ontologies.example/medico/unified/mwo#todo", false);

	/**
	 * With write true the rdf:type Anatomical_entity triple is added to the model; with false only
	 * the Java wrapper is made.
	 */
	public AnatomicalEntity(Model model, Resource instanceIdentifier, boolean write) {
		super(model, RDFS_CLASS, instanceIdentifier, write);
	}

	public AnatomicalEntity(Model model, String uriString, boolean write) {
		super(model, RDFS_CLASS, new URIImpl(uriString, false), write);
	}

	/**
	 * Views an existing resource as an AnatomicalEntity through the RDFReactor runtime.
	 */
	public static AnatomicalEntity getInstance(Model model, Resource instanceResource) {
		return Base.getInstance(model, instanceResource, AnatomicalEntity.class);
	}

	public boolean hasTodo() {
		return Base.has(this.model, this.getResource(), TODO);
	}

	public boolean hasTissueType() {
		return Base.has(this.model, this.getResource(), TISSUETYPE);
	}
}
