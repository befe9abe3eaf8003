/*
 * Prints each list entry on its own line to standard output.
 */
package dfki.km.medico.common.datadump;

import java.util.ArrayList;

public class DumpSystemOutUtils {

	public static void printArrayList(ArrayList<String> alStrings)
	{
		for (String sEntry : alStrings)
			System.out.println(sEntry);
	}
	
}
