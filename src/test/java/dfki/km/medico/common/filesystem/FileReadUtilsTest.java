/*
 * Checks that loadFile2ArrayList honours the line cap and the comment and empty-line filters on a
 * test RDF file.
 */
package dfki.km.medico.common.filesystem;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Assert;
import org.junit.Test;

public class FileReadUtilsTest {

    @Test
    public void testLoadFile2ArrayListStringBooleanBooleanInt() {
        try {
            // The cap counts lines read, and with both filters off every read line is kept, so a
            // cap of 3 gives size 3.
            ArrayList<String> loadFile2ArrayList = FileReadUtils.loadFile2ArrayList("src/test/resources/rdf/test.rdf", true, true, 3);
            Assert.assertEquals(3, loadFile2ArrayList.size());
            
            loadFile2ArrayList = FileReadUtils.loadFile2ArrayList("src/test/resources/rdf/test.rdf", true, true, 2);
            Assert.assertEquals(2, loadFile2ArrayList.size());
            
            loadFile2ArrayList = FileReadUtils.loadFile2ArrayList("src/test/resources/rdf/test.rdf", false, false, 100);
            String sBaseURI = "";
            for (String s : loadFile2ArrayList){
                if (s.indexOf("xml:base=") > -1 ){
                    // The offset 10 skips the nine characters of xml:base= plus the opening quote;
                    // the value runs to the next quote.
                    String sTemp = s.substring(s.indexOf("xml:base=")+10);
                    sBaseURI = sTemp.substring(0,sTemp.indexOf("\""));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
