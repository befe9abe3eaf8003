/*
 * Algorithm 3: match prints a notice to standard error and always reports a match, and
 * preprocessing returns its input unchanged.
 */
package dfki.km.medico.common.stringmatching;

/**
 * NGram String matching
 * 
 * 
 */
public class NGram {

    public static boolean match(String sString1, String sString2) {
        System.err.println("NGram matching not yet implemented");
        return true;
    }

    public static String preprocess(String sString) {
        System.err.println("NGram preprocessing not yet implemented");
        return sString;
    }

}
