package dfki.km.medico.common.resources;

import java.util.ArrayList;

import org.junit.Assert;
import org.junit.Test;

public class JavaSpaceConnectionTest {

	private JavaSpaceConnection jsc;

	private JavaSpaceEntry jse;

	private JavaSpaceEntry jseTemplate;

	private String sValue = "Test";

	/**
	 * The only annotated test, so the runner finds at least one runnable method; the other methods
	 * need a reachable space and are not run.
	 */
	@Test
	public void AvoidNoRunnableMethodsError() {
		Assert.assertEquals(1, 1);

	}

	public void setUp() {
		jsc = new JavaSpaceConnection("jini://192.168.41.223/");
		jsc.init();

		// An empty template entry matches any entry of this type, so the lookups find whatever was
		// put.
		jseTemplate = new JavaSpaceEntry();

	}

	public void tearDown() {
	}

	/**
	 * Test method for {@link dfki.km.medico.common.resources.JavaSpaceConnection#putObject}.
	 */
	public void testPutObject() {
		// Clean Space
		jsc.clean();

		// Add an Entry
		jse = new JavaSpaceEntry();
		jse.setS(sValue);

		jsc.putObject(jse);

		// Check for that Entry if existing
		JavaSpaceEntry jseReturn = (JavaSpaceEntry) jsc.getObject(jseTemplate);

		// Passes only if the entry's toString returns the stored string.
		Assert.assertEquals(jseReturn.toString(), sValue);
	}

	/**
	 * Test method for {@link dfki.km.medico.common.resources.JavaSpaceConnection#getObject}.
	 */
	public void testGetObject() {
		// Clean Space
		jsc.clean();

		// Add an Entry
		jse = new JavaSpaceEntry();
		jse.setS(sValue);

		jsc.putObject(jse);

		// Check for that Entry if existing
		JavaSpaceEntry jseReturn = (JavaSpaceEntry) jsc.getObject(jseTemplate);

		Assert.assertEquals(jseReturn.toString(), sValue);
	}

	/**
	 * Test method for {@link dfki.km.medico.common.resources.JavaSpaceConnection#takeObject}.
	 */
	public void testTakeObject() {
		// Clean Space
		jsc.clean();

		// Add an Entry
		jse = new JavaSpaceEntry();
		jse.setS(sValue);

		jsc.putObject(jse);

		// TakeObject
		// Check for that Entry if existing

		JavaSpaceEntry jseReturn = (JavaSpaceEntry) jsc.takeObject(jseTemplate);

		Assert.assertEquals(jseReturn.toString(), sValue);

	}

	/**
	 * Test method for {@link dfki.km.medico.common.resources.JavaSpaceConnection#getAllObjects}.
	 */
	public void testGetAllObjects() {
		// Clean Space
		jsc.clean();

		// Add an Entry
		jse = new JavaSpaceEntry();
		jse.setS(sValue);

		jsc.putObject(jse);
		// The same entry is written twice; the space holds two copies, which the size check of 2
		// relies on.
		jsc.putObject(jse);

		// Check for that Entry if existing

		@SuppressWarnings("unchecked")
		ArrayList<Object> jseReturn = jsc.getAllObjects(jseTemplate);

		Assert.assertEquals(jseReturn.size(), 2);
	}

	/**
	 * Test method for {@link dfki.km.medico.common.resources.JavaSpaceConnection#takeAllObjects}.
	 */
	public void testTakeAllObjects() {
		// Clean Space
		jsc.clean();

		// Add an Entry
		jse = new JavaSpaceEntry();
		// Each test cleans the space first, so counts are not affected by earlier runs.
		jse.setS(sValue);

		jsc.putObject(jse);
		jsc.putObject(jse);

		@SuppressWarnings("unchecked")
		ArrayList<Object> jseReturn = jsc.takeAllObjects(jseTemplate);

		Assert.assertEquals(jseReturn.size(), 2);
	}

	/**
	 * Test method for {@link dfki.km.medico.common.resources.JavaSpaceConnection#clean()}.
	 */
	public void testClean() {

		jsc.clean();
	}

}
