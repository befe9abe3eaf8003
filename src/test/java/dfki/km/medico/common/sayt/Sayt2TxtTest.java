/*
 * Prints each label of a .sayt2 vocabulary with its URI to standard output, listing them with
 * getAll on an empty prefix; nothing is asserted.
 */
package dfki.km.medico.common.sayt;

import org.junit.Test;

public class Sayt2TxtTest {
    @Test
    public void testRadLex(){
        SAYTListML saytListML = new SAYTListML("src/test/resources/sayt2/radlex_owl_dl.sayt2");
        for(String label : saytListML.getAll(""))
        	System.out.println(saytListML.getUri(label) + " => " + label);
    }
}
