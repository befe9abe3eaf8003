/*
 * Older single-language label dictionary backed by java.util.Properties, mapping normalized
 * lowercase labels to URIs. It is stored to and loaded from a Properties text file. load also
 * builds a reverse URI-to-label table, which getLabel reads; add alone never builds it, and
 * getLabel gives null without it. SAYTListML uses this class to read the old format. getInstance
 * hands out one shared list, created empty on first request.
 */
package dfki.km.medico.common.sayt;

import dfki.km.medico.common.stringmatching.Matcher;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import org.ontoware.rdf2go.model.node.URI;

public class SAYTList {

  private static SAYTList instance = null;
  private Properties list = null;
  private Properties reverseList = null;

  public SAYTList() {
    list = new Properties();
  }

  public SAYTList(String filename) {
    list = new Properties();
    load(filename);
  }

  public static SAYTList getInstance() {
    if (instance == null) {
      instance = new SAYTList();
    }

    return instance;
  }

  public void add(String className, String uri) {
    // Keys are lowercased and passed through Matcher.preprocess, so getURI must be called with the
    // same normalized form. Adding an existing key replaces its URI.
    list.put(Matcher.preprocess(className.toLowerCase()), uri);
  }

  public Collection<String> getAll(String className) {
    className = className.toLowerCase();
    Collection<String> resultList = new ArrayList<String>();

    Iterator it = list.keySet().iterator();
    while (it.hasNext()) {
      String currentKey = (String) it.next();
      // Keys come back in hash-table order, not sorted. Each is tested against the lowercased
      // query with Matcher.match.
      if (Matcher.match(className, currentKey)) {
        resultList.add(currentKey);
      }
    }

    return resultList;
  }

  public Properties dumpAll() {
    // Returns the live backing Properties, so changes made by the caller change this list.
    return list;
  }

  public void store(String fileName) {
    File outFile = new File(fileName);
    try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(outFile))) {
      // Properties.store writes the comment line, a timestamp line and escaped key=value lines.
      // Any failure ends the JVM with status 1.
      list.store(dos, "automatically saved list of class names");
    } catch (FileNotFoundException e) {
      System.err.println("File " + fileName + " could not be found.");
      e.printStackTrace();
      System.exit(1);
    } catch (IOException e) {
      System.err.println("File " + fileName + " could not be written.");
      e.printStackTrace();
      System.exit(1);
    }
  }

  public void load(String fileName) {
    try (InputStream inStream = new BufferedInputStream(new FileInputStream(fileName))) {
      // Entries are merged into the existing map, so keys from earlier add calls remain unless the
      // file holds the same key.
      list.load(inStream);
    } catch (FileNotFoundException e) {
      System.err.println("File " + fileName + " could not be found.");
      e.printStackTrace();
      System.exit(1);
    } catch (IOException e) {
      System.err.println("File " + fileName + " could not be read.");
      e.printStackTrace();
      System.exit(1);
    }

    // At loadtime we also want to create the reverse hash
    createReverseHash();
  }

  /**
   * Inverts the map. When two labels share a URI, the one enumerated last wins, so getLabel
   * returns only one of them.
   */
  private void createReverseHash() {
    reverseList = new Properties();

    Enumeration keySet = list.keys();

    // For each key...
    while (keySet.hasMoreElements()) {
      // get the key
      Object currentLabel = keySet.nextElement();

      // add it to the reverse hash as value and make current key the
      // value
      reverseList.put(list.get(currentLabel), currentLabel);
    }
  }

  public String getURI(String conceptDescription) {
    if (conceptDescription == null) {
      return null;
    }
    // Exact lookup: the argument must match a stored key as it appears in the map.
    return list.getProperty(conceptDescription);
  }

  public String getLabel(String uri) {
    // Without a load there is no reverse table, and no label is known.
    if (uri == null || reverseList == null) {
      return null;
    }
    Object object = reverseList.get(uri);
    if (object != null) {
      return reverseList.get(uri).toString();
    } else {
      return null;
    }
  }

  public String getLabel(URI uri) {
    if (uri != null) {
      return getLabel(uri.toString());
    } else {
      return null;
    }
  }
}
