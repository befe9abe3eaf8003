/*
 * Holds two public marker strings, named for logging in and out.
 */
package dfki.km.medico.common.variables;

public class StaticStringsLogging {
	
	public static String LOGGING_IN = "@IN@";
	public static String LOGGING_OUT = "@OUT@";

}
