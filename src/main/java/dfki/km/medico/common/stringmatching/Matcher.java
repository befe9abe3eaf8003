/*
 * Sends each match or preprocess call to Exact, StringContains, NGram or StringStartsWith, chosen
 * by the algorithm number held in the MatcherConfig singleton. The first use of that singleton
 * loads the properties file.
 */
package dfki.km.medico.common.stringmatching;

/**
 * This Class will use the Configuration from MatcherConfig to give the
 * right StringMatcher Class for the given Algorithm
 * 
 * 
 */
public class Matcher {

    /**
     * The number is read again before each branch, so a change made through
     * MatcherConfig.setProperty takes effect on the next call. sString1 is the text looked for and
     * sString2 the text searched, e.g. algorithm 4 with ("Bl","Bla") gives true.
     */
    public static boolean match(String sString1, String sString2) {
        if (MatcherConfig.getInstance().getStringMatchingAlgorithm() == 1) {
            return Exact.match(sString1, sString2);
        } else if (MatcherConfig.getInstance().getStringMatchingAlgorithm() == 2) {
            return StringContains.match(sString1, sString2);
        } else if (MatcherConfig.getInstance().getStringMatchingAlgorithm() == 3) {
            return NGram.match(sString1, sString2);
        } else if (MatcherConfig.getInstance().getStringMatchingAlgorithm() == 4) {
            return StringStartsWith.match(sString1, sString2);
        } else {
            // Any number outside 1 to 4 prints a notice to standard error and reports no match.
            System.err.println("this string matching algorithm is not yet implemented");
            return false;
        }
    }

    public static String preprocess(String sString) {
        if (MatcherConfig.getInstance().getStringMatchingAlgorithm() == 1) {
            return Exact.preprocess(sString);
        } else if (MatcherConfig.getInstance().getStringMatchingAlgorithm() == 2) {
            return StringContains.preprocess(sString);
        } else if (MatcherConfig.getInstance().getStringMatchingAlgorithm() == 3) {
            return NGram.preprocess(sString);
        } else if (MatcherConfig.getInstance().getStringMatchingAlgorithm() == 4) {
            return StringStartsWith.preprocess(sString);
        } else {
            System.err.println("this string matching algorithm is not yet implemented");
            return "";
        }
    }
}
