/*
 * Builds an HTML table string from nested vectors, one row per inner vector.
 */
package dfki.km.medico.common.html;

import java.util.Vector;

public class HTMLUtils {

	public static String createHTMLTableFromStringArray(Vector<Vector<String>> vTable){
		String sHTMLOutput = new String();
		
		sHTMLOutput += "<table class=\"details\" border=\"0\" cellpadding=\"5\" cellspacing=\"2\" width=\"95%\">";
		
		int iCount = 0;
		for (Vector<String> vLine : vTable) {
			iCount ++;
			sHTMLOutput += "<tr>";
			for (String sItem : vLine) {
				// Only the first row, where iCount is 1, becomes header cells; every later row
				// uses data cells.
				if (iCount == 1)
					sHTMLOutput += "<th>"+sItem+"</th>";
				else
					sHTMLOutput += "<td>"+sItem+"</td>";
			}
			sHTMLOutput += "</tr>";
		}
		
		sHTMLOutput += "</table>";
		return sHTMLOutput;
	}
	
}
