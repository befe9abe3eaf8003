/*
 * Exercises MedicoResource on local paths under src/test/resources: the file, stream and URI
 * derived from a File, temporary resources and copies, listing a folder, and creating a folder.
 */
package dfki.km.medico.common.resources;

import java.io.File;
import java.io.FileInputStream;
import java.net.URISyntaxException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.Assert;
import org.junit.Test;

public class MedicoResourceTest  {
	/**
	 * testMkDir creates this folder through the String constructor and deletes it again at the
	 * end.
	 */
	private static String URI_LOCAL_FOLDER_NOTEXISTING = "src/test/resources/twofiles2";
	
	final public void setUp() {
		Logger.getRootLogger().setLevel(Level.INFO);
		PropertyConfigurator.configure("src/main/resources/config/log4j.properties");
	}

	/**
	 * Test method for {@link dfki.km.medico.common.resources.MedicoResource#MedicoResource(java.io.File)}.
	 */
	@Test
	public final void testMedicoResourceFile() {
		Assert.assertNotNull(new MedicoResource(new File("src/test/resources/lorem.txt")));
	}

	/**
	 * Test method for {@link dfki.km.medico.common.resources.MedicoResource#getFile()}.
	 */
	@Test
	public final void testGetFile2() {
		MedicoResource mr = new MedicoResource(new File("src/test/resources/lorem.txt"));
		Assert.assertTrue(mr.getFile() instanceof File);
	}

	/**
	 * Test method for {@link dfki.km.medico.common.resources.MedicoResource#getInputStream()}.
	 */
	@Test
	public final void testGetInputStream2() {
		MedicoResource mr = new MedicoResource(new File("src/test/resources/lorem.txt"));
		// The File constructor leaves uri unset, so synchronizeMemberVariables derives it from the
		// file and opens a FileInputStream on that file.
		Assert.assertTrue(mr.getInputStream() instanceof FileInputStream);
	}

	/**
	 * Test method for {@link dfki.km.medico.common.resources.MedicoResource#getJavaURI()}.
	 */
	@Test
	public final void testGetURI3() {
		MedicoResource mr = new MedicoResource(new File("src/test/resources/lorem.txt"));
		// The URI comes from File.toURI, so it is absolute: it starts with file:/ and ends in the
		// relative path given.
		Assert.assertTrue(mr.getJavaURI().toString().startsWith("file:/") && mr.getJavaURI().toString().endsWith("src/test/resources/lorem.txt"));
	}

	@Test
	public void testCreateTemporaryInstance() {
		MedicoResource mr = MedicoResource.createTempMedicoResource();
		// File.createTempFile creates the file on disk, so it exists at once; it is removed when
		// the JVM exits.
		Assert.assertTrue(mr.getFile().exists());
	}

	@Test
	public void testGetTemporaryCopy() {
		MedicoResource mr = new MedicoResource(new File("src/test/resources/lorem.txt"));
		MedicoResource mr2 = mr.createTemporaryCopy();
		// Equal lengths show that all bytes were written to the temporary file.
		Assert.assertEquals(mr.getFile().length(), mr2.getFile().length());
	}

	@Test
	public void testList() throws URISyntaxException {
		MedicoResource mr = new MedicoResource(new File("src/test/resources/twofiles"));
		Assert.assertEquals(3, mr.list().length);
	}
	
	@Test
	public void testMkDir() {
		MedicoResource mr = new MedicoResource(URI_LOCAL_FOLDER_NOTEXISTING);
		mr.mkDir();
		// The path has no scheme, so it becomes a file: URI and mkDir calls File.mkdir on it.
		Assert.assertTrue(mr.exists());
		mr.delete();		
	}
}
