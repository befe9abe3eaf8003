/*
 * Opens and caches RDF2Go model sets backed by repositories on a remote Sesame server, keyed by
 * repository id. The server address comes from SESAME_SERVER in TripleStore.properties, read
 * relative to the working directory on every uncached request. The no-argument variant takes the
 * repository id from the AllOntologies property. Each model set is opened once and then shared,
 * since the cache holds it for the life of the class.
 */
package dfki.km.medico.common.tsa;

import dfki.km.medico.common.strings.StringUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.ontoware.rdf2go.model.ModelSet;
import org.openrdf.rdf2go.RepositoryModelSet;
import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.config.RepositoryConfigException;
import org.openrdf.repository.manager.RemoteRepositoryManager;

/**
 * extracting the connectionproperties from the TripleStoreProperties and
 * connects to a specified model-set
 * 
 * 
 */
public class ModelSetProperties {

    private static String propertiesFile = "src/main/resources/config/TripleStore.properties";
    /**
     * Maps repository id to an opened model set; entries are never removed.
     */
    private static Map<String, ModelSet> map = new HashMap<String, ModelSet>();

    public static ModelSet getModelSet(String repositoryString) {
        if (!map.containsKey(repositoryString)) {
            map.put(repositoryString, getPersistentModelSet(repositoryString));
        }
        return map.get(repositoryString);
    }

    public static ModelSet getModelSet() {

        Properties props = new Properties();
        FileInputStream in = null;
        try {
            in = new FileInputStream(propertiesFile);
            props.load(in);
            in.close();
        } catch (FileNotFoundException e1) {
            System.err.println("no StorageConfigFile found!");
            e1.printStackTrace();
        } catch (IOException e) {
            System.err.println("error: loading Storageproperties!");
            e.printStackTrace();
        }
        if (props.getProperty("AllOntologies").contains("/"))
            props.put("AllOntologies", StringUtils.getLastSplitElement(props.getProperty("AllOntologies"), "/"));

        if (!map.containsKey(props.getProperty("AllOntologies")))
            map.put(props.getProperty("AllOntologies"), getPersistentModelSet(props.getProperty("AllOntologies")));

        return map.get(props.getProperty("AllOntologies"));
    }

    private static ModelSet getPersistentModelSet(String repositoryString) {
        Properties props = new Properties();
        FileInputStream in = null;
        try {
            in = new FileInputStream(propertiesFile);
            props.load(in);
            in.close();
        } catch (FileNotFoundException e1) {
            System.err.println("no StorageConfigFile found!");
            e1.printStackTrace();
        } catch (IOException e) {
            System.err.println("error: loading Storageproperties!");
            e.printStackTrace();
        }

        if (props.getProperty("AllOntologies").contains("/"))
            props.put("AllOntologies", StringUtils.getLastSplitElement(props.getProperty("AllOntologies"), "/"));

        // Only SESAME_SERVER is taken from the file here; the repository id comes from the caller.
        return getPersistentSesameModelSet((String) props.get("SESAME_SERVER"), repositoryString);
    }

    private static ModelSet getPersistentSesameModelSet(String serverUrl, String repositoryId) {
        final RemoteRepositoryManager manager = new RemoteRepositoryManager(serverUrl);
        Repository repository = null;
        try {
            manager.initialize();
            // Errors during setup or lookup are printed and leave repository null, which the check
            // below turns into an IllegalArgumentException naming the server and id.
            repository = manager.getRepository(repositoryId);
        } catch (RepositoryException e) {
            e.printStackTrace();
        } catch (RepositoryConfigException e) {
            e.printStackTrace();
        }
        if (repository == null) {
            throw new IllegalArgumentException("Could not get a repository for url=" + serverUrl + " with id=" + repositoryId);
        }
        final ModelSet modelSet = new RepositoryModelSet(repository);
        // The model set is opened before it is cached and returned, so callers get it ready for
        // use.
        modelSet.open();
        return modelSet;
    }
}
