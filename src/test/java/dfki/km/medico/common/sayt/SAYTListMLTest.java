/*
 * Unit tests for SAYTListML, a list that looks up URIs by label, looks up labels by URI and picks
 * or filters labels by language. Each test either fills an empty list with add or loads .sayt2
 * files from src/test/resources, sometimes merging a second file with addSaytList. Where entries
 * are added by hand, createReverseHash is always called before getLabel, while getUri is checked
 * straight after add. Some tests write files (an old-format conversion, a stored list, a map dump)
 * and then delete them with FilesystemManipulation.
 */
package dfki.km.medico.common.sayt;

import dfki.km.medico.common.filesystem.FilesystemManipulation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SAYTListMLTest {

 
	@Test
	public final void testLoad() {

		SAYTListML saytListML = new SAYTListML();

		// Only checks that the no-argument constructor completes and yields an instance.
		assertTrue(saytListML != null &&
				saytListML instanceof SAYTListML);
	}


	@Test
	public final void testAdd() {

		SAYTListML saytListML = new SAYTListML();
		// The three-argument add takes label, URI and language code; getUri is then asked with
		// exactly the same label, with no reverse hash built first.
		saytListML.add("fibula", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Fibula","en");

		assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Fibula",
				saytListML.getUri("fibula"));
	}

	@Test
	public final void testCreateReverseHash() {

		SAYTListML saytListML = new SAYTListML();
	
		saytListML.add("fibula", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Fibula","en");
		// The reverse hash behind getLabel is rebuilt after the add; every hand-filled list in
		// these tests follows this order before a URI-to-label lookup.
		saytListML.createReverseHash();

		assertEquals("fibula",
				saytListML.getLabel("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Fibula"));
	}
	
	
	
	@Test
	public final void languageFilterTest1(){
		
		SAYTListML saytListML = new SAYTListML();
		
	
		// One URI gets three labels in English, Latin and Filipino, so each language test can show
		// which labels get through.
		saytListML.add("Heart", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Heart","en");
		saytListML.add("Cor", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Heart","la");
		saytListML.add("Puso", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Heart","fil");
		
		List<String> expectedResult = new LinkedList<String>();
		// Only "Heart" begins with "he" when case is ignored; "Cor" and "Puso" share the URI but
		// not the prefix, so a single match is expected.
		expectedResult.add("Heart");
		
		//no preferred language and no filter
		assertEquals(expectedResult,saytListML.getAll("he"));
		
	}
	
	@Test
	public final void languageFilterTest3(){
		
		SAYTListML saytListML = new SAYTListML();
		
	
		saytListML.add("Heart", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Heart","en");
		saytListML.add("Cor", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Heart","la");
		saytListML.add("Puso", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Heart","fil");
		
		// With the filter set to English, the prefix "he" must still give exactly "Heart", the one
		// label that is both English and a match.
		saytListML.setLanguageFilter("en");
		List<String> expectedResult = new LinkedList<String>();
		expectedResult.add("Heart");
		
		//only filter is set
		assertEquals(expectedResult,saytListML.getAll("he"));
		
	}
	
	@Test
	public final void languageFilterTest4(){
		
		SAYTListML saytListML = new SAYTListML();
		
	
		saytListML.add("Heart", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Heart","en");
		saytListML.add("Cor", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Heart","la");
		saytListML.add("Puso", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Heart","fil");
		
		saytListML.setLanguageFilter("en");
		// Expected empty: no English label starts with "o", and "Cor" contains an "o" but is Latin
		// and does not start with it.
		List<String> expectedResult = new LinkedList<String>();
		
		//only filter is set 
		assertEquals(expectedResult,saytListML.getAll("o"));
		
	}
	
	
	@Test
	public final void addSaytListTest1a(){
		
	
		//loading leg
		SAYTListML saytListML = new SAYTListML("src/test/resources/sayt2/Leg.sayt2");
		
	    //adding arm
		
		saytListML.addSaytList("src/test/resources/sayt2/Arm.sayt2");
		
		// After addSaytList merges the second file, the fibula URI is expected to resolve to the
		// capitalised label "Fibula".
		assertEquals("Fibula",saytListML.getLabel("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Fibula"));
		
		
	}	
	
	@Test
	public final void addSaytListTest2(){
		
	
		//loading leg
		SAYTListML saytListML = new SAYTListML("src/test/resources/sayt2/Leg.sayt2");
		
	    //adding arm
		
		saytListML.addSaytList("src/test/resources/sayt2/Arm.sayt2");
		// With German preferred, getLabel is expected to return the German label for the arm URI;
		// addSaytListTest3 asks for the same URI with no preference and expects the English label.
		saytListML.setPreferredLanguage("de");
		
		assertEquals("Vorhergehendes Teil des Armes",saytListML.getLabel("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Anterior_part_of_arm"));
		
		
	}	
	
	@Test
	public final void addSaytListTest3(){
		
	
		//loading leg
		SAYTListML saytListML = new SAYTListML("src/test/resources/sayt2/Leg.sayt2");
		
	    //adding arm
		
		saytListML.addSaytList("src/test/resources/sayt2/Arm.sayt2");
		
		assertEquals("Anterior brachial region",saytListML.getLabel("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Anterior_part_of_arm"));
		
		
	}	
	
	@Test
	public final void getUriTest1(){
		
	
		//loading leg
		SAYTListML saytListML = new SAYTListML("src/test/resources/sayt2/Leg.sayt2");
		
	    //adding arm
		
		saytListML.addSaytList("src/test/resources/sayt2/Arm.sayt2");
		
		// The test expects getUri to match labels exactly: the loaded label is "Fibula", so the
		// lowercase key gives null, while getUriTest2 finds it with a capital F.
		assertEquals(null,saytListML.getUri("fibula"));
		
		
	}	
	
	
	@Test
	public final void getUriTest2(){
		
	
		//loading leg
		SAYTListML saytListML = new SAYTListML("src/test/resources/sayt2/Leg.sayt2");
		
	    //adding arm
		
		saytListML.addSaytList("src/test/resources/sayt2/Arm.sayt2");
		
		assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Fibula",saytListML.getUri("Fibula"));
		
		
	}	
	
	@Test
	public final void loadingSpeedTest(){
		
		// Setting the logger named SAYTListML to DEBUG shows whatever that class logs while
		// loading; no time is measured or asserted here.
		Logger.getLogger("SAYTListML").setLevel(Level.DEBUG);
		
		
		SAYTListML saytListNewFormat = new SAYTListML("src/test/resources/sayt2/radlex_owl_dl.sayt2");
		assertNotNull(saytListNewFormat);
		
		
		
		SAYTListML saytListOldFormat = new SAYTListML();
        // The old format is read with loadFromOldSAYTFormat on an empty list, not through the
        // constructor, which takes .sayt2 files.
        saytListOldFormat.loadFromOldSAYTFormat("src/test/resources/sayt1/radlex_owl_dl.sayt1");
	    assertNotNull(saytListOldFormat);
		
		
    
	}
	
	@Test
	public final void saveToOldSAYTFormatTest1(){
	
		SAYTListML saytListNewFormat = new SAYTListML("src/test/resources/sayt2/radlex_owl_dl.sayt2");
		assertNotNull(saytListNewFormat);
		// Round trip: the .sayt2 list is written in the old format, the file's existence is
		// checked, it is reloaded with loadFromOldSAYTFormat and a known label is looked up before
		// the file is deleted.
		saytListNewFormat.storeToOldSAYTFormat("src/test/resources/sayt1/convertedFromSAYT2.sayt");
	         
		assertTrue(new File("src/test/resources/sayt1/convertedFromSAYT2.sayt").exists());
		
		
		SAYTListML saytListOldFormat = new SAYTListML();
        saytListOldFormat.loadFromOldSAYTFormat("src/test/resources/sayt1/convertedFromSAYT2.sayt");
	    assertNotNull(saytListOldFormat);
		
		assertEquals("http://bioontology.org/projects/ontologies/radlex/radlex_owl_dl#RID56",saytListOldFormat.getUri("abdomen"));
		FilesystemManipulation.deleteFile("src/test/resources/sayt1/convertedFromSAYT2.sayt");
	
	}
	
	
	@Test
	public final void resolveFmaSynonym1(){
		
	
		//loading FMA class names
		SAYTListML saytFma = new SAYTListML("src/test/resources/sayt2/allFmaClassNames.sayt2");
		assertNotNull(saytFma);
		
		// The preferred label and a synonym both resolve to the same URI, while getLabel on that
		// URI is expected to return the preferred one.
		assertEquals("Body of cervical vertebra",saytFma.getLabel("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Body_of_cervical_vertebra"));
		assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Body_of_cervical_vertebra",saytFma.getUri("Body of cervical vertebra"));
		assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Body_of_cervical_vertebra",saytFma.getUri("Cervical vertebral body"));
		
	}	
	
	@Test
	public final void resolveFmaSynonym2(){
		
	
		//loading FMA class names
		SAYTListML saytFma = new SAYTListML("src/test/resources/sayt2/allFmaClassNames.sayt2");
		assertNotNull(saytFma);
		
		// Here the label returned for the URI, "Investing fascia zone", differs in word order from
		// "Zone of investing fascia", yet both wordings must resolve back to the URI.
		assertEquals("Investing fascia zone",saytFma.getLabel("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Zone_of_investing_fascia"));
		assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Zone_of_investing_fascia",saytFma.getUri("Zone of investing fascia"));
		assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Zone_of_investing_fascia",saytFma.getUri("Investing fascia zone"));
		
	}	
	
	@Test
	public final void resolveFmaSynonym3(){
		
	    //empty list for test
		SAYTListML saytEmpty = new SAYTListML();
		assertNotNull(saytEmpty);
		
		//adding
		saytEmpty.add("Body of cervical vertebra","http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Body_of_cervical_vertebra");
		// The two-argument add is used without a language code, and both labels share one URI.
		saytEmpty.add("Cervical vertebral body","http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Body_of_cervical_vertebra");
		// Once both adds are done, getLabel on the URI is expected to return the label added
		// first, "Body of cervical vertebra".
		saytEmpty.createReverseHash();
		
		// test
		assertEquals("Body of cervical vertebra",saytEmpty.getLabel("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Body_of_cervical_vertebra"));
		assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Body_of_cervical_vertebra",saytEmpty.getUri("Body of cervical vertebra"));
		assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Body_of_cervical_vertebra",saytEmpty.getUri("Cervical vertebral body"));
		
		//saving
		saytEmpty.store("src/test/resources/sayt2/test.sayt2");
		
		//loading
		SAYTListML saytLoaded = new SAYTListML("src/test/resources/sayt2/test.sayt2");
		
		// After store and reload, the test expects the same label for the URI and both labels
		// still resolving, so the saved file must keep synonyms and which label the URI shows.
		assertEquals("Body of cervical vertebra",saytLoaded.getLabel("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Body_of_cervical_vertebra"));
		assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Body_of_cervical_vertebra",saytLoaded.getUri("Body of cervical vertebra"));
		assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Body_of_cervical_vertebra",saytLoaded.getUri("Cervical vertebral body"));
	
		FilesystemManipulation.deleteFile("src/test/resources/sayt2/test.sayt2");
		
	}
	
	@Test
	public final void getMap(){
		SAYTListML saytFma = new SAYTListML("src/test/resources/sayt2/allFmaClassNames.sayt2");
		
		// getMap returns each key with an array of strings; the dump below only checks that the
		// map can be walked and written to a file.
		Map<String, String[]> map = saytFma.getMap();
		
		
		//create list dump
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter("src/test/resources/dump.txt"));

			for (String key : map.keySet()) {

				out.write(key + " " + map.get(key) + "\n");

			} 
			
			

			out.close();
		} catch (IOException e) {

			e.printStackTrace();

		}
		
		
		
		assertTrue(new File("src/test/resources/dump.txt").exists());
		
		
		//delete dump
		FilesystemManipulation.deleteFile("src/test/resources/dump.txt");
		
		// Existence is checked before and after deleteFile to confirm both the write and the
		// cleanup.
		assertFalse(new File("src/test/resources/dump.txt").exists());
		
		
	}
	
	
	@Test
	public final void testRadLexFmaMapping(){
		SAYTListML saytLoaded = new SAYTListML("src/test/resources/sayt2/radlexFmaMapping.sayt2");
		// In this mapping list the vertebral-body URI is labelled "C3 vertebral body", and that
		// label resolves back to the same URI.
		assertEquals("C3 vertebral body",saytLoaded.getLabel("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Body_of_cervical_vertebra"));
		assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Body_of_cervical_vertebra",saytLoaded.getUri("C3 vertebral body"));
	}
	
	
	
	@Test
	public final void ticket266test(){
		
	
		//loading ontology
		SAYTListML saytFma = new SAYTListML("src/test/resources/sayt2/allFmaClassNames.sayt2");
		assertNotNull(saytFma);
		
		// One more URI-label pair from the full class-name list is checked in both directions.
		assertEquals("Retroperitoneal lymph node",saytFma.getLabel("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Retroperitoneal_lymph_node"));
		assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Retroperitoneal_lymph_node",saytFma.getUri("Retroperitoneal lymph node"));
		
	}
  
}
