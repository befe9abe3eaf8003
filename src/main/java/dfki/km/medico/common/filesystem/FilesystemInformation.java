/*
 * Collects a directory and every directory below it as absolute paths, depth first, with each
 * parent listed before its contents.
 */
package dfki.km.medico.common.filesystem;

import java.io.File;
import java.util.ArrayList;

public class FilesystemInformation {

	@SuppressWarnings("static-method")
	public static ArrayList<String> getDirsRecursive(String sFile) {
		return getDirsRecursive(sFile, true);
	}
	
	/**
	 * Non-directories and missing paths give an empty list; with followHiddenFolders false, a
	 * hidden directory, the start one included, is skipped with its whole subtree.
	 */
	public static ArrayList<String> getDirsRecursive(String sFile, boolean followHiddenFolders) {
		ArrayList<String> alEntries = new ArrayList<String>();
		File fDir = new File(sFile);
		if (fDir.exists()&fDir.isDirectory()) {
			if (followHiddenFolders | (!fDir.isHidden()) ){
				alEntries.add(fDir.getAbsolutePath());
				File[] fFiles = fDir.listFiles();
				if (fFiles != null){
					for (File fFile : fFiles) {
						
						alEntries.addAll(getDirsRecursive(fFile.getAbsolutePath(), followHiddenFolders));
					}
				}
			}
		}
		return alEntries;
	}
	
}
