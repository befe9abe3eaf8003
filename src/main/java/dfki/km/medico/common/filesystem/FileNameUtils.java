/*
 * Shortens long file paths for display.
 */
package dfki.km.medico.common.filesystem;

import java.io.File;

public class FileNameUtils {

	
	public static String abbreviateFilename(String filename) {
		return FileNameUtils.abbreviateFilename(filename, 8);
	}
	
	@SuppressWarnings("static-method")
	public static String abbreviateFilename(String filename, int chars) {
		if (filename.length() > 25) {
			String abbreviatedFileName = filename.substring(0, chars);
			abbreviatedFileName += "...\\";
			abbreviatedFileName += new File(filename).getName();
			
			return abbreviatedFileName;
		}
		return filename;
	}
	
	
	
}
