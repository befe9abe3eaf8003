package dfki.km.medico.common.filesystem;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class FileReadUtils {

	/**
	 * reads a file to a HashMap. First column is the key and second is the value.
	 * Uses sDiv as tokenizer. Comment and empty lines will be ignored. 
	 * @param sFile
	 * @return
	 * @throws IOException 
	 */
	public static HashMap<String,String> readFileToHashMap(String sFile,String sDiv, boolean bTrim) throws IOException {
		return FileReadUtils.readFileToHashMap(sFile, sDiv, 1, bTrim);
	}

	/**
	 * reads a file to a HashMap. First column is the key and column iPos is the value.
	 * Uses sDiv as tokenizer. Comment and empty lines will be ignored. 
	 * @param sFile
	 * @return
	 * @throws IOException 
	 */
	public static HashMap<String,String> readFileToHashMap(String sFile,String sDiv, int iPos, boolean bTrim) throws IOException {
		boolean bWithEmptyLines = false;
		boolean bWithComments = false;
		HashMap<String,String> hmContent = new HashMap<String,String>();
		BufferedReader brFile = null;
		// A file that cannot be opened is swallowed here and reported below by a null return.
		try {
			brFile = new BufferedReader(new InputStreamReader(new FileInputStream(sFile)));
		} catch (IOException e) {}
		if (brFile != null) {
			String sLine = "";
			try {
				while((sLine=brFile.readLine())!=null){
					if (bTrim) sLine = sLine.trim();
					boolean bAdd = true;
					// Empty and "#" lines are always skipped in this method; the two flags are fixed
					// to false.
					if((!bWithEmptyLines)&&(sLine.equals(new String("")))) bAdd=false;
					if((!bWithComments)&&(sLine.startsWith("#"))) bAdd=false;
					if (bAdd) {
						// sDiv is a regular expression, so characters such as "|" or "." must be
						// escaped.
						String[] sSplit = sLine.split(sDiv);
						// Lines with too few columns are dropped; a repeated key keeps the last value
						// read.
						if (sSplit.length > iPos) hmContent.put(sSplit[0].trim(), sSplit[iPos].trim());
					}
				}
			} finally {
				brFile.close();
			}
		} else {
			// Returns null, not an empty map, when the file cannot be opened.
			System.out.println("File "+sFile+" does not exist.");
			return null;
		}
		return hmContent;
	}

	/**
	 * loads a file to a string
	 * @param sFile
	 * @return
	 */
	public static String loadFileToString(String sFile) {
		String sOut = "";
		BufferedReader brFile = null;
		try {
			brFile = new BufferedReader(new InputStreamReader(new FileInputStream(sFile)));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (brFile != null) {
			try {
				String sLine = "";
				while((sLine=brFile.readLine())!=null){
					sOut += sLine+"\n";
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					brFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sOut;
	}

	/**
	 * loads a file to an ArrayList
	 * @param sFile the file to read
	 * @param bWithComments if true, lines starting with a # will also be included
	 * @return a list of strings, containing each line
	 * @throws IOException 
	 */
	public static ArrayList<String> loadFile2ArrayList(String sFile, boolean bWithComments, boolean bWithEmptyLines) throws IOException {
	    // -1 means no line limit.
	    return FileReadUtils.loadFile2ArrayList(sFile, bWithComments, bWithEmptyLines, -1);
	}
	
	/**
	 * loads a file to an ArrayList
	 * @param sFile the file to read
	 * @param bWithComments if true, lines starting with a # will also be included
	 * @param bWithEmptyLines if true, empty lines will be included in the resulting list
	 * @param iMaxLines loads only the given number of lines into the list (all lines if -1 is given)
	 * @return a list of strings, containing each line, null if file could not be found
	 * @throws IOException 
	 */
	public static ArrayList<String> loadFile2ArrayList(String sFile, boolean bWithComments, boolean bWithEmptyLines, int iMaxLines) throws IOException {
		BufferedReader brFile = null;
		try {
			brFile = new BufferedReader(new InputStreamReader(new FileInputStream(sFile)));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (brFile != null) {
			int iLines = 0;
			ArrayList<String> alFile = new ArrayList<String>();
			String sLine = "";
			// iMaxLines counts lines read, not lines kept, so skipped comment or empty lines still
			// use up the limit.
			try {
				while((sLine=brFile.readLine())!=null){
					if (iMaxLines != -1){
						// With iMaxLines 0 nothing is read; any negative value other than -1 also
						// stops before the first line.
						if (iLines >= iMaxLines) break;
						else iLines++;
					}
					boolean bAdd = true;
					if((!bWithEmptyLines)&&(sLine.equals(new String("")))) bAdd=false;
					if((!bWithComments)&&(sLine.startsWith("#"))) bAdd=false;
					if (bAdd) alFile.add(sLine);
				}
			} finally {
				brFile.close();
			}
			return alFile;
		} else {
			System.out.println("File "+sFile+" does not exist.");
			return null;
		}
	}

}
