/*
 * Fixed sentinel values stand for a missing string or integer; each isNull check compares its
 * argument against them, so passing null throws NullPointerException.
 */
package dfki.km.medico.common.variables;

public class NullValueUtils {


	public static String STRING = "_-1null-1_";
	public static Integer INTEGER = -1;
	public static int INT = -1;

	
	public static boolean isNull(String s){
		return s.equals(STRING);
	}
	
	public static boolean isNull(Integer i){
		return i.equals(INTEGER);
	}

	
}
