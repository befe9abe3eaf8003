/*
 * Builds a SAYTListML from an OWL file. It loads the file into an RDF2Go model and turns every
 * rdfs:label triple, then every triple of one further fixed annotation property, into a
 * label-to-subject-URI entry. The whole conversion runs in the constructor, so getSAYTListML
 * returns a finished list right after construction. Every entry gets the default language tag
 * through the two-argument add.
 */
package dfki.km.medico.common.sayt;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.RDFS;

/**
 * Creates SAYTListML instance by parsing a given OWL file with the help of
 * RDF2Go.
 *
 *
 */
public class OWL2SAYTListML {

  private String owlFileName;
  private SAYTListML saytList;


  /**
   * @param owlFileName
   *          the OWL file to convert
   */
  public OWL2SAYTListML(String owlFileName) {
    this.owlFileName = owlFileName;

    convert();
  }

  /**
   * @return the SAYTListML created from the OWL file
   */
  public SAYTListML getSAYTListML() {
    return saytList;
  }

  /**
   * Converts the given OWL file to a SAYT list format.
   *
   */
  private void convert() {
    // loading OWL file as a Model
    Model m = RDF2Go.getModelFactory().createModel();
    // The model is opened before readFrom. Read errors are only printed, so a missing file leaves
    // the model empty and the resulting list has no entries.
    m.open();


    try (FileInputStream fis = new FileInputStream(this.owlFileName)) {
      m.readFrom(fis);
    } catch (ModelRuntimeException e) {
      e.printStackTrace();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

    // create the new SAYTList
    saytList = new SAYTListML();

    // iterate through all resources/statements and look for the rdfs:labels
    ClosableIterator<Statement> allLabels = m.findStatements(Variable.ANY, RDFS.label, Variable.ANY);

    while (allLabels.hasNext()) {
      Statement currentStatement = allLabels.next();
      String value = null;
      // check whether language information is set
      if (currentStatement.getObject().toString().contains("@")) {
        value = currentStatement.getObject().asLanguageTagLiteral().getValue();
        // if not look up datatype information
      } else if (currentStatement.getObject().toString().contains("^^")) {
        value = currentStatement.getObject().asDatatypeLiteral().getValue();
        // a plain literal has neither
      } else {
        value = currentStatement.getObject().asLiteral().getValue();
      }

      // A later label with the same text replaces the earlier one, since the list is a map keyed
      // by label.
      saytList.add(value, currentStatement.getSubject().toString());
    }

    allLabels.close();

    // Add preferred names of FMA terms
    allLabels =
        m.findStatements(Variable.ANY, new URIImpl(
            "http://bioontology.org/projects/ontologies/fma/fmaOwlMedico_2_0#siemensIdentifier"), Variable.ANY);

    while (allLabels.hasNext()) {
      Statement currentStatement = allLabels.next();
      String value = null;
      // check whether language information is set
      if (currentStatement.getObject().toString().contains("@")) {
        value = currentStatement.getObject().asLanguageTagLiteral().getValue();
        // if not look up datatype information
      } else if (currentStatement.getObject().toString().contains("^^")) {
        value = currentStatement.getObject().asDatatypeLiteral().getValue();
        // a plain literal has neither
      } else {
        value = currentStatement.getObject().asLiteral().getValue();
      }

      saytList.add(value, currentStatement.getSubject().toString());
    }
    allLabels.close();
    m.close();
  }
}
