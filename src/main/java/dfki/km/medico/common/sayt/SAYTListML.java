/*
 * Multilingual label dictionary for search-as-you-type completion. It keeps a sorted map from
 * label to a pair of URI and language tag, plus a reverse map from URI to all its label/language
 * pairs. Entries arrive through add, through merging another file, or by converting the old
 * Properties format via SAYTList; the map is persisted as a Java-serialized TreeMap. getAll finds
 * labels by query, with an optional language filter. getLabel needs createReverseHash to have run
 * after the last change; the load paths call it themselves, plain add does not.
 */
package dfki.km.medico.common.sayt;

import dfki.km.medico.common.stringmatching.Matcher;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.model.node.URI;

/**
 * This class stores a map with classname -> uri. It allows to automatically
 * complete writing if you write a char sequence and keeps track of those
 * entries which match the already written input. Furthermore this class is able
 * to store and load automatic completion dictionaries.
 * 
 * SAYT Multi language: SAYTListML
 * 
 * 
 */
public class SAYTListML {

  private final String defaultLanguageTag = "en";

  private static final Logger logger = Logger.getLogger(SAYTListML.class.getSimpleName());

  /**
   * Language tried first by getLabel; it starts as "en".
   */
  private String preferedLanguageTag;

  /**
   * Language filter for getAll. null, the initial value, means no filtering.
   */
  private String xmlLanguageTag;

  /**
   * Buffer size for both the read stream in load and the write stream in store.
   */
  private int SIZE = 8192; // buffer size in bytes

  /**
   * Map with keys as labels (which are used for the autocompletion) and
   * values as pairs of uri and xml:language tag.
   */
  private Map<String, String[]> list;

  /**
   * Map with the uris as keys and labels of different languages (list of
   * pairs) as values.
   */
  private Map<String, List<String[]>> reverseList;

  /**
   * Constructor to initialize a new list.
   */
  public SAYTListML() {
    preferedLanguageTag = defaultLanguageTag;
    // A TreeMap keeps labels sorted, so getAll results and the reverse hash follow label order.
    list = new TreeMap<String, String[]>();
  }

  /**
   * Loads SAYT2 object instance.
   * 
   * @param filename
   *          name of the file which contains the serialized object
   */
  public SAYTListML(String filename) {
    preferedLanguageTag = defaultLanguageTag;
    list = new TreeMap<String, String[]>();
    // load replaces this empty map with the one read from the file and builds the reverse hash.
    load(filename);
  }

  /**
   * Loads SAYT2 object instance.
   * 
   * @param fileName
   *          name of the file which contains the serialized object
   */
  public void load(String fileName) {
    long start = System.currentTimeMillis();
    // Load SAYTList object from file; the file is closed on every path
    try (BufferedInputStream buffer = new BufferedInputStream(new FileInputStream(fileName), SIZE)) {

      ObjectInputStream in = new ObjectInputStream(buffer);
      // The filter admits only TreeMap and String classes; array types are judged by their element
      // type. Any other class in the stream is rejected with an InvalidClassException, which the
      // IOException handler below catches.
      in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.util.TreeMap;java.lang.String;!*"));

      // Unchecked cast: the file must hold a Map from String to String[], as written by store.
      list = (Map<String, String[]>) in.readObject();

      in.close();
    } catch (FileNotFoundException e) {
      // On any failure the map from before the call is kept, so a missing file leaves the
      // constructor's empty map. The reverse hash is rebuilt either way.
      logger.error("FileNotFoundException: Could not load SAYTListML from '" + fileName + "'");
    } catch (IOException e) {
      logger.error("IOException: Could not load SAYTListML from '" + fileName + "'");
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }

    logger.debug("loading SAYT2 format of file " + fileName + " took " + (System.currentTimeMillis() - start) + " ms");

    // At loadtime we also want to create the reverse hash
    createReverseHash();
  }

  /**
   * Stores SAYT2 object instance.
   * 
   * @param fileName
   *          filename. The instance will be saved to the file named like this
   *          parameter
   */
  public void store(String fileName) {
    // Save SAYTList object to file; the file is closed on every path
    try (BufferedOutputStream buffer = new BufferedOutputStream(new FileOutputStream(fileName), SIZE)) {
      ObjectOutput out = new ObjectOutputStream(buffer);
      // Only the forward map is serialized. The reverse hash and the language settings are not
      // written, which is why load rebuilds the hash.
      out.writeObject(list);
      out.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void storeToOldSAYTFormat(String fileName) {
    Properties listInOldFormat = new Properties();
    for (String key : list.keySet()) {
      // Language tags are dropped and each label maps to its URI only. A reload through
      // loadFromOldSAYTFormat therefore gives every entry one language.
      listInOldFormat.put(key, getUri(key));
    }

    File outFile = new File(fileName);
    try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(outFile))) {
      listInOldFormat.store(dos, "automatically saved list of class names");
    } catch (FileNotFoundException e) {
      System.err.println("File " + fileName + " could not be found.");
      e.printStackTrace();
    } catch (IOException e) {
      System.err.println("File " + fileName + " could not be written.");
      e.printStackTrace();
    }
  }

  public void loadFromOldSAYTFormat(String fileName) {
    logger.info("Using default language tag '" + defaultLanguageTag
        + "' to annotate SAYTList without language annotations.");
    // Delegates with "en" as the tag for every entry.
    loadFromOldSAYTFormat(fileName, defaultLanguageTag);

    // At loadtime we also want to create the reverse hash
    createReverseHash();
  }

  public void loadFromOldSAYTFormat(String fileName, String languageTag) {
    long start = System.currentTimeMillis();
    SAYTList oldSaytTList = new SAYTList();
    // SAYTList.load ends the JVM if the file is missing or unreadable, while load in this class
    // only logs.
    oldSaytTList.load(fileName);

    Enumeration<Object> enumeration = oldSaytTList.dumpAll().keys();

    // For each key...
    while (enumeration.hasMoreElements()) {
      String classname = (String) enumeration.nextElement();
      // Keys are taken as they appear in the file. A label already present here with the same text
      // is overwritten.
      String uri = oldSaytTList.getURI(classname);
      add(classname, uri, languageTag);
    }

    logger.debug("loading SAYT1 format from " + fileName + " took " + (System.currentTimeMillis() - start) + " ms");

    // At loadtime we also want to create the reverse hash
    createReverseHash();
  }

  /**
   * adds a term (with uri) and its language tag to this SAYTListML.
   * 
   * @param classname
   *          the class name to add
   * @param uri
   *          the uri to add
   * @param languageTag
   *          the language tag
   */
  public void add(String classname, String uri, String languageTag) {
    String[] tuple = new String[2];
    tuple[0] = uri;
    tuple[1] = languageTag;

    // Replaces any existing entry for the same label, including its language tag. The reverse hash
    // is not updated here.
    list.put(classname, tuple);
  }

  public void addSaytList(String fileName) {
    SAYTListML otherSaytList = new SAYTListML(fileName);

    Iterator<String> it = otherSaytList.getMap().keySet().iterator();
    while (it.hasNext()) {
      String currentKey = it.next();
      // Entries from the other file overwrite same-label entries here. The other list is loaded
      // through the filename constructor, so a missing file is only logged and adds nothing.
      add(currentKey, otherSaytList.getMap().get(currentKey)[0], otherSaytList.getMap().get(currentKey)[1]);
    }

    // Update reverse hash
    createReverseHash();
  }

  /**
   * Uses the default language tag to add to concept to this SAYTListML.
   * 
   * @param classname
   *          the class name to add
   * @param uri
   *          the uri to add
   */
  public void add(String classname, String uri) {
    // Logs at info level on every call, so a bulk conversion such as OWL2SAYTListML writes one log
    // line per entry.
    logger.info("Using default language tag '" + defaultLanguageTag
        + "' to add a concept without language annotations.");

    String[] tuple = new String[2];
    tuple[0] = uri;
    tuple[1] = defaultLanguageTag;

    list.put(classname, tuple);
  }

  public String getUri(String name) {
    // Exact, case-sensitive key match; an unknown label gives null.
    if (list.containsKey(name)) {
      return list.get(name)[0];
    }
    return null;
  }

  public String getLabel(String uri) {
    if (reverseList == null) {
      logger
          .error("You did not yet create a reverse hash! Please call method SAYTListML.createReverseHash().");
    }

    // Picks a label in this order: a pair in the preferred language, then one tagged "en", then
    // the first pair. For example, with pairs (Herz, de) and (heart, en), preferred "de" gives
    // Herz and preferred "fr" gives heart. An unknown URI gives null.
    if (reverseList.containsKey(uri)) {
      List<String[]> list = reverseList.get(uri);

      // go through pairs until any prefered language tag reached
      for (String[] tuple : list) {
        if (tuple[1].equals(preferedLanguageTag))
          return tuple[0];
      }

      // if no term in prefered language was found, try to prefer 'en'
      for (String[] tuple : list) {
        if (tuple[1].equals("en"))
          return tuple[0];
      }

      // finally take the first available pair
      Iterator<String[]> anyIt = list.iterator();
      while (anyIt.hasNext()) {
        String[] tuple = anyIt.next();
        return tuple[0];
      }

      throw new IllegalArgumentException("No label found for uri" + uri);
    } else {
      return null;
    }
  }

  public String getLabel(URI uri) {
    // Looks the label up by the string form of the URI.
    return getLabel(uri.toString());
  }

  public String getLabel(java.net.URI uri) {
    return getLabel(uri.toString());
  }

  public void createReverseHash() {
    logger.debug("Creating reverse hash...");
    long start = System.currentTimeMillis();
    // Rebuilt from scratch on every call, so it reflects the list as it is at this moment.
    reverseList = new TreeMap<String, List<String[]>>();

    Set<String> keySet = list.keySet();
    Iterator<String> keySetIterator = keySet.iterator();

    // For each key...
    while (keySetIterator.hasNext()) {
      String classname = keySetIterator.next();
      String[] tuple = new String[2];
      String uri = list.get(classname)[0];
      tuple[0] = classname;
      tuple[1] = list.get(classname)[1];

      // add it to the reverse hash as value and make current key the
      // value

      // if uri key is already in hash
      if (reverseList.containsKey(uri)) {
        // add an additional pair
        reverseList.get(uri).add(tuple);
      } else {
        // label/language pairs which are the values in the reverse list
        List<String[]> newList = new ArrayList<String[]>();
        newList.add(tuple);

        reverseList.put(uri, newList);
      }
    }

    logger.debug("Creation of reverse hash took " + (System.currentTimeMillis() - start) + " ms");
  }

  public Collection<String> getAll(String className) {
    // Both the query and each stored label are lowercased before Matcher.match, so matching
    // ignores case while the results keep the stored case.
    className = className.toLowerCase();
    Collection<String> resultList = new ArrayList<String>();

    if (xmlLanguageTag == null) {
      // no language filter set: retrieve only the String labels for
      // autocompletion
      Iterator<String> it = list.keySet().iterator();
      while (it.hasNext()) {
        String currentKey = it.next();
        if (Matcher.match(className, currentKey.toLowerCase())) {
          resultList.add(currentKey);
        }
      }

      return resultList;
    } else {
      Iterator<String> it = list.keySet().iterator();
      while (it.hasNext()) {
        String currentKey = it.next();
        // With a filter set, only labels whose stored tag equals it exactly, case included, are
        // returned.
        if (Matcher.match(className, currentKey.toLowerCase()) && list.get(currentKey)[1].equals(xmlLanguageTag)) {
          resultList.add(currentKey);
        }
      }

      return resultList;
    }
  }

  /**
   * @param xmlLanguageTag
   *          the xml:language tag used to filter the results of getAll
   */
  public void setLanguageFilter(String xmlLanguageTag) {
    this.xmlLanguageTag = xmlLanguageTag;
  }

  public Map<String, String[]> getMap() {
    // Returns the live map, not a copy. Edits change this list, but the reverse hash changes only
    // when createReverseHash runs again.
    return this.list;
  }

  /**
   * Converts SAYTListML to a map with lowercase terms as keys.
   * 
   * @return map with lowercase terms as keys
   */
  public Map<String, String[]> getMapLowercase() {
    Map<String, String[]> listLowercase = new TreeMap<String, String[]>();

    for (String key : list.keySet()) {
      // Labels that differ only in case collapse into one key, and the later one in sorted order
      // wins. For example, Heart and heart both become heart, holding the pair that belonged to
      // heart.
      listLowercase.put(key.toLowerCase(), list.get(key));
    }

    return listLowercase;
  }

  /**
   * Initialize prefered language by passing its xml:language tag, e.g., 'en'
   * 
   * @param preferredLanguageTag
   *          the prefered language tag, e.g., 'en'
   */
  public void setPreferredLanguage(String preferredLanguageTag) {
    // Takes effect at the next getLabel; the reverse hash does not need rebuilding.
    this.preferedLanguageTag = preferredLanguageTag;
  }
}
