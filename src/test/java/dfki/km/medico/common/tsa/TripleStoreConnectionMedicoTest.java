/*
 * Tests higher-level queries of TripleStoreConnection on the "AllOntologies" repository. It covers
 * fetching a concept with its properties as a model, mapping a DICOM body region code to a name,
 * the detailed part-of closure of the sternum, and picking a best hypothesis from combinations of
 * anatomical entities. startUp takes the shared manager's cached connection before each test.
 * AnatomicalEntity objects are bound to that connection's model, so all expectations rest on the
 * live store contents.
 */
package dfki.km.medico.common.tsa;

import dfki.km.medico.common.math.MathUtils;
import dfki.km.medico.tsa.generated.unified.AnatomicalEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.PropertyConfigurator;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.openrdf.model.vocabulary.RDFS;

/**
 * Junit Test for TripleStoreConnection to response MEDICO information
 *
 */
public class TripleStoreConnectionMedicoTest {
		
	private TripleStoreConnection tsc;
	private static String FMASternum = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Sternum";
	private static String FMAVertebraC = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Cervical_vertebral_column";
	private static String FMAVertebraT = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Thoracic_vertebral_column";
	private static String FMANose = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Nose";
	private static String FMALiver = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Liver";
	private String sFMAConceptThorax = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Male_thorax";

	
    @Before
    public void startUp()
    {
    	//log4j property configuration
    	PropertyConfigurator.configure("src/main/resources/config/log4j.properties");

    	TripleStoreConnectionManager.getInstance("src/main/resources/config/TripleStore.properties");
    	tsc = TripleStoreConnectionManager.getInstance().getConnectionByName("AllOntologies");
    }
	
    /**
     * Asks for the FMA concept of the male thorax with its properties
     */
	@Test
	public void testGetFullConcept() {
		// Only non-null is checked; the size and contents of the returned model are not.
		Model fullConcept = tsc.getConceptWithProperties(new URIImpl(sFMAConceptThorax));

		Assert.assertNotNull(fullConcept);
	}

    /**
     * Checks DICOM Browse Code Conversion to String
     */
	@Test
	public void testGetDicomBodyRegionForDicomBodyRegionCode() {
		
		// The code is passed as a string and must map to exactly this upper-case name.
		Assert.assertEquals("ABDOMEN",tsc.getDicomBodyRegionForDicomBodyRegionCode("9577"));
	}

    /**
     * Checks the detailed part-of closure of the sternum
     */
	@Test
	public void testGetPartOfClosureDetailed() {
		
		// The entity wraps the Sternum URI inside tsc's model, so getPartOfClosureDetailed queries
		// the same store.
		AnatomicalEntity ae = AnatomicalEntity.getInstance(tsc.getModel(),new URIImpl(FMASternum));
		HashMap<String, Integer> partOfClosureDetailed = tsc.getPartOfClosureDetailed(ae);
		
		Set<Map.Entry<String, Integer>> entrySet = partOfClosureDetailed.entrySet();
	    for (Map.Entry<String, Integer> entry : entrySet)
		{
	    	// For each closure entry the rdfs subClassOf value is looked up only for printing next
	    	// to the integer value; it does not affect the assertion.
	    	Node propertyValue = tsc.getPropertyValue((String)entry.getKey(),RDFS.SUBCLASSOF.toString());
			System.out.println(((String) entry.getKey()) + " " + entry.getValue()+ " ("+ propertyValue+")");
		}
		
		// Forty entries are expected in the sternum closure.
		Assert.assertEquals(partOfClosureDetailed.size(),40);
	}
	
    /**
	* Guess Hypothesis
	*/
	@Test
	public void testGetBestHypothesis() {
		List<List<AnatomicalEntity>> hypotheses = new ArrayList<List<AnatomicalEntity>>();

		Assert.assertNotNull(hypotheses);
		
		List<AnatomicalEntity> elements = new ArrayList<AnatomicalEntity>();

		//Guess some hypothesis
		AnatomicalEntity ae = AnatomicalEntity.getInstance(tsc.getModel(),new URIImpl(FMAVertebraC));
		AnatomicalEntity ae2 = AnatomicalEntity.getInstance(tsc.getModel(),new URIImpl(FMAVertebraT));
		AnatomicalEntity ae4 = AnatomicalEntity.getInstance(tsc.getModel(),new URIImpl(FMANose));
		AnatomicalEntity ae5 = AnatomicalEntity.getInstance(tsc.getModel(),new URIImpl(FMALiver));

		elements.add(ae); 
		elements.add(ae2); 
		elements.add(ae4);
		elements.add(ae5);

		// The four entities are combined by getPowerSet and filtered by removeSizes with argument
		// 1, and the checker picks one of the remaining lists.
		List<List<AnatomicalEntity>> powerSet = MathUtils.getPowerSet(elements);
		powerSet = MathUtils.removeSizes(powerSet, 1);
		List<AnatomicalEntity> bestHypothesis = tsc.getBestHypothesisUsingSimpleAnatomicalConsistencyChecker(powerSet);
		
		// The chosen hypothesis must hold exactly two entities.
		Assert.assertEquals(bestHypothesis.size(),2);
	}
}
