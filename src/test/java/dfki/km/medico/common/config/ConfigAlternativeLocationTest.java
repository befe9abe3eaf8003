package dfki.km.medico.common.config;

import org.junit.Assert;
import org.junit.Test;

/**
 * JUnit tests for the Config class trying to load an alternative configuration file
 */
public class ConfigAlternativeLocationTest {

	@Test
	public void testInitializeWithAlternativeConfigFile() {
		// An explicit properties path is passed, and the asserted value must come from that file.
		Config c = Config.getInstance("src/test/resources/alternative-config-location/application-alternative.properties");
		Assert.assertNotNull(c);
		Assert.assertEquals("saytMapping-alternative.properties", c.getProperty("annotationOntologiesSet"));
	}
}
