/*
 * Algorithm 4: matches only when the second string begins with the first, so ("la","Bla") is false
 * even though contains accepts it.
 */
package dfki.km.medico.common.stringmatching;

/**
 * String startsWith String Matching
 * 
 * 
 */
public class StringStartsWith {

    public static boolean match(String sString1, String sString2) {
        if (sString2.startsWith(sString1))
            return true;
        else
            return false;
    }

    public static String preprocess(String sString) {
        return sString;
    }

}
