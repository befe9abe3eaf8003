package dfki.km.medico.common.filesystem;

import java.io.File;
import java.nio.file.Files;

/**
 * Deletes files and directories and creates directories.
 */
public class FilesystemManipulation {

	/**
	 * @return true if the file was deleted
	 */
	public static boolean deleteFile(String sFile) {
		return new File(sFile).delete();
	}

	/**
	 * deletes a directory with all its contents
	 * @return true if the directory was deleted
	 */
	public static boolean deleteDir(String sDir) {
		return deleteDir(new File(sDir));
	}

	public static boolean deleteDir(File fDir) {
		// a symbolic link is deleted itself, never what it points to
		File[] fFiles = Files.isSymbolicLink(fDir.toPath()) ? null : fDir.listFiles();
		if (fFiles != null) {
			for (File fFile : fFiles) {
				if (fFile.isDirectory())
					deleteDir(fFile);
				else
					fFile.delete();
			}
		}
		return fDir.delete();
	}

	public static boolean createDirIfNotExisting(String sDir) {
		return createDirIfNotExisting(sDir, false);
	}

	/**
	 * @param bWithParents if true, missing parent directories are created as well
	 * @return true if the directory exists afterwards
	 */
	public static boolean createDirIfNotExisting(String sDir, boolean bWithParents) {
		File fDir = new File(sDir);
		if (!fDir.isDirectory()) {
			if (bWithParents)
				fDir.mkdirs();
			else
				fDir.mkdir();
		}
		return fDir.isDirectory();
	}
}
