/*
 * Tests traversal and extraction features of TripleStoreConnection. Most tests walk the FMA_CP and
 * FMA_RP properties from Male_abdomen on the "AllOntologies" connection, using an exact-match
 * blacklist loaded from a term file and a depth argument. They check result counts, reachability
 * in one direction only, and the depth recorded in the prefuse graph. The last test reads a local
 * model from an RDF file and compares three recursive extractions of one resource under different
 * property and namespace sets, saving two of them to files. testGetRepositories also changes the
 * shared manager by registering a connection under "MedicoAnnotations".
 */
package dfki.km.medico.common.tsa;

import dfki.km.medico.common.filesystem.FileReadUtils;
import dfki.km.medico.common.filter.HeuristicFilterBlackList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

import prefuse.data.Graph;
import prefuse.data.Node;
import prefuse.data.tuple.TableNode;

public class TripleStoreConnectionTest 
{
	private TripleStoreConnection tscKnowledge;

	private String sFMAConceptLiver = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Liver"; //Liver
	private String sFMAProperty_constitutionalPartOf = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#constitutional_part_of";
	private String sFMAConceptMaleAbdomen = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Male_abdomen";
	private String sFMAConceptVasculatureOfCompartmentOfMaleAbdomen = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Vasculature_of_compartment_of_male_abdomen";
		
	/**
	 * Setup runs in the constructor, which JUnit calls once per test method, so setUp and tearDown
	 * have nothing to do.
	 */
	public TripleStoreConnectionTest( ) 
	{
    	//log4j property configuration
    	PropertyConfigurator.configure("src/main/resources/config/log4j.properties");

    	TripleStoreConnectionManager.getInstance("src/main/resources/config/TripleStore.properties");
    	// The shared singleton hands every test instance the same cached connection.
    	tscKnowledge = TripleStoreConnectionManager.getInstance().getConnectionByName("AllOntologies");
	}

	@Before
	public void setUp()
	{
	}
	
	@After
	public void tearDown()
	{
	}

    /**
     * Temporary Test
     */
    @Test
    public void testGetRepositories() 
    {
        // A constructor never returns null, so the assertion below only confirms that construction
        // and registration threw nothing.
        TripleStoreConnection tsc = new TripleStoreConnection();
    	// Registering replaces any connection cached under "MedicoAnnotations" in the process-wide
    	// manager, so later lookups of that name in the same JVM get this object.
    	TripleStoreConnectionManager.getInstance().setTripleStoreConnection("MedicoAnnotations", tsc);
    	
    	Assert.assertNotNull(tsc);
    }
    
	/**
	 * Tests Graph construction and return of uris
	 */
	@Test
	public void testgetUrisWithPropertyUsingPropertyTraversing()
	{
        // If the term file can't be read, the stack trace is printed and the test goes on with the
        // filter as it stands, so counts may change.
        HeuristicFilterBlackList hfbl = new HeuristicFilterBlackList(HeuristicFilterBlackList.FILTER_EXACTMATCH);
        try {
        	hfbl.addList(FileReadUtils.loadFile2ArrayList("src/main/resources/config/filterterms_fmaclassifiableobjects.txt", false, false));
        } catch (IOException e) {
			e.printStackTrace();
	    }
        ArrayList<String> alProperties = new ArrayList<String>();
        alProperties.add(TripleStoreConnection.FMA_CP);
        alProperties.add(TripleStoreConnection.FMA_RP);
		// Starts at Male_abdomen with the constitutional_part_of argument and depth 2, and expects
		// 7 URIs.
		List<String> list = tscKnowledge.getUrisWithPropertyUsingPropertyTraversing(sFMAConceptMaleAbdomen,alProperties,sFMAProperty_constitutionalPartOf,hfbl,2);
		int i = list.size();
		Assert.assertEquals(7,i);
	}
	

	/**
	 * Tests Graph construction and return of uris
	 */
	@Test
	public void testgetUrisUsingPropertyTraversing()
	{		
        HeuristicFilterBlackList hfbl = new HeuristicFilterBlackList(HeuristicFilterBlackList.FILTER_EXACTMATCH);
        try {
        	hfbl.addList(FileReadUtils.loadFile2ArrayList("src/main/resources/config/filterterms_fmaclassifiableobjects.txt", false, false));
        } catch (IOException e) {
			e.printStackTrace();
	    }
        
        ArrayList<String> alProperties = new ArrayList<String>();
        alProperties.add(TripleStoreConnection.FMA_CP);
        alProperties.add(TripleStoreConnection.FMA_RP);
		// Uses depth 3; the prefuse graph read next is expected to reflect this traversal.
		List<String> list = tscKnowledge.getUrisUsingPropertyTraversing(sFMAConceptMaleAbdomen,alProperties,hfbl,3);
		int i = list.size();

		//Traversal test on liver's depth
		Graph prefuseGraph = tscKnowledge.getPrefuseGraph();
		Iterator<Node> tuples = prefuseGraph.nodes();
		boolean bFound = false;
		Node nextNode = null;
		int id = 0;
		while (tuples.hasNext()) {
			Node next = (TableNode) tuples.next();
			
			nextNode = (TableNode) next;
			
            // Each node row stores its concept in the "uri" column; Liver must be present and sit
            // at depth 3, the same depth limit passed above.
            String uri = (String) next.get("uri");
            if (uri.equals(sFMAConceptLiver))
            {
            	Assert.assertEquals(3,nextNode.getDepth());
            	bFound = true;
            }
                
            id = next.getRow();
        }
		Assert.assertEquals(bFound,true);
		// From Male_abdomen with depth 3, 235 URIs are expected.
		Assert.assertEquals(235,i);
	}
	
	/**
	 * Tests "is concept reachable using properties"
	 */
	@Test
	public void testisConceptReachableUsingProperties()
	{
        HeuristicFilterBlackList hfbl = new HeuristicFilterBlackList(HeuristicFilterBlackList.FILTER_EXACTMATCH);
        try {
        	hfbl.addList(FileReadUtils.loadFile2ArrayList("src/main/resources/config/filterterms_fmaclassifiableobjects.txt", false, false));
        } catch (IOException e) {
			e.printStackTrace();
	    }
        
        ArrayList<String> alProperties = new ArrayList<String>();
        alProperties.add(TripleStoreConnection.FMA_CP);
        alProperties.add(TripleStoreConnection.FMA_RP);
		// Liver is reachable from Male_abdomen within depth 3, but the call with swapped arguments
		// must return false, so reachability is directional.
		boolean b = tscKnowledge.isConceptReachableUsingProperties(sFMAConceptMaleAbdomen,sFMAConceptLiver,alProperties,hfbl,3);
		Assert.assertEquals(true,b);

		b = tscKnowledge.isConceptReachableUsingProperties(sFMAConceptLiver,sFMAConceptMaleAbdomen,alProperties,hfbl,3);
		Assert.assertEquals(false,b);

	}
	
	
	/**
	 * Tests Graph construction and return of uris
	 */
	@Test
	public void testgetUrisUsingPropertyTraversingDetailed()
	{		
        HeuristicFilterBlackList hfbl = new HeuristicFilterBlackList(HeuristicFilterBlackList.FILTER_EXACTMATCH);
        try {
        	hfbl.addList(FileReadUtils.loadFile2ArrayList("src/main/resources/config/filterterms_fmaclassifiableobjects.txt", false, false));
        } catch (IOException e) {
			e.printStackTrace();
	    }
        
        ArrayList<String> alProperties = new ArrayList<String>();
        alProperties.add(TripleStoreConnection.FMA_CP);
        alProperties.add(TripleStoreConnection.FMA_RP);
		// Returns a URI-to-integer map; with the arguments 2 and 0 it must hold 35 entries, and
		// the vasculature concept must map to 2.
		HashMap<String,Integer> hm = tscKnowledge.getUrisUsingPropertyTraversingDetailed(sFMAConceptMaleAbdomen,alProperties,hfbl,2,0);
		int i = hm.size();

		Assert.assertEquals(35,i);
		Assert.assertEquals(2,(int)hm.get(sFMAConceptVasculatureOfCompartmentOfMaleAbdomen));
	}
	
    /**
     * Creates and exports extended recursive models
     * 
     * @throws ModelRuntimeException
     * @throws FileNotFoundException
     * @throws IOException
     */
    @Test
    public void testGetConceptWithPropertiesRecursive() throws ModelRuntimeException, FileNotFoundException, IOException
    {
    	// The model has to be opened before readFrom adds the file's statements to it.
    	Model m = RDF2Go.getModelFactory().createModel();
		m.open();
		FileInputStream fis = new FileInputStream(new File("src/test/resources/rdf/model_image-and-six-imageregions-incl-annotations_extended.rdf"));
		m.readFrom(fis);
		fis.close();
    	
		// A no-argument connection filled by addModel, so this test queries the local model rather
		// than the store.
		TripleStoreConnection tsc = new TripleStoreConnection();
		tsc.addModel(m);
		
    	/**
    	 * Only linkages
    	 */
    	HashSet<URI> hsOnlyLinkage = new HashSet<URI>();
    	// Holds the rdf, rdfs and owl namespaces as URIs; listOnlyLinkageStartWith below holds the
    	// same three namespaces as prefix strings.
    	hsOnlyLinkage.add(new URIImpl("http://www.w3.org/1999/02/22-rdf-syntax-ns#"));
    	hsOnlyLinkage.add(new URIImpl("http://www.w3.org/2000/01/rdf-schema#"));
    	hsOnlyLinkage.add(new URIImpl("http://www.w3.org/2002/07/owl#"));
    	
    	List<String> listOnlyLinkageStartWith = new ArrayList<String>();
    	listOnlyLinkageStartWith.add("http://www.w3.org/1999/02/22-rdf-syntax-ns#");
    	listOnlyLinkageStartWith.add("http://www.w3.org/2000/01/rdf-schema#");
    	listOnlyLinkageStartWith.add("http://www.w3.org/2002/07/owl#");
    	
    	/**
    	 * Incl. AnnotationProperties
    	 */
    	HashSet<URI> hsOnlyLinkage2 = new HashSet<URI>();
    	hsOnlyLinkage2.add(new URIImpl("http://www.w3.org/1999/02/22-rdf-syntax-ns#")); 	//rdf
    	hsOnlyLinkage2.add(new URIImpl("http://www.w3.org/2000/01/rdf-schema#")); 			//rdfs
    	hsOnlyLinkage2.add(new URIImpl("http://www.w3.org/2002/07/owl#")); 					//owl
    	// This set adds the two annotation properties to the three namespaces.
    	hsOnlyLinkage2.add(
    			new URIImpl("http://ontologies.example/medico/unified/mano#hasAnatomicalAnnotation"));
    	hsOnlyLinkage2.add(
    			new URIImpl("http://ontologies.example/medico/unified/mano#hasDiseaseAnnotation"));
    	
    	
    	/**
    	 * Includes some properties but no recursive subgraph construction (all others as usual)
    	 */
    	HashSet<URI> hsFullButNonRecursive = new HashSet<URI>();
    	// Holds only the two annotation properties and is passed as the second set for v1.
    	hsFullButNonRecursive.add(new URIImpl("http://ontologies.example/medico/unified/mano#hasAnatomicalAnnotation"));
    	hsFullButNonRecursive.add(new URIImpl("http://ontologies.example/medico/unified/mano#hasDiseaseAnnotation"));
    	
    	
    	List<String> listFullButNonRecursive = new ArrayList<String>();
    	
    	// v1 takes the three namespaces first, the annotation properties second, and empty lists.
    	Model v1 = tsc.getConceptWithPropertiesRecursive(
    			hsOnlyLinkage,
    			hsFullButNonRecursive,
    			new ArrayList<String>(), 
    			new ArrayList<String>(),
    			null,
    			null,
    			new URIImpl("file:/home/user/repos/inbox/1.3.12.2.1107.5.8.2.485257.835054.68674855.20071122093217270.dcm"));
    	// v2 takes the set with annotation properties first and an empty second set.
    	Model v2 = tsc.getConceptWithPropertiesRecursive(
    			hsOnlyLinkage2,
    			new HashSet<URI>(),
    			new ArrayList<String>(), 
    			new ArrayList<String>(),
    			null,
    			null,
    			new URIImpl("file:/home/user/repos/inbox/1.3.12.2.1107.5.8.2.485257.835054.68674855.20071122093217270.dcm"));
    	
    	// v3 keeps v1's first set but passes an empty second set, the prefix list and an empty
    	// list; v3 is only checked, never saved.
    	Model v3 = tsc.getConceptWithPropertiesRecursive(
    			hsOnlyLinkage,
    			new HashSet<URI>(),
    			listOnlyLinkageStartWith, 
    			listFullButNonRecursive,
    			null,
    			null,
    			new URIImpl("file:/home/user/repos/inbox/1.3.12.2.1107.5.8.2.485257.835054.68674855.20071122093217270.dcm"));
    	
    	// Overwrites the extraction files under src/test/resources on every run.
    	ModelUtils.saveModel(v1, new File("src/test/resources/rdf/model_image-and-six-imageregions-incl-annotations_extended_extraction_v1.rdf"));
    	ModelUtils.saveModel(v2, new File("src/test/resources/rdf/model_image-and-six-imageregions-incl-annotations_extended_extraction_v2.rdf"));
    	
    	//the rdf-object-property is still available although with no extended subgraph!
    	Assert.assertEquals(1, ModelUtils.getFindStatementsCount(v1, Variable.ANY, new URIImpl("http://ontologies.example/medico/unified/mano#hasRealAnatomyDummy"), Variable.ANY));
    	Assert.assertEquals(
    			0, 
    			ModelUtils.getFindStatementsCount(v2, Variable.ANY, new URIImpl("http://ontologies.example/medico/unified/mano#hasRealAnatomyDummy"), Variable.ANY));
    	
    	//the annotator classes with no local annotation instances
    	Assert.assertEquals(1, ModelUtils.getFindStatementsCount(v1, Variable.ANY, Variable.ANY, new URIImpl("http://ontologies.example/medico/unified/mano#MedicoAnnotationOntologyClass")));
    	Assert.assertEquals(0, ModelUtils.getFindStatementsCount(v3, Variable.ANY, Variable.ANY, new URIImpl("http://ontologies.example/medico/unified/mano#MedicoAnnotationOntologyClass")));
    	new File("src/test/resources/rdf/model_image-and-six-imageregions-incl-annotations_extended_extraction_v1.rdf").delete();
    	new File("src/test/resources/rdf/model_image-and-six-imageregions-incl-annotations_extended_extraction_v2.rdf").delete();
    	tsc.finish();
    	m.close();
    }
}
