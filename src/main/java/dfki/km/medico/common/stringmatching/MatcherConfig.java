/*
 * Keeps the chosen string-matching algorithm number in a singleton created on first use. It is
 * loaded from stringmatcher.properties, relative to the working directory, and can be changed at
 * runtime through setProperty.
 */
package dfki.km.medico.common.stringmatching;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This Class will read the Configuration for the StringMatcher out of the
 * properties file (stringmatcher.properties). The algorithm can be changed
 * during the Runtime.
 * 
 * 
 */
public class MatcherConfig {

    final private static Logger logger = Logger.getLogger(MatcherConfig.class.getSimpleName());

    private static MatcherConfig instance = null;

    private Properties properties = null;

    /*
     * different StringMatching Algorithms: 1 = Exact, 2 = String Contains,
     * 3 = NGram, 4 = String StartsWith
     */
    private int stringMatchingAlgorithm;

    /**
     * The first call runs the constructor and so loads the file; later calls return that same
     * object.
     */
    public static MatcherConfig getInstance() {
        if (instance == null) {
            instance = new MatcherConfig();
        }
        return instance;
    }

    protected MatcherConfig() {
        //Test, if the configuration is proper set
        if (!(new File("src/main/resources/config/stringmatcher.properties").exists())) {
            logger.fatal("The String matching configuration file 'src/main/resources/config/stringmatcher.properties' could not be found!");
        }
        
        //Read properties
        properties = new Properties();
        try (FileInputStream fis = new FileInputStream("src/main/resources/config/stringmatcher.properties")) {
            properties.load(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        stringMatchingAlgorithm = Integer.parseInt(properties.getProperty("stringMatchingAlgorithm"));
    }

    /**
     * The value is parsed as the algorithm number whatever the key is. It is stored before
     * parsing, so a non-numeric value stays in the properties while the NumberFormatException
     * leaves the algorithm unchanged.
     */
    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
        this.stringMatchingAlgorithm = Integer.parseInt(value);
    }

    /**
     * Parses the in-memory property again instead of rereading the file, so after
     * setProperty("stringMatchingAlgorithm","2") this still yields 2.
     */
    public void setPropertyFromFile() {
        this.stringMatchingAlgorithm = Integer.parseInt(properties.getProperty("stringMatchingAlgorithm"));
    }

    public int getStringMatchingAlgorithm() {
        return this.stringMatchingAlgorithm;
    }
}
