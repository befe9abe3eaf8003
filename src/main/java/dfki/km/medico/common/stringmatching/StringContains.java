/*
 * Algorithm 2: matches when the second string contains the first, e.g. ("la","Bla") is true;
 * preprocessing passes the string through.
 */
package dfki.km.medico.common.stringmatching;

/**
 * String Contains String Matching
 * 
 * 
 */
public class StringContains {

	public static boolean match(String sString1, String sString2) {
		if (sString2.contains(sString1))
			return true;
		else
			return false;
	}

	public static String preprocess(String sString) {
		return sString;
	}

}
