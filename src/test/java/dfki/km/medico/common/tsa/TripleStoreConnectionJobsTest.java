/*
 * Tests TripleStoreConnection on a small anatomy: traversals that follow part properties,
 * reachability, lookups of classifier annotations, the part-of closure and ranking of hypotheses,
 * literal lookups, and saving, loading and removing named models. JUnit builds a new test instance
 * for each test method, so each test gets its own connection from the field initializer. setUp
 * then fills that connection through add. Some tests add or remove statements, and that separation
 * keeps those changes from reaching the other tests.
 */
package dfki.km.medico.common.tsa;

import dfki.km.medico.common.filter.HeuristicFilterBlackList;
import dfki.km.medico.common.math.MathUtils;
import dfki.km.medico.tsa.generated.unified.AnatomicalEntity;
import dfki.km.medico.tsa.generated.unified.Thing;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.DatatypeLiteralImpl;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.XSD;

import prefuse.data.Node;

/**
 * Traversals, part-of reasoning and lookups of TripleStoreConnection on a small anatomy: Male_abdomen
 * has the constitutional part Liver (with Lobe_of_liver and Hepatic_lobule below) and the regional
 * part Abdominal_wall, which has Liver as regional part too.
 */
public class TripleStoreConnectionJobsTest {

	/**
	 * Namespace that add puts in front of every local subject and object name, and in front of
	 * local predicate names.
	 */
	private static final String FMA = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#";

	/**
	 * JUnit makes a new folder before each test and deletes it afterwards; testLookups saves a
	 * named model into it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A fresh in-memory connection for each test instance; setUp puts the anatomy into it.
	 */
	private TripleStoreConnection tsc = new TripleStoreConnection();

	/**
	 * The two properties the traversals follow. The *_of statements from setUp use other property
	 * names and are not listed here, so traversals only go from a whole to its parts.
	 */
	private List<String> lParts = Arrays.asList(TripleStoreConnection.FMA_CP, TripleStoreConnection.FMA_RP);

	/**
	 * A predicate that contains ':' is taken to be a full URI, such as the classifier annotation
	 * property, and is used unchanged; any other predicate is a local FMA name and gets the
	 * namespace.
	 */
	private void add(String sSubject, String sPredicate, String sObject) {
		tsc.addStatement(FMA + sSubject, sPredicate.contains(":") ? sPredicate : FMA + sPredicate, FMA + sObject);
	}

	@Before
	public void setUp() {
		// Each pair is stored in both directions: constitutional_part from whole to part, and
		// constitutional_part_of back again.
		for (String[] s : new String[][] { { "Male_abdomen", "Liver" }, { "Liver", "Lobe_of_liver" }, { "Lobe_of_liver", "Hepatic_lobule" } }) {
			add(s[0], "constitutional_part", s[1]);
			add(s[1], "constitutional_part_of", s[0]);
		}
		add("Male_abdomen", "regional_part", "Abdominal_wall");
		add("Abdominal_wall", "regional_part", "Liver");
		add("Abdominal_wall", "regional_part_of", "Male_abdomen");
		// Upward regional_part_of facts for the part-of closure and the hypothesis test; Heart
		// meets the abdomen branch only at Male_trunk.
		add("Male_abdomen", "regional_part_of", "Male_trunk");
		add("Heart", "regional_part_of", "Male_thorax");
		add("Male_thorax", "regional_part_of", "Male_trunk");
		// Liver and Abdominal_wall are the only annotated concepts, so an unfiltered search finds
		// exactly two.
		add("Liver", AnatomicalEntity.CLASSIFIERANNOTATION.toString(), "CA_liver");
		add("Abdominal_wall", AnatomicalEntity.CLASSIFIERANNOTATION.toString(), "CA_wall");
	}

	@Test
	public void testTraversals() {
		List<String> list = tsc.getUrisUsingPropertyTraversing(FMA + "Male_abdomen", lParts, null, 3);
		Assert.assertEquals(7, list.size());
		int iDepth = -1;
		for (Iterator<?> it = tsc.getPrefuseGraph().nodes(); it.hasNext();) {
			Node n = (Node) it.next();
			if (n.get("uri").equals(FMA + "Hepatic_lobule"))
				iDepth = n.getDepth();
		}
		// Male_abdomen is the root at depth 0, so Hepatic_lobule, three constitutional_part steps
		// below it, must be at depth 3 in the prefuse graph.
		Assert.assertEquals(3, iDepth);

		HeuristicFilterBlackList hfbl = new HeuristicFilterBlackList(HeuristicFilterBlackList.FILTER_EXACTMATCH);
		// An exact-match blacklist with no entries filters nothing, so both annotated concepts are
		// counted.
		Assert.assertEquals(2, tsc.getUrisWithPropertyUsingPropertyTraversing(FMA + "Male_abdomen", lParts, AnatomicalEntity.CLASSIFIERANNOTATION.toString(), hfbl, 3).size());
		// After Abdominal_wall is blacklisted, only Liver is left; each result joins the concept
		// and its annotation with " -=0=- ".
		hfbl.addObject(FMA + "Abdominal_wall");
		Assert.assertEquals(Arrays.asList(FMA + "Liver -=0=- " + FMA + "CA_liver"),
				tsc.getUrisWithPropertyUsingPropertyTraversing(FMA + "Male_abdomen", lParts, AnatomicalEntity.CLASSIFIERANNOTATION.toString(), hfbl, 3));
		// the filter terms file leaves out Abdominal_wall
		Assert.assertEquals(Arrays.asList(FMA + "Liver -=0=- " + FMA + "CA_liver"),
				tsc.getFMAConceptsWithHasClassifierAnnotationUsingConstitutionalPartAndRegionalPartRecursive(FMA + "Male_abdomen", 3));

		Assert.assertTrue(tsc.isConceptReachableUsingProperties(FMA + "Male_abdomen", FMA + "Hepatic_lobule", lParts, null, 3));
		// Hepatic_lobule lies three steps down, so a limit of 2 cannot reach it.
		Assert.assertFalse(tsc.isConceptReachableUsingProperties(FMA + "Male_abdomen", FMA + "Hepatic_lobule", lParts, null, 2));
		// Going upward would need the *_of properties, which lParts does not include.
		Assert.assertFalse(tsc.isConceptReachableUsingProperties(FMA + "Hepatic_lobule", FMA + "Male_abdomen", lParts, null, 3));

		// hfbl still blacklists Abdominal_wall here, so the result is the filtered map.
		HashMap<String, Integer> hm = tsc.getUrisUsingPropertyTraversingDetailed(FMA + "Male_abdomen", lParts, hfbl, 3, 0);
		Assert.assertEquals(4, hm.size());
		// Without a filter, Liver is reached at depth 1 and at depth 2; the map holds 1.
		Assert.assertEquals(Integer.valueOf(1), tsc.getUrisUsingPropertyTraversingDetailed(FMA + "Male_abdomen", lParts, null, 3, 0).get(FMA + "Liver"));

		// The constitutional_part chain is expected in order from the nearest part down: Liver,
		// then Lobe_of_liver, then Hepatic_lobule.
		Assert.assertEquals(Arrays.asList(FMA + "Liver", FMA + "Lobe_of_liver", FMA + "Hepatic_lobule"), tsc.getConstitutionalPartInferenced(FMA + "Male_abdomen"));
		// With the arguments (0, 1), only the direct part Liver is returned.
		Assert.assertEquals(Arrays.asList(FMA + "Liver"), tsc.getConstitutionalPartInferenced(FMA + "Male_abdomen", 0, 1));
	}

	@Test
	public void testClassifiersAndConcept() {
		// Stomach exists only in this test's connection, because setUp runs again on a new
		// instance for each test.
		add("Male_abdomen", "constitutional_part", "Stomach");
		tsc.addClassifierAnnotationToFMAConcept(FMA + "Liver", "http://classifiers.example/surf_liver", "liver");
		tsc.addClassifierAnnotationToFMAConcept(FMA + "Stomach", "http://classifiers.example/surf_stomach", "stomach");
		// Each entry is "concept:classifier". The array is sorted first because the comparison
		// must not depend on the order the store returns.
		String[] sParts = tsc.getConstitutionalPartWithClassifier(FMA + "Male_abdomen");
		Arrays.sort(sParts);
		Assert.assertArrayEquals(new String[] { FMA + "Liver:http://classifiers.example/surf_liver",
				FMA + "Stomach:http://classifiers.example/surf_stomach" }, sParts);
		// Compared as sets: the two concepts annotated in setUp plus Stomach.
		Assert.assertEquals(new HashSet<String>(Arrays.asList(FMA + "Liver", FMA + "Abdominal_wall", FMA + "Stomach")),
				new HashSet<String>(Arrays.asList(tsc.getClassifiableObjects(null))));
		// A query stored under a key is expected back unchanged for that key.
		tsc.addPredefinedSparqlQuery("parts", "SELECT ?p WHERE { ?s ?p ?o }");
		Assert.assertEquals("SELECT ?p WHERE { ?s ?p ?o }", tsc.getSparqlQueryForKey("parts"));

		// a property named by a prefix, or by a prefix and the set, is copied one level and not followed
		HashSet<URI> hsRegional = new HashSet<URI>(Arrays.asList(new URIImpl(TripleStoreConnection.FMA_RP)));
		Model m = tsc.getConceptWithPropertiesRecursive(new HashSet<URI>(), hsRegional, new ArrayList<String>(),
				lParts, null, null, new URIImpl(FMA + "Male_abdomen"));
		Assert.assertTrue(m.contains(new URIImpl(FMA + "Abdominal_wall"), new URIImpl(TripleStoreConnection.FMA_RP), new URIImpl(FMA + "Liver")));
		Assert.assertTrue(m.contains(new URIImpl(FMA + "Liver"), new URIImpl(TripleStoreConnection.FMA_CP), new URIImpl(FMA + "Lobe_of_liver")));
		Assert.assertFalse(m.contains(new URIImpl(FMA + "Lobe_of_liver"), Variable.ANY, Variable.ANY));
	}

	@Test
	public void testPartOfReasoning() {
		// Wraps the URI as an AnatomicalEntity over the connection's own model, so it sees the
		// statements from setUp.
		AnatomicalEntity aeLobe = AnatomicalEntity.getInstance(tsc.getModel(), new URIImpl(FMA + "Lobe_of_liver"));
		HashMap<String, Integer> hm = tsc.getPartOfClosureDetailed(aeLobe);
		Assert.assertEquals(4, hm.size());
		// Lobe_of_liver → Liver → Male_abdomen takes two part_of steps, so Male_abdomen maps to 2.
		Assert.assertEquals(Integer.valueOf(2), hm.get(FMA + "Male_abdomen"));

		AnatomicalEntity aeWall = AnatomicalEntity.getInstance(tsc.getModel(), new URIImpl(FMA + "Abdominal_wall"));
		AnatomicalEntity aeHeart = AnatomicalEntity.getInstance(tsc.getModel(), new URIImpl(FMA + "Heart"));
		List<List<AnatomicalEntity>> hypotheses = tsc.generateHypothesesSimple(Arrays.asList(aeLobe, aeWall, aeHeart));
		// the lobe and the wall share Male_abdomen; with the heart only the body concept Male_trunk
		Assert.assertEquals(Arrays.asList(aeLobe, aeWall),
				tsc.getBestHypothesisUsingSimpleAnatomicalConsistencyChecker(MathUtils.removeSizes(hypotheses, 1)));
	}

	@Test
	public void testLookups() throws Exception {
		tsc.addStatement(new URIImpl(FMA + "Liver"), new URIImpl(TripleStoreConnection.FMA_FMAID), new DatatypeLiteralImpl("7197", XSD._string));
		tsc.addStatement(new URIImpl(FMA + "Abdomen"), TripleStoreConnection.URIHASDICOMBODYREGIONCODE, new DatatypeLiteralImpl("9577", XSD._string));
		tsc.addStatement(new URIImpl(FMA + "Abdomen"), TripleStoreConnection.URIHASDICOMBODYREGION, new DatatypeLiteralImpl("ABDOMEN", XSD._string));
		tsc.addStatement(new URIImpl(FMA + "Fat"), Thing.MINHU, new DatatypeLiteralImpl("-150", XSD._int));
		tsc.addStatement(new URIImpl(FMA + "Fat"), Thing.MAXHU, new DatatypeLiteralImpl("-50", XSD._int));
		Assert.assertEquals("7197", tsc.getFMAID(FMA + "Liver"));
		Assert.assertEquals(FMA + "Liver", tsc.getUriForFMAID("7197"));
		Assert.assertEquals("ABDOMEN", tsc.getDicomBodyRegionForDicomBodyRegionCode("9577"));
		Assert.assertNull(tsc.getDicomBodyRegionForDicomBodyRegionCode("1"));
		Assert.assertArrayEquals(new String[] { "-150", "-50" }, tsc.getContrastWindowForTissueType(FMA + "Fat"));
		Assert.assertNull(tsc.getContrastWindowForTissueType(FMA + "Liver"));
		tsc.addStatement(new URIImpl(FMA + "Bone"), Thing.MAXHU, new DatatypeLiteralImpl("3000", XSD._int));
		Assert.assertNull(tsc.getContrastWindowForTissueType(FMA + "Bone"));
		// A raw SPARQL query on the store; the binding of ?p in the first row must be the one
		// constitutional part of Male_abdomen.
		Assert.assertEquals(FMA + "Liver", tsc.getSparqlQueryResult("SELECT ?p WHERE { <" + FMA + "Male_abdomen> <" + TripleStoreConnection.FMA_CP + "> ?p }")
				.iterator().next().getValue("p").toString());

		Model m = tsc.getInmemoryModel();
		// An rdf2go model must be opened before statements can be added to it.
		m.open();
		m.addStatement(new URIImpl(FMA + "Lung"), new URIImpl(TripleStoreConnection.FMA_CP), new URIImpl(FMA + "Left_lung"));
		tsc.addModel(m, "http://models.example/lung");
		// The named model holds exactly the one Lung statement.
		Assert.assertEquals(Long.valueOf(1), tsc.getModelSize("http://models.example/lung"));
		File f = tmp.newFile("lung.rdf");
		tsc.saveModel(f, new URIImpl("http://models.example/lung"));
		tsc.removeModel("http://models.example/lung");
		Assert.assertFalse(tsc.existsModel("http://models.example/lung"));
		// A model that does not exist gives a size of null, not 0.
		Assert.assertNull(tsc.getModelSize("http://models.example/lung"));
		TripleStoreConnection tsc2 = new TripleStoreConnection();
		tsc2.loadModel(f, new URIImpl("http://models.example/lung2"));
		Assert.assertTrue(tsc2.s_hasProperty(new URIImpl(FMA + "Lung"), new URIImpl(TripleStoreConnection.FMA_CP)));

		tsc.removeResource(new URIImpl(FMA + "Liver"));
		Assert.assertFalse(tsc.existsUri(new URIImpl(FMA + "Liver")));
		// Removing Liver removes all statements that mention it. Lobe_of_liver keeps its
		// constitutional_part statement to Hepatic_lobule, so it is still a subject.
		Assert.assertTrue(tsc.existsSubject(new URIImpl(FMA + "Lobe_of_liver")));
	}
}
