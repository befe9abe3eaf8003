package dfki.km.medico.common.config;

import org.junit.Assert;
import org.junit.Test;

/**
 * JUnit tests for the Config utility class.
 */
public class ConfigTest {

	@Test
	public void testGetProperty1() {
		Config cDummy = Config.getInstance();
		
		// normal first retrieval of a property:

		String sRetVal = cDummy.getProperty("enableSearch");
		Assert.assertEquals("true", sRetVal);
	}
	
	@Test
	public void testGetProperty2() {
		Config cDummy = Config.getInstance();
		
		// we overwrite a property and check whether we retrieve the value we set:
		
		cDummy.setProperty("enableSearch","false");
		String sRetVal = cDummy.getProperty("enableSearch");
		Assert.assertEquals("false", sRetVal);
	}
	
	/**
	 * This test expects "false", which testGetProperty2 set on the shared instance. It passes only
	 * if that test already ran in the same JVM.
	 */
	@Test
	public void testGetProperty3() {
		Config cDummy = Config.getInstance();
		
		// now we check whether the overwriting of the property has an effect on all instances.
		
		String sRetVal = cDummy.getProperty("enableSearch");
		Assert.assertEquals("false", sRetVal);
	}

	
	@Test
	public void testConfig() {
		Config c = Config.getInstance();
		Assert.assertNotNull(c);
	}

	@Test
	public void testGetBasePath() {
		Assert.assertNotNull(Config.getBasePath());
	}
}
