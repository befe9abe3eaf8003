/*
 * JUnit tests that convert a RadLex OWL file and check that storing the result creates a file. One
 * test uses the old Properties text format and the other the serialized format. Both need the
 * ontology under src/test/resources.
 */
package dfki.km.medico.common.sayt;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tests the generation of SAYT lists from OWL files.
 *
 *
 */
public class OWL2SAYTListMLTest {

  @Test
  public void testOWL2OldSAYTListMLRadLex() {
    // load ontology (in OWL format), e.g., RadLex, and create a SAYTListML
    // object
    OWL2SAYTListML converter = new OWL2SAYTListML("src/test/resources/ontology/radlex_owl_dl.owl");
    SAYTListML saytList = converter.getSAYTListML();
    // using the old ASCII file format
    saytList.storeToOldSAYTFormat("src/test/resources/sayt1/radlex_owl_dl.sayt");

    // For debbugging purpose only
    saytList.createReverseHash();

    Assert.assertTrue((new File("src/test/resources/sayt1/radlex_owl_dl.sayt")).exists());

    // removing temporary file
    (new File("src/test/resources/sayt1/radlex_owl_dl.sayt")).delete();
  }

  @Test
  public void testOWL2NewSAYTListMLRadLex() {
    // load ontology (in OWL format), e.g., RadLex, and create a SAYTListML
    // object
    OWL2SAYTListML converter = new OWL2SAYTListML("src/test/resources/ontology/radlex_owl_dl.owl");
    SAYTListML saytList = converter.getSAYTListML();
    // using the new Object serialization file format
    saytList.store("src/test/resources/sayt2/radlex_owl_dl.sayt2");

    // For debbugging purpose only
    saytList.createReverseHash();

    Assert.assertTrue((new File("src/test/resources/sayt2/radlex_owl_dl.sayt2")).exists());
  }
}
