/*
 * Fixed-path batch step that converts a RadLex OWL file into a SAYTListML through OWL2SAYTListML.
 * It then serializes the list to the sayt2 file that SAYTListML(String) loads. Both paths are
 * relative to the working directory.
 */
package dfki.km.medico.common.sayt;

/**
 * Loads all class names from an OWL file and stores them as a serialized
 * SAYTListML.
 *
 */
public class ExtractClassNames {

  private static String loadFrom = "src/test/resources/ontology/radlex_owl_dl_without_anatomy.owl";
  private static String storeTo = "src/main/resources/data/sayt/radlex_owl_dl_without_anatomy.sayt2";

  public static void main(String[] args) {
    // create an object to store the key/value pairs for the SAYT concept
    // list
    OWL2SAYTListML converter = new OWL2SAYTListML(loadFrom);
    SAYTListML saytList = converter.getSAYTListML();

    saytList.store(storeTo);
  }
}
