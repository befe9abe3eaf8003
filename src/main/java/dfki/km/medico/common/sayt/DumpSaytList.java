/*
 * Command-line tool that loads a serialized SAYTListML named by the first argument and writes its
 * labels tagged "en", one per line as label, tab, URI. The output goes to
 * src/main/resources/output/<input file name>.txt. A missing argument or a nonexistent file ends
 * the program with status 1 before anything is read.
 */
package dfki.km.medico.common.sayt;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;

/**
 * Writes a SAYT2 file to a text file (delmilited by tab).
 *
 *
 */
public class DumpSaytList {

  public static void main(String[] args) {
    if (args.length == 0) {
      System.err.println("Please specify SAYT2 file as the first command line argument");
      System.exit(1);
    } else if (!new File(args[0]).exists()) {
      System.err.print("Could not read from " + args[0]);
      System.err.println("Please specify an existing SAYT2 file as the first command line argument");
      System.exit(1);
    } else {
      try {
        // Only the file-name part of the argument is kept, so input dir/x.sayt2 writes
        // src/main/resources/output/x.sayt2.txt.
        String sOutputFile = "src/main/resources/output/" + new File(args[0] + ".txt").getName();
        BufferedWriter out = new BufferedWriter(new FileWriter(sOutputFile));
        SAYTListML saytListMl = new SAYTListML(args[0]);
        saytListMl.setLanguageFilter("en");
        // An empty query is passed to fetch labels. Which labels match is decided by
        // Matcher.match, and the filter set just above keeps only entries tagged "en".
        Collection<String> allLabels = saytListMl.getAll("");

        for (String s : allLabels) {
          out.write(s);
          out.write("\t");
          out.write(saytListMl.getUri(s));
          out.write("\n");
        }

        out.close();

        System.out.println("Output written to " + sOutputFile);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
