/*
 * Holds one public, space-padded divisor string that other code can share.
 */
package dfki.km.medico.common.variables;

public class StaticStringsEncoding {
	
	public static String UNIQUEDIVISOR = " -==- ";

}
