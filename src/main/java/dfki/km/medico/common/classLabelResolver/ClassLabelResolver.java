package dfki.km.medico.common.classLabelResolver;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.DatatypeLiteral;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.XSD;

/**
 * This class resolves the URI of an FMA class out of its Siemens landmark label or out of an id string.
 * The mapping is read from the ontology file "extra-medico-classes-OWL-Full.owl".
 */
public class ClassLabelResolver {
	private Model model;
	private static ClassLabelResolver instance;
	private URI siemensIdentifierProperty;
	private URI siemensIdentifierNoProperty;
	
	private static final Logger logger = Logger.getLogger(ClassLabelResolver.class.getSimpleName());

	protected ClassLabelResolver() {
		// The model is opened before readFrom fills it. The ontology path is resolved against the
		// process working directory.
		this.model = RDF2Go.getModelFactory().createModel();
		this.model.open();

		try (FileInputStream fis = new FileInputStream("src/main/resources/extra-medico-classes-OWL-Full.owl")) {
			this.model.readFrom(fis);
		} catch (ModelRuntimeException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Both property URIs are set whether or not the file loaded.
		this.siemensIdentifierProperty = 
			new URIImpl("http://bioontology.org/projects/ontologies/fma/fmaOwlMedico_2_0#siemensIdentifier");
		this.siemensIdentifierNoProperty = 
			new URIImpl("http://bioontology.org/projects/ontologies/fma/fmaOwlMedico_2_0#siemensIdentifierNo");
	}

	/**
	 * Gets the single instance of ClassLabelResolver.
	 * 
	 * @return single instance of ClassLabelResolver
	 */
	public static ClassLabelResolver getInstance() {
		// The instance is created lazily on the first call, and every caller then shares the one
		// loaded model.
		if (instance == null) {
			instance = new ClassLabelResolver();
		}

		return instance;
	}

	/**
	 * This method resolves a class URI from a Siemens landmark label.
	 * 
	 * @param label
	 *            the label in Siemens landmark typo
	 * @return the URI, null if nothing was found
	 */
	public URI getUriForLabel(String label) {
		// Only statements whose object is an xsd:string typed literal with exactly this text
		// match, so a plain or differently typed label in the file is not found.
		DatatypeLiteral labelAsLiteral = this.model.createDatatypeLiteral(label, XSD._string);
		ClosableIterator<Statement> queryResult = model.findStatements(Variable.ANY, siemensIdentifierProperty, labelAsLiteral);
		
		URI result = null;
		// If several classes carry the same label, only the first subject returned by the store is
		// used.
		if (queryResult.hasNext())
			result = queryResult.next().getSubject().asURI();
		
		if (result == null)
			ClassLabelResolver.logger.warn("Could not find an FMA URI for Siemens landmark label " + label);
		
		// The iterator is closed on both the found and not-found paths before returning.
		queryResult.close();
		
		return result;
	}

	/**
	 * This method resolves a class URI from an Siemens landmark ID number.
	 *  
	 * @param id the ID number
	 * @return the URI, null if nothing was found
	 */
	public URI getUriForId(int id) {
		// The int is turned into its decimal text, e.g. 1463 becomes "1463", so both overloads
		// query the same literal.
		return getUriForId(""+id);
	}
	
	/**
	 * This method resolves a class URI from an Siemens landmark ID number.
	 *  
	 * @param id the ID number given as a string
	 * @return the URI, null if nothing was found
	 */
	public URI getUriForId(String id) {		
		// The id is matched as an xsd:int typed literal, not as a string.
		DatatypeLiteral idAsLiteral = this.model.createDatatypeLiteral(id, XSD._int);
		ClosableIterator<Statement> queryResult = this.model.findStatements(Variable.ANY, siemensIdentifierNoProperty, idAsLiteral);
		
		URI result = null;
		if (queryResult.hasNext())
			result = queryResult.next().getSubject().asURI();
		
		if (result == null)
			ClassLabelResolver.logger.warn("Could not find an FMA URI for Siemens landmark id " + id);
		
		queryResult.close();
		
		return result;
	}

}
