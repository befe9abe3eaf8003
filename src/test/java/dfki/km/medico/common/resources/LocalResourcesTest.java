package dfki.km.medico.common.resources;

import dfki.km.medico.common.filesystem.FileReadUtils;
import dfki.km.medico.common.filesystem.FileWriteUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * MedicoResource and ResourceResolver on a temporary folder and on HTTP.
 */
public class LocalResourcesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void testMedicoResource() throws Exception {
		File fDir = tmp.newFolder("scans");
		FileWriteUtils.stringToFile("abc", fDir + "/1.txt");
		MedicoResource mrDir = new MedicoResource(fDir);
		Assert.assertTrue(mrDir.isDirectory());
		Assert.assertArrayEquals(new String[] { fDir.toURI() + "1.txt" }, mrDir.list(true));

		MedicoResource mrFile = new MedicoResource(new File(fDir, "1.txt"));
		Assert.assertTrue(mrFile.getSpotletMessage().contains("<url>" + fDir.toURI() + "1.txt</url>"));
		MedicoResource mrCopy = mrFile.copyTo(tmp.getRoot() + "/copy.txt");
		Assert.assertEquals("abc\n", FileReadUtils.loadFileToString(mrCopy.getFile().getPath()));
		Assert.assertEquals(".txt", mrCopy.getFileNameExtension());
		Assert.assertNull(mrFile.copyTo(tmp.getRoot() + "/missing/copy.txt"));
		Assert.assertNull(new MedicoResource(new File(fDir, "none.txt")).createTemporaryCopy());
		// each getter closes the stream the one before opened
		int iOpenFiles = new File("/proc/self/fd").list().length;
		mrFile.getFile();
		mrFile.getInputStream();
		Assert.assertEquals(iOpenFiles, new File("/proc/self/fd").list().length);
		FileWriteUtils.stringToFile("abc", fDir + "/a b.txt");
		Assert.assertTrue(new MedicoResource(fDir + "/a b.txt").exists());

		Assert.assertTrue(new MedicoResource(tmp.getRoot() + "/copy.txt").delete());
		Assert.assertFalse(new File(tmp.getRoot(), "copy.txt").exists());
		Assert.assertFalse(mrCopy.exists());
	}

	@Test
	public void testResourceResolver() throws Exception {
		File fDir = tmp.newFolder("scans");
		FileWriteUtils.stringToFile("abc", fDir + "/1.txt");
		FileWriteUtils.stringToFile("def", fDir + "/2.dcm");
		new File(fDir, "sub").mkdir();
		String sDir = fDir.getPath();

		Assert.assertTrue(ResourceResolver.copy(sDir + "/1.txt", sDir + "/sub/3.txt"));
		Assert.assertTrue(ResourceResolver.move(sDir + "/2.dcm", sDir + "/sub/scan4.dcm"));
		Assert.assertFalse(ResourceResolver.exists(sDir + "/2.dcm"));
		Assert.assertTrue(ResourceResolver.exists("file://" + sDir + "/sub/scan4.dcm"));
		Assert.assertFalse(ResourceResolver.delete(sDir + "/2.dcm"));
		// a target that cannot be written keeps the source, a missing source throws
		Assert.assertFalse(ResourceResolver.move(sDir + "/1.txt", sDir + "/missing/1.txt"));
		Assert.assertTrue(ResourceResolver.exists(sDir + "/1.txt"));
		Assert.assertThrows(IOException.class, () -> ResourceResolver.copy(sDir + "/2.dcm", sDir + "/sub/5.dcm"));

		Assert.assertArrayEquals(new String[] { "3.txt" }, ResourceResolver.getChildren(sDir + "/sub", ".txt"));
		Assert.assertArrayEquals(new String[] { "file://" + sDir + "/sub/scan4.dcm" }, ResourceResolver.getChildren(sDir + "/sub", ".dcm", true));
		Assert.assertNull(ResourceResolver.getChildren(sDir + "/missing", ".dcm"));

		File fCopy = ResourceResolver.createTemporaryCopy(sDir + "/sub/scan4.dcm");
		Assert.assertTrue(fCopy.getName().startsWith("scan4_") && fCopy.getName().endsWith(".dcm"));
		Assert.assertEquals("def\n", FileReadUtils.loadFileToString(fCopy.getPath()));

		ArrayList<String> alAll = ResourceResolver.listRecursive(new MedicoResource(fDir));
		Assert.assertEquals(new HashSet<String>(Arrays.asList(fDir.toURI().toString(), fDir.toURI() + "1.txt", fDir.toURI() + "sub",
				fDir.toURI() + "sub/3.txt", fDir.toURI() + "sub/scan4.dcm")), new HashSet<String>(alAll));
	}

	@Test
	public void testHttpResource() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/scan.txt", exchange -> {
			exchange.sendResponseHeaders(200, 5);
			OutputStream os = exchange.getResponseBody();
			os.write("scan\n".getBytes());
			os.close();
		});
		server.start();
		try {
			String sUri = "http://127.0.0.1:" + server.getAddress().getPort() + "/scan.txt";
			InputStream is = ResourceResolver.getInputStreamForResource(sUri);
			Assert.assertEquals("scan\n", new String(is.readAllBytes()));
			is.close();
			Assert.assertEquals("scan\n", FileReadUtils.loadFileToString(ResourceResolver.getFile(sUri).getPath()));
		} finally {
			server.stop(0);
		}
	}
}
