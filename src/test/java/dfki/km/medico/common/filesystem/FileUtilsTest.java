/*
 * Checks FileReadUtils, FileWriteUtils, XMLUtils, FilesystemInformation, FileNameUtils and
 * FilesystemManipulation on files in a JUnit TemporaryFolder, which is created fresh for each test
 * and removed afterwards.
 */
package dfki.km.medico.common.filesystem;

import dfki.km.medico.common.xml.XMLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reading and writing files, listing folders and shortening file names, on files in a temporary
 * folder.
 */
public class FileUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void testReadFiles() throws Exception {
		String sFile = tmp.getRoot() + "/table.txt";
		// The table mixes a comment, an empty line, spaces around separators, a line without a
		// separator and a repeated key a.
		FileWriteUtils.stringToFile("# comment\na ; 1 ; x\n\nb;2\nc\n", sFile);
		FileWriteUtils.appendStringToFile(sFile, "a;3;y\n");
		// Counts this process's open file descriptors, which works only where /proc exists, as on
		// Linux.
		int iOpenFiles = new File("/proc/self/fd").list().length;

		// The later line a;3;y gives key a its value 3.
		HashMap<String, String> hm = FileReadUtils.readFileToHashMap(sFile, ";", true);
		Assert.assertEquals(2, hm.size());
		Assert.assertEquals("3", hm.get("a"));
		// Column 2, counted from zero, of a;3;y is y.
		Assert.assertEquals("y", FileReadUtils.readFileToHashMap(sFile, ";", 2, false).get("a"));
		// A missing file gives null rather than an exception.
		Assert.assertNull(FileReadUtils.readFileToHashMap(tmp.getRoot() + "/missing.txt", ";", true));

		Assert.assertEquals("# comment\na ; 1 ; x\n\nb;2\nc\na;3;y\n", FileReadUtils.loadFileToString(sFile));
		Assert.assertEquals(Arrays.asList("a ; 1 ; x", "b;2", "c", "a;3;y"), FileReadUtils.loadFile2ArrayList(sFile, false, false));
		// the limit counts lines read, the skipped comment included
		Assert.assertEquals(Arrays.asList("a ; 1 ; x"), FileReadUtils.loadFile2ArrayList(sFile, false, true, 2));
		// With both flags true the comment and the empty line come back as read, and the limit of
		// 3 stops right after the empty line.
		Assert.assertEquals(Arrays.asList("# comment", "a ; 1 ; x", ""), FileReadUtils.loadFile2ArrayList(sFile, true, true, 3));
		Assert.assertNull(FileReadUtils.loadFile2ArrayList(tmp.getRoot() + "/missing.txt", true, true));
		// every file read is closed again
		Assert.assertEquals(iOpenFiles, new File("/proc/self/fd").list().length);
	}

	@Test
	public void testWriteFiles() throws Exception {
		String sFile = tmp.getRoot() + "/list.txt";
		FileWriteUtils.saveStringList(sFile, Arrays.asList("a", "b"));
		Assert.assertEquals("a\nb\n", FileReadUtils.loadFileToString(sFile));

		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("liver", "http://fma.example#Liver");
		FileWriteUtils.saveHashMapToXML(tmp.getRoot() + "/map.xml", hm);
		Properties p = new Properties();
		p.loadFromXML(new FileInputStream(tmp.getRoot() + "/map.xml"));
		Assert.assertEquals("http://fma.example#Liver", p.getProperty("liver"));
		// an unwritable path is reported, and the program goes on
		FileWriteUtils.saveHashMapToXML(tmp.getRoot() + "/missing/map.xml", hm);
		FileWriteUtils.stringToFile("<image><region id=\"1\"/></image>", tmp.getRoot() + "/image.xml");
		Assert.assertThrows(IOException.class, () -> XMLUtils.getXMLFile(tmp.getRoot() + "/missing.xml"));
		// getXMLFile returns a DOM Document, here read for the id attribute of the first region
		// element.
		Assert.assertEquals("1", XMLUtils.getXMLFile(tmp.getRoot() + "/image.xml").getElementsByTagName("region").item(0).getAttributes().getNamedItem("id").getNodeValue());
	}

	@Test
	public void testDirectoriesAndNames() throws Exception {
		File fRoot = tmp.getRoot();
		Assert.assertTrue(FilesystemManipulation.createDirIfNotExisting(fRoot + "/a/b", true));
		// Without parents c/d cannot be made because c is missing, so false comes back.
		Assert.assertFalse(FilesystemManipulation.createDirIfNotExisting(fRoot + "/c/d"));
		Assert.assertTrue(new File(fRoot, ".hidden/e").mkdirs());
		FileWriteUtils.stringToFile("x", fRoot + "/a/file.txt");

		ArrayList<String> alAll = FilesystemInformation.getDirsRecursive(fRoot.getPath());
		// Five directories: the root, a, a/b, .hidden and .hidden/e; file.txt is not counted.
		Assert.assertEquals(5, alAll.size());
		Assert.assertEquals(fRoot.getAbsolutePath(), alAll.get(0));
		ArrayList<String> alVisible = FilesystemInformation.getDirsRecursive(fRoot.getPath(), false);
		// Without hidden folders only the root, a and a/b remain; .hidden/e drops out along with
		// its parent.
		Assert.assertEquals(3, alVisible.size());
		// A path to a file yields an empty list.
		Assert.assertTrue(FilesystemInformation.getDirsRecursive(fRoot + "/a/file.txt").isEmpty());

		// The long path keeps its first eight characters, then three dots and a backslash before
		// the file name.
		Assert.assertEquals("/home/us...\\scan.dcm", FileNameUtils.abbreviateFilename("/home/user/images/set1/scan.dcm"));
		Assert.assertEquals("short/name.dcm", FileNameUtils.abbreviateFilename("short/name.dcm"));

		// deleting a folder deletes a link in it, not what the link points to
		Files.createSymbolicLink(new File(fRoot, "a/link").toPath(), new File(fRoot, ".hidden").toPath());
		// The walk meets link as a directory, but deleteDir sees a symbolic link, lists nothing
		// inside it and deletes only the link itself.
		Assert.assertTrue(FilesystemManipulation.deleteDir(fRoot + "/a"));
		Assert.assertTrue(new File(fRoot, ".hidden/e").isDirectory());
	}
}
