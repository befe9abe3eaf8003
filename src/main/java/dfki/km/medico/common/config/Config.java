package dfki.km.medico.common.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Application settings, read once per properties file and shared by every caller of that file; a
 * value set through setProperty is seen by every later getInstance of the same file.
 */
public class Config {

	private static final Logger logger = Logger.getLogger(Config.class.getSimpleName());

	private static final String sDefaultFile = "src/main/resources/config/application.properties";

	private static HashMap<String, Config> hmInstances = new HashMap<String, Config>();

	private Properties properties = new Properties();

	protected Config(String sFile) {
		try {
			FileInputStream fis = new FileInputStream(sFile);
			properties.load(fis);
			fis.close();
		} catch (IOException e) {
			logger.error("Could not read the configuration file " + sFile);
			e.printStackTrace();
		}
	}

	public static Config getInstance() {
		return getInstance(sDefaultFile);
	}

	/**
	 * @param sFile a properties file to use instead of the default one
	 */
	public static Config getInstance(String sFile) {
		if (!hmInstances.containsKey(sFile)) {
			hmInstances.put(sFile, new Config(sFile));
		}
		return hmInstances.get(sFile);
	}

	public String getProperty(String sKey) {
		return properties.getProperty(sKey);
	}

	public void setProperty(String sKey, String sValue) {
		properties.setProperty(sKey, sValue);
	}

	/**
	 * @return the absolute path of the working directory, which all relative paths start from
	 */
	public static String getBasePath() {
		return new File("").getAbsolutePath();
	}
}
