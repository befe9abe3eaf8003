package dfki.km.medico.common.uriresolver;

import dfki.km.medico.common.exceptions.UriResolverException;
import dfki.km.medico.common.sayt.SAYTListML;
import dfki.km.medico.common.strings.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.model.node.URI;

/**
 * 
 * <p>
 * This singleton class is used to resolve URIs of classes to labels and
 * labels back to URIs, using SAYTListML instances which are configured by
 * identifier in a properties file.
 * </p>
 * 
 */
public class UriResolver {

    /**
     * Lazily created; getInstance is synchronized, so threads calling it at once share one
     * resolver.
     */
    private static UriResolver instance = null;
    /**
     * Holds the currently used SAYTListML instances as values, with their
     * identifiers as keys. Make sure, that you synchronize this HashMap with
     * {@link #useForDefaultResolutionMap} if you alter a value (i.e. if you
     * modify its contents)
     */
    private Map<String, SAYTListML> saytLists;

    /**
     * The configuration sets the preferred SAYT instances depending on a key.
     */
    private Properties config;

    private String preferredAnnotationLanguage;

    /**
     * Stores the information whether an SAYTListML instance should be used for
     * default resolution. If an SAYTListML instance is stored as key and the
     * value is true, it should be used for resolution. If the value false, the
     * SAYTListML is not used for default resolution.
     * <p>
     * If a SAYTListML is contained in the {@link #saytLists} Map, but not as
     * key in {@link #useForDefaultResolutionMap}, it is not used for
     * default resolution.
     * <p>
     * Therefore, each time you add an entry to {@link #saytLists}, make sure to
     * also add the corresponding SAYTListML with value "true" to
     * {@link #useForDefaultResolutionMap}.
     */
    private Map<SAYTListML, Boolean> useForDefaultResolutionMap = new HashMap<SAYTListML, Boolean>();

    private static final Logger logger = Logger.getLogger(UriResolver.class
	    .getCanonicalName());

    /**
     * Return a reference to the UriResolver.
     * 
     * @return
     */
    public static synchronized UriResolver getInstance() {
	// Only the first call decides whether the configuration is loaded; later calls to either
	// overload return the existing instance unchanged.
	if (instance == null) {
	    instance = new UriResolver("en", true);
	}
	return instance;
    }

    /**
     * Return a reference to the UriResolver.
     * 
     * @param loadConfig
     *            Decide whether to load a configuration file. If false, no
     *            sayt-instance is loaded!
     * @return reference to UriResolver instance.
     */
    public static synchronized UriResolver getInstance(boolean loadConfig) {
	// loadConfig is ignored once an instance exists.
	if (instance == null) {
	    instance = new UriResolver("en", loadConfig);
	}
	return instance;
    }

    /**
     * Use this constructor to load the configuration from a default
     * location.
     * 
     * @param preferredAnnotationLanguage
     *            Determine the preferred language for labels. If no label with
     *            the appropriate tag is found, other/missing tags are also
     *            considered, but preferred.
     */
    protected UriResolver(String preferredAnnotationLanguage,
	    boolean loadDefaultConfigFile) {

	this.preferredAnnotationLanguage = preferredAnnotationLanguage;
	saytLists = new HashMap<String, SAYTListML>();
	config = new Properties();
	if (loadDefaultConfigFile) {
	    // The path is relative to the working directory, so it resolves only when the process
	    // starts from the project root. A missing file is only printed, leaving the configuration
	    // empty.
	    try (FileInputStream fis = new FileInputStream(new File(
		    "src/main/resources/config/saytMapping.properties"))) {
		config.load(fis);
	    } catch (FileNotFoundException e) {
		e.printStackTrace();
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Use this to switch config files. ALL sayt lists will be deleted, the new
     * config file must contain the respective entries again.
     * 
     * @param filename
     */
    public void switchConfigFile(String filename) {
	// useForDefaultResolutionMap is not cleared here, so it keeps entries for lists that are no
	// longer registered. Those entries have no effect, because lookups iterate saytLists only.
	saytLists = new HashMap<String, SAYTListML>();
	config = new Properties();
	try (FileInputStream fis = new FileInputStream(new File(filename))) {
	    config.load(fis);
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Add a Sayt list to a given key.
     * 
     * @param identifier
     *            Config-file key.
     * @param saytList
     *            SaytListML with values.
     */
    public void addSaytList(String identifier, SAYTListML saytList) {

	// A null identifier is silently ignored; a null saytList would be stored and would break
	// lookups that iterate the values.
	if (identifier != null) {
	    saytLists.put(identifier, saytList);
	    this.useForDefaultResolutionMap.put(saytList, true);
	}
    }

    /**
     * Return the Sayt list for a given key, creating it if necessary.
     * 
     * @param identifier
     *            Config-file key.
     * @return the corresponding saytList (or NULL if identifier is NULL).
     *         IllegalArgumentException if no file is found for this identifier.
     */
    public SAYTListML getSaytList(String identifier) {
	if (identifier == null)
	    return null;
	// A configured identifier that is missing from the map is loaded on first access, which may be
	// slow. An identifier absent from the configuration throws IllegalArgumentException.
	if (!saytLists.containsKey(identifier)) {
	    createSaytInstance(identifier);
	}
	return saytLists.get(identifier);
    }

    /**
     * <p>
     * Create a SAYTListML instance with the given identifier
     * </p>
     * <p>
     * Before this method is called, UriResolver.getInstance() must be invoked
     * </p>
     * 
     * @param identifier
     *            the id to associate with the SAYTListML-instance
     * @param useForDefaultResolution
     *            map the URIs contained in this SAYTListML to labels
     */
    public void createSaytInstance(String identifier,
	    boolean useForDefaultResolution) {
	/*
	 * Only perform this, if there exists an identifier, otherwise throw an
	 * exception
	 */
	if (config.containsKey(identifier)) {
	    SAYTListML saytList = new SAYTListML();
	    saytList.setPreferredLanguage(preferredAnnotationLanguage);
	    /* Multiple files are comma seperated. Load all these files at once */
	    if (config.get(identifier).toString().contains(",")) {
		// Split on bare commas with no trimming, so spaces around commas become part of the file
		// names.
		String[] a_saytFileNames = config.get(identifier).toString()
			.split(",");
		/* Load the first file. */
		saytList.load("src/main/resources/data/sayt/"
			+ a_saytFileNames[0]);
		/* All other should be added to the SaytListML-instance. */
		for (int i = 1; i < a_saytFileNames.length; i++) {
		    saytList.addSaytList("src/main/resources/data/sayt/"
			    + a_saytFileNames[i]);
		}
	    } else {
		logger.debug("src/main/resources/data/sayt/"
			+ config.getProperty(identifier));
		saytList.load("src/main/resources/data/sayt/"
			+ config.getProperty(identifier));
	    }

	    // Loading an identifier that already exists replaces its list; the old list's flag stays
	    // in useForDefaultResolutionMap.
	    saytLists.put(identifier, saytList);
	    this.useForDefaultResolutionMap
		    .put(saytList, useForDefaultResolution);
	} else
	    throw new IllegalArgumentException(
		    "There is no SAYT list file for idenfier " + identifier);
    }

    /**
     * <p>
     * Create a SAYTListML instance with the given identifier.
     * </p>
     * <p>
     * This instance is used for default resolution by default.
     * </p>
     * <p>
     * Before this method is called, UriResolver.getInstance() must be invoked
     * </p>
     * 
     * @param identifier
     *            the id to associate with the SAYTListML-instance
     */
    public void createSaytInstance(String identifier) {
	createSaytInstance(identifier, true);
    }

    /**
     * Resolves a given URI to an according string which can be used as a label for the similar classes.
     * 
     * Use this for single SAYTListML, either loaded using 
     * {@link #createSaytInstance(String, boolean)} or put into the map using
     * {@link #addSaytList(String, SAYTListML)}.
     * 
     * For every entry of the {@link #useForDefaultResolutionMap}, for which
     * the value returns true, check if the retrieved {@link SAYTListML} contains
     * the given uri key.
     * 
     * If the default resolution fails, return the last element of the given URI
     * 
     * @param uri the URI to resolve (be aware that in most cases this method does not 
     *        make any syntactical checks with respect to the URI (such as whether a 
     *        URI contains 0-char etc.)). If a null value is passed in, an NullPointerException 
     *        will be thrown 
     * @return a label associated with the URI or, if the label cannot be looked up,
     *         a fallback value generated from the last part of the URI derived by
     *         splitting at the "#" character-
     * 
     */
    public String getLabelForUri(String uri) {
	// Iterates a HashMap, so when several lists label the same URI, which label wins is not
	// defined. A null uri is passed to each list's getLabel.
	String result = null;

	// loop over all sayt lists...
	for (SAYTListML saytList : saytLists.values()) {
	    // check if the sayt list can be used for default resolution
	    if (useForDefaultResolutionMap.containsKey(saytList)
		    && useForDefaultResolutionMap.get(saytList) == true) {
		// if it should be used, resolve the uri using this sayt list
		if (!(saytList.getLabel(uri) == null)) {
		    result = saytList.getLabel(uri);
		    break;
		}
	    }
	}

	// if no label was found, return the last element of the uri...
	if (result == null) {
	    result = StringUtils.getLastSplitElement(uri, "#");
	    logger.warn("Could not resolve " + uri + " using SAYT lists; falling back to label generated from class name.");
	    logger.warn("Registered SAYTLists: " + getRegisteredSaytLists());
	}

	return result;
    }

    /**
     * @deprecated Use {@link #getLabelForUri(String)} instead
     */
    @Deprecated
    public String resoveUri(String uri) {
	return getLabelForUri(uri);
    }

    /**
     * @deprecated Use {@link #getLabelForUri(String)} instead
     */
    @Deprecated
    public String resoveUri(URI node) {
	return getLabelForUri(node.toString());
    }

    /**
     * For a given lable return the corresponding URI.
     * <p>
     * For a given label, return the URIs contained in all currently registered
     * {@link SAYTListML} instances which can be used for default resolution.
     * 
     * @param label
     * @return The URI if the given label can be resolved by a SAYTListML which
     *         should be used for default resolution; Throws a
     *         UriResolverException if the Uri could not be resolved.
     */
    public String getUriForLabel(String label) {

	// Like getLabelForUri, the first matching list in HashMap order decides the result. An
	// unresolved label throws an exception instead of returning null.
	for (SAYTListML saytList : saytLists.values()) {
	    // check if the sayt list can be used for default resolution
	    if (useForDefaultResolutionMap.containsKey(saytList)
		    && useForDefaultResolutionMap.get(saytList) == true) {
		// if it should be used, resolve the label using this sayt list
		if (!(saytList.getUri(label) == null)) {
		    return saytList.getUri(label);
		}
	    }
	}

	throw new UriResolverException(saytLists, "Could not resolve " + label);

    }

    /**
     * @deprecated Use {@link #getUriForLabel(String)} instead
     */
    @Deprecated
    public String resolveLabel(String label) {
	return getUriForLabel(label);
    }

    /**
     * Set the preferred language for labels, should be a language code as
     * defined in RFC 3066
     * 
     * @param newLanguageTag
     *            the new language tag
     */
    public void setPreferredAnnotationLanguage(String newLanguageTag) {
	// Lists created later pick up this language too.
	this.preferredAnnotationLanguage = newLanguageTag;
	for (SAYTListML currentList : this.saytLists.values()) {
	    currentList.setPreferredLanguage(newLanguageTag);
	}
    }

    public void copySaytList(String oldIdentifier, String newIdentifier) {
	if (saytLists.containsKey(oldIdentifier)) {
	    // Both identifiers now share one instance, so changes through either one affect the other.
	    // The default-resolution flag is per instance and is shared too.
	    saytLists.put(newIdentifier, saytLists.get(oldIdentifier));
	} else {
	    logger.error("No SAYTListML registered for identifier '"
		    + oldIdentifier + "'!");
	}

    }

    public String getRegisteredSaytLists() {
	String result = "Registered SAYTListML instances:";
	for (String key : saytLists.keySet()) {
	    // getAll("") is used as a count of all entries, which builds the full result list for each
	    // registered list.
	    int noEntries = saytLists.get(key).getAll("").size();
	    // Entries are appended without a separator.
	    result = result.concat(key + ", #entries=" + noEntries);
	}
	return result;
    }
}
