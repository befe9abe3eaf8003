/*
 * Case-sensitive equality test used as algorithm 1 by Matcher; preprocessing hands the string back
 * unchanged.
 */
package dfki.km.medico.common.stringmatching;

/**
 * Exact string matching
 * 
 * 
 */
public class Exact {

    public static boolean match(String sString1, String sString2) {
        if (sString2.equals(sString1))
            return true;
        else
            return false;
    }

    public static String preprocess(String sString) {
        return sString;
    }

}
