package dfki.km.medico.common.resources;

import dfki.km.medico.common.config.Config;
import dfki.km.medico.stubs.EmbeddedJavaSpace;

import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JavaSpaceConnection against the JavaSpace of stubs/javaspace at the URL that the configuration
 * names (jini://localhost/).
 */
public class JavaSpaceTest {

	private static JavaSpaceConnection jsc;

	@BeforeClass
	public static void setUpClass() throws Exception {
		EmbeddedJavaSpace.startOnce();
		jsc = new JavaSpaceConnection(Config.getInstance().getProperty("javaSpaceUrl"));
		jsc.init();
	}

	@Before
	public void setUp() {
		jsc.clean();
		Assert.assertNull(jsc.getObject(new JavaSpaceEntry()));
	}

	private static JavaSpaceEntry entry(String s) {
		JavaSpaceEntry jse = new JavaSpaceEntry();
		jse.setS(s);
		return jse;
	}

	@Test
	public void testPutGetTake() {
		jsc.putObject(entry("Test"));
		Assert.assertEquals("Test", jsc.getObject(new JavaSpaceEntry()).toString());
		Assert.assertEquals("Test", jsc.getObject(entry("Test")).toString());
		Assert.assertNull(jsc.getObject(entry("Other")));
		Assert.assertEquals("Test", jsc.takeObject(new JavaSpaceEntry()).toString());
		Assert.assertNull(jsc.takeObject(new JavaSpaceEntry()));
	}

	@Test
	public void testAllObjects() {
		// more than the 100 entries that the space hands out a call
		for (int i = 0; i < 210; i++)
			jsc.putObject(entry("e" + i % 3));
		Assert.assertEquals(210, jsc.getAllObjects(new JavaSpaceEntry()).size());
		Assert.assertEquals(70, jsc.getAllObjects(entry("e1")).size());
		Assert.assertEquals(70, jsc.takeAllObjects(entry("e1")).size());
		Assert.assertEquals(140, jsc.takeAllObjects(new JavaSpaceEntry()).size());
		Assert.assertTrue(jsc.getAllObjects(new JavaSpaceEntry()).isEmpty());
		jsc.putObject(entry("e0"));
		jsc.clean();
		Assert.assertNull(jsc.getObject(new JavaSpaceEntry()));
	}
}
