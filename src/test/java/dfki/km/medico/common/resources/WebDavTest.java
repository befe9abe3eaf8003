package dfki.km.medico.common.resources;

import dfki.km.medico.common.filesystem.FileReadUtils;
import dfki.km.medico.common.filesystem.FileWriteUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * WebDavAccess and the WebDAV branches of MedicoResource and ResourceResolver against the server of
 * stubs/webdav-up.sh, each test in a folder of its own that it deletes.
 */
public class WebDavTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String sBase;

	@Before
	public void setUp() throws Exception {
		Properties p = new Properties();
		p.load(new FileInputStream("src/main/resources/config/webdav_access.properties"));
		sBase = p.getProperty("url") + "junit" + System.nanoTime() + "/";
	}

	private static String read(InputStream is) throws Exception {
		String s = new String(is.readAllBytes());
		is.close();
		return s;
	}

	private static HashSet<String> set(String... s) {
		return new HashSet<String>(Arrays.asList(s));
	}

	@Test
	public void testWebDavAccess() throws Exception {
		Assert.assertTrue(WebDavAccess.createDirectory(sBase));
		Assert.assertTrue(WebDavAccess.createDirectory(sBase));
		Assert.assertTrue(WebDavAccess.createDirectory(sBase + "sub"));
		// putData writes into an existing resource, as copyLocalToWebDavFolder uses it
		Assert.assertTrue(WebDavAccess.createEmptyFile(sBase, "a.txt") && WebDavAccess.createEmptyFile(sBase, "b.txt"));
		WebDavAccess.putData(sBase + "a.txt", "alpha");
		WebDavAccess.putData(sBase + "b.txt", new ByteArrayInputStream("beta".getBytes()));
		Assert.assertFalse(WebDavAccess.createDirectory(sBase + "a.txt"));
		Assert.assertEquals("alpha", read(WebDavAccess.getFileInputStream(sBase + "a.txt")));
		Assert.assertEquals("beta", read(WebDavAccess.getFileInputStream(sBase + "b.txt")));
		Assert.assertTrue(WebDavAccess.exists(sBase + "b.txt"));
		Assert.assertFalse(WebDavAccess.exists(sBase + "c.txt"));
		Assert.assertTrue(WebDavAccess.isCollection(sBase + "sub"));
		Assert.assertFalse(WebDavAccess.isCollection(sBase + "a.txt"));
		Assert.assertEquals(set("a.txt", "b.txt", "sub/"), set(WebDavAccess.list(sBase)));
		Assert.assertEquals(set(sBase + "a.txt", sBase + "b.txt", sBase + "sub/"), set(WebDavAccess.list(sBase, true)));

		Assert.assertTrue(WebDavAccess.createEmptyFile(sBase, "a.txt"));
		Assert.assertEquals("", read(WebDavAccess.getFileInputStream(sBase + "a.txt")));
		Assert.assertFalse(WebDavAccess.createEmptyFile(sBase, "sub"));

		File fLocal = tmp.newFolder("local");
		FileWriteUtils.stringToFile("one", fLocal + "/1.txt");
		new File(fLocal, "folder").mkdir();
		WebDavAccess.copyLocalToWebDavFolder(fLocal.getPath(), sBase + "copy");
		Assert.assertEquals(set("1.txt", "folder"), set(WebDavAccess.list(sBase + "copy/")));
		Assert.assertEquals("one", read(WebDavAccess.getFileInputStream(sBase + "copy/1.txt")));

		Assert.assertTrue(WebDavAccess.delete(sBase));
		Assert.assertFalse(WebDavAccess.exists(sBase));

		Assert.assertEquals("https://davuser:davpass@webdav.example/dav/x", WebDavAccess.injectPasswordIntoUrl("https://webdav.example/dav/x"));
		Assert.assertEquals("http://davuser:davpass@host/x", WebDavAccess.injectPasswordIntoUrl("http://host/x"));
		try {
			WebDavAccess.injectPasswordIntoUrl("ftp://host/x");
			Assert.fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void testMedicoResource() throws Exception {
		MedicoResource mrDir = new MedicoResource(sBase);
		Assert.assertFalse(mrDir.exists());
		Assert.assertTrue(mrDir.mkDir());
		Assert.assertTrue(mrDir.isDirectory());
		Assert.assertNull(mrDir.getFile());
		WebDavAccess.createEmptyFile(sBase, "scan.txt");
		WebDavAccess.putData(sBase + "scan.txt", "scan");
		Assert.assertArrayEquals(new String[] { sBase + "scan.txt" }, mrDir.list(true));

		MedicoResource mrFile = new MedicoResource(sBase + "scan.txt");
		Assert.assertTrue(mrFile.exists());
		Assert.assertFalse(mrFile.isDirectory());
		Assert.assertEquals("scan", FileReadUtils.loadFileToString(mrFile.getFile().getPath()).trim());
		MedicoResource mrCopy = mrFile.copyTo(tmp.getRoot() + "/copy.txt");
		Assert.assertEquals("scan", FileReadUtils.loadFileToString(mrCopy.getFile().getPath()).trim());
		Assert.assertNotNull(mrCopy.copyTo(sBase + "copy.txt"));
		Assert.assertEquals("scan", read(WebDavAccess.getFileInputStream(sBase + "copy.txt")));

		Assert.assertTrue(mrFile.delete());
		Assert.assertFalse(mrFile.exists());
		Assert.assertTrue(mrDir.delete());
	}

	@Test
	public void testResourceResolver() throws Exception {
		String sDir = sBase.replace("//webdav.example", "//webdav.resources.example");
		WebDavAccess.createDirectory(sDir);
		WebDavAccess.createDirectory(sDir + "sub");
		WebDavAccess.createEmptyFile(sDir, "scan.dcm");
		WebDavAccess.putData(sDir + "scan.dcm", "dicom");
		Assert.assertTrue(ResourceResolver.exists(sDir + "scan.dcm"));
		Assert.assertFalse(ResourceResolver.exists(sDir + "none.dcm"));
		Assert.assertEquals("dicom", read(ResourceResolver.getInputStreamForResource(sDir + "scan.dcm")));
		Assert.assertEquals(set("scan.dcm", "sub/"), set(ResourceResolver.getChildren(sDir)));
		Assert.assertArrayEquals(new String[] { sDir + "scan.dcm" }, ResourceResolver.getChildren(sDir, ".dcm", true));
		Assert.assertEquals("dicom", FileReadUtils.loadFileToString(ResourceResolver.getFile(sDir + "scan.dcm").getPath()).trim());
		// off the WebDAV host, an https URI is read as a plain URL
		Authenticator.setDefault(new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication("davuser", "davpass".toCharArray());
			}
		});
		Assert.assertEquals("dicom", read(ResourceResolver.getInputStreamForResource(sBase + "scan.dcm")));
		Assert.assertTrue(WebDavAccess.delete(sDir));
	}
}
