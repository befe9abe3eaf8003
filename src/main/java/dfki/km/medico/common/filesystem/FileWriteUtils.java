package dfki.km.medico.common.filesystem;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Write helpers that print or swallow I/O errors instead of throwing them.
 */
public class FileWriteUtils {

	/**
	 * 
	 * @param sContent content to write
	 * @param sFile the file to write to
	 */
	public static void stringToFile(String sContent, String sFile){
		try {
			// Overwrites any existing file.
			BufferedWriter bFile = new BufferedWriter(new FileWriter(sFile));
			try {
				bFile.write(sContent);
			} finally {
				bFile.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * appends the content to an existing file
	 * @param sFile file to add the content to
	 * @param sContent content to append
	 */
	public static void appendStringToFile(String sFile, String sContent){
		try {
			BufferedWriter bFile = new BufferedWriter(new FileWriter(sFile, true));
			try {
				bFile.write(sContent);
				bFile.flush();
			} finally {
				bFile.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * saves a HashMap to a file as XML.
	 * @param sFile
	 * @param hmEntries
	 */
	public static void saveHashMapToXML(String sFile, HashMap<String,String> hmEntries){
		// Writes the map as a Properties XML file whose header comment holds the current date.
		java.util.Map.Entry<String, String> entry;
		Calendar cal = new GregorianCalendar(); 
		OutputStream os;
		try {
			os = new FileOutputStream(sFile);
			Properties p = new Properties();
			Iterator<java.util.Map.Entry<String, String>> it = hmEntries.entrySet().iterator();
			while (it.hasNext()) {
				entry = (Map.Entry<String,String>)it.next();
				p.put(entry.getKey(), entry.getValue());
			}
			// Calendar months start at 0, hence the +1; numbers are not zero-padded, so the third
			// day of the fourth month shows as "-4-3".
			p.storeToXML(os,"created automatically on "+cal.get(Calendar.YEAR)+"-"+ (cal.get(Calendar.MONTH) + 1) +"-"+ cal.get(Calendar.DAY_OF_MONTH));
			os.flush();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * saves a list of string to a file
	 * @param sFile
	 * @param list
	 */
	public static void saveStringList(String sFile, List<String> list) {

		try {
			FileWriter fileWriter = new FileWriter(sFile);
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

			// Each entry is followed by "\n", whatever the platform line separator.
			try {
				for(String s : list){
					bufferedWriter.write(s+"\n");
				}
			} finally {
				bufferedWriter.close();
				fileWriter.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
