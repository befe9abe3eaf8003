/*
 * Tests a TripleStoreConnection against FMA concepts in the repository named "AllOntologies". It
 * checks the direct subclasses of Lung, the FMA ID lookup, subclass and property checks, and the
 * count of inferred constitutional parts. setUp configures logging and the shared manager before
 * every test, and each test then queries the same cached connection. All expected counts therefore
 * depend on the contents of that live store.
 */
package dfki.km.medico.common.tsa;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.PropertyConfigurator;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * Junit Test for TripleStoreConnection to FMA
 */
public class TripleStoreConnectionFMATest {

	private TripleStoreConnection tsc;
	private String sFMAConceptOrganLung = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Lung";
	private String sFMAConceptOrganLiver = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Liver";
	/**
	 * Holds the same Liver URI as sFMAConceptOrganLiver, so getFMAId is checked on Liver and must
	 * return sFMAConceptOrganId.
	 */
	private String sFMAConceptOrgan = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Liver";
	private String sFMAConceptOrganId = "7197";

	public TripleStoreConnectionFMATest() {}

	@Before
	public void setUp() {
		// log4j property configuration
		PropertyConfigurator.configure("src/main/resources/config/log4j.properties");
		
		// initialize connection
		TripleStoreConnectionManager.getInstance("src/main/resources/config/TripleStore.properties");
		// The first getInstance call fixes the config file and getConnectionByName caches the
		// connection, so repeated setUp runs reuse one connection.
		tsc = TripleStoreConnectionManager.getInstance().getConnectionByName("AllOntologies");
	}

	@Test
	public void testS_GetSubClassOf() {
		URI uConcept = new URIImpl(sFMAConceptOrganLung); //Lung
		
		// The cast needs the returned list to be an ArrayList at runtime, otherwise it throws
		// ClassCastException; the query collects every subject whose rdfs subclass statement
		// points at Lung.
		ArrayList<URI> alClasses = (ArrayList<URI>) tsc.getNodeListAsURIList(tsc
				.getFindStatementsSubjects(Variable.ANY, TripleStoreConnection.RDFS_SUBCLASS, uConcept));

		// Two direct subclasses of Lung are expected in the store.
		Assert.assertEquals(2, alClasses.size());
	}

	@Test
	public void getFMAId() {
		String s = tsc.getFMAID(sFMAConceptOrgan);
		Assert.assertEquals(s,sFMAConceptOrganId);
	}
	
	@Test
	public void testS_IsSubClassOf() {
		URI uConcept = new URIImpl(sFMAConceptOrganLung); //Lung

		URI uConceptSubClass = new URIImpl("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Left_lung");
		// Left_lung must be a subclass of Lung, while Liver is the negative case below, so both
		// outcomes of s_isSubClassOf are covered.
		Assert.assertTrue(tsc.s_isSubClassOf(uConceptSubClass, uConcept));
		
		uConcept = new URIImpl(sFMAConceptOrganLung); //Lung
		uConceptSubClass = new URIImpl(sFMAConceptOrganLiver);// Liver
		Assert.assertFalse(tsc.s_isSubClassOf(uConceptSubClass, uConcept));
	}
	
	@Test
	public void testS_HasProperty() {
		URI uConcept = new URIImpl(sFMAConceptOrganLiver); //Liver

		URI uHasProperty = new URIImpl("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#constitutional_part");
		// Liver must carry constitutional_part but not regional_part_of, covering both outcomes of
		// s_hasProperty.
		Assert.assertTrue(tsc.s_hasProperty(uConcept, uHasProperty));
		
		URI uHasNotProperty = new URIImpl("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#regional_part_of");
		Assert.assertFalse(tsc.s_hasProperty(uConcept, uHasNotProperty));
	}

	@Test
	public void testGetConstitutionalPartInferrenced() {
		List<String> al = tsc.getConstitutionalPartInferenced(sFMAConceptOrganLung); 
		int i = al.size();
		Assert.assertEquals(14, i);
		
		// The three-argument overload is expected to narrow the 14 results of the plain call down
		// to 7.
		al = tsc.getConstitutionalPartInferenced(sFMAConceptOrganLung,0,1);
		i = al.size();
		Assert.assertEquals(7, i);
	}
}
