/*
 * Keeps one process-wide manager that reads a properties file once and hands out
 * TripleStoreConnection objects by name, creating each on first request and caching it afterwards.
 * The first getInstance call decides which config file is used; later calls, with or without a
 * path, return that same instance. A connection is built from the SESAME_SERVER property plus the
 * property whose key is the requested name, so the config must hold both. setTripleStoreConnection
 * puts an object straight into the cache, which then wins over the config for that name.
 */
package dfki.km.medico.common.tsa;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Manager for TripleStoreConnections. The main use of that class is to
 * provide central access to the used triple store connections throughout the
 * whole processing pipeline.
 * 
 * As a manager, it can be seen as a singleton. There is just one instance available at a time.
 * 	There are multiple possible TripleStoreConnections
 * 		1	To the main shared knowledge
 * 		2	To the temporary data repository
 * 		3	...
 * 	The repositories of the connections are defined in a config file.
 */
public class TripleStoreConnectionManager {	
	
	//Properties which provides access to the triplestore declaration
	private Properties p;
	
	// Table of loaded connections
	private TreeMap<String, TripleStoreConnection> connections = new TreeMap<String, TripleStoreConnection>();
	
	// Logging
	private static final Logger logger = Logger.getLogger(TripleStoreConnectionManager.class.getSimpleName());
	
	// Static instance of this class
	private static TripleStoreConnectionManager instance = null;
	
	// Indicator for default config file
	private static String defaultConfigFile = "src/main/resources/config/TripleStore.properties";
	
	/**
	 * Returns the instance of this class
	 * 
	 * If there is no instance by now, it will be initialized with the default
	 * config file
	 * (see static member defaultConfigFile)
	 * 
	 * @return Instance of this class
	 */
	public static TripleStoreConnectionManager getInstance() {
		// No instance yet means nobody initialised the manager with a path, so it falls back to
		// defaultConfigFile and logs a warning.
		if(instance == null){
			logger.warn("The usage of TripleStoreConncetionManager without initializing it first with a proper config file is deprecated!");
			instance = new TripleStoreConnectionManager(defaultConfigFile);
		}
		return instance;
	}
	
	/**
	 * Returns the instance of this class
	 * 
	 * If there is no instance by now, it will be initialized with the defined config file 
	 * 
	 * @param configFile File with triplestore properties
	 * @return Instance of this class
	 */
	public static TripleStoreConnectionManager getInstance(String configFile) {
		// The path is only read when no instance exists; if another call created the instance
		// first, configFile is ignored and the earlier configuration stays in effect.
		if(instance == null){
			instance = new TripleStoreConnectionManager(configFile);
		}
		return instance;
	}
	
	/**
	 * Constructor of the TripleStoreConnectionManager.
	 * 
	 * Reads the connection properties from the defined config file
	 * 
	 * @param configFilePath Path to a config file containing triplestore properties
	 */
	protected TripleStoreConnectionManager(String configFilePath){
		// load from triple store properties
		this.p = new Properties();
		
		// Any failure to open or read the file ends the whole JVM with exit status 2 instead of
		// throwing, so callers never receive a manager without properties.
		try {
			FileInputStream fis = new FileInputStream(configFilePath);
			this.p.load(fis);
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			logger.error("No TS properties found.");
			System.exit(2);
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("Error while retrieving TS properties.");
			System.exit(2);
		}
	}
	
	/**
	 * Tries to retrieve the default connection.
	 * 
	 * The default connection is identified by the String
	 * "AllOntologies". Its repository is taken from the property of that name
	 * in the config file.
	 *  
	 * @return TripleStoreConnection which should be the default
	 */
	@Deprecated
	public TripleStoreConnection getDefaultConnection(){
		// Like the other fixed-name wrappers below, this behaves exactly as getConnectionByName,
		// including returning null when the property is missing.
		return getConnectionByName("AllOntologies");
	}
	
	/**
	 * Tries to retrieve the temporary data connection
	 * 
	 * The connection is identified by the String
	 * "MedicoAnnotations". Its repository is taken from the property of that name
	 * in the config file.
	 * 
	 * @return TripleStoreConnection which should be used for temporary data
	 */
	@Deprecated
	public TripleStoreConnection getTempDataConnection(){
		return getConnectionByName("MedicoAnnotations");
	}
	
	/**
	 * Tries to retrieve the default connection for Junit tests
	 * 
	 * The connection is identified by the String
	 * "JUnitTests". Its repository is taken from the property of that name
	 * in the config file.
	 * 
	 * @return TripleStoreConnection which should be used for Junit tests
	 */
	@Deprecated
	public TripleStoreConnection getJUnitConncetion(){
		return getConnectionByName("JUnitTests");
	}
	
	/**
	 * Tries to retrieve the connection with the repository name defined by parameter propName.
	 * If already a connection was initialized it is directly returned by this method.
	 * It will not be tried to reestablish a connection.
	 * 
	 * @param propName String with the name of the requested connection
	 * 
	 * @return TripleStoreConnection with the name propName, or null if it can not be created
	 */
	public TripleStoreConnection getConnectionByName(String propName) {
		// check for connection table
		if(this.connections.containsKey(propName)){
			// A cached entry is returned as it is, whether it came from the config or from
			// setTripleStoreConnection.
			return this.connections.get(propName);
		}

		// check for property
		if (this.p.getProperty(propName) != null) {
			// create and store connection
			TripleStoreConnection newTSC = new TripleStoreConnection(this.p.getProperty("SESAME_SERVER"), this.p.getProperty(propName));
			// For propName "AllOntologies" with AllOntologies=X in the file, the connection gets
			// the SESAME_SERVER value and repository X. Only successful creations are cached; a
			// missing property returns null below without storing anything, so a later call with
			// the same name tries again.
			this.connections.put(propName, newTSC);
			return newTSC;
		}
		// report failed creation
		logger.error(new StringBuilder("Could not create TripleStoreConnection for Repository ").append(propName).toString());

		// Callers must handle null, which means the config has no property with this name.
		return null;
	}

	/**
	 * Specifies the TripleStoreConnection which should be returned if a connection with the name identifier is
	 * retrieved. Usage of this method takes priority over other ways to specify a connection 
	 * (like property file). If you used this method to add a connection this connection will
	 * always returned if you use the method getConnectionByName(identifier). 
	 * 
	 * @param identifier String which identifies the given TripleStoreConnection
	 * @param newTSC The TripleStoreConnection you want to return
	 */
	public void setTripleStoreConnection(String identifier, TripleStoreConnection newTSC){
		// Replaces any connection already cached under identifier, including one built from the
		// config.
		connections.put(identifier, newTSC);
	}
	
}
