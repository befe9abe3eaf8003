/*
 * Static helpers around RDF2Go and Jena models: copying out one resource's statements, writing
 * models to files, counting statements and registering namespace prefixes. Query results come back
 * as ClosableIterators, which the helpers step through one by one. Models created here are opened
 * and left for the caller to close. I/O and model errors are printed rather than thrown.
 */
package dfki.km.medico.common.tsa;

import com.hp.hpl.jena.ontology.OntModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.NodeOrVariable;
import org.ontoware.rdf2go.model.node.ResourceOrVariable;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.UriOrVariable;
import org.ontoware.rdf2go.model.node.Variable;

/**
 * This class provides some small helper methods for dealing with models and
 * model data.
 * 
 * 
 */
public class ModelUtils {

	public ModelUtils() {
	}

	/**
	 * gets all statements for the given conceptUri
	 */
	public static Model getConceptWithProperties(Model mIn, URI sUri) {
		// A fresh in-memory model from the default factory receives only the statements whose
		// subject is sUri, with any predicate and object; mIn is only read.
		Model m = RDF2Go.getModelFactory().createModel();
		m.open();
		ClosableIterator<Statement> findStatements = mIn.findStatements(sUri,
				Variable.ANY, Variable.ANY);
		if (findStatements != null) {
			while (findStatements.hasNext())
				m.addStatement(findStatements.next());
		}
		findStatements.close();
		return m;
	}

	/**
	 * Saves a Model to a file
	 * 
	 * @param m
	 *            The model
	 * @param fileName
	 *            The Filename
	 */

	public static void saveModel(OntModel m, String fileName) {
		try {
			// Jena writes the model to the stream in its default syntax, RDF/XML, and any existing
			// file is overwritten.
			FileOutputStream fos = new FileOutputStream(fileName);
			m.write(fos);
			fos.close();
		} catch (ModelRuntimeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Saves a Jena Model to a file
	 * 
	 * @param m
	 *            The model
	 * @param file
	 *            The File to write
	 */
	public static void saveModel(OntModel m, File file) {
		saveModel(m, file.getAbsolutePath());
	}

	/**
	 * Saves a RDF2Go Model to a file
	 * 
	 * @param m
	 *            The model
	 * @param file
	 *            The File to write
	 */
	public static void saveModel(Model m, File file) {
		saveModel(m, file.getAbsolutePath());
	}

	/**
	 * Saves a RDF2Go Model to a file
	 * 
	 * @param fileName
	 *            The Filename
	 */

	public static void saveModel(Model m, String fileName) {
		try {
			// FileWriter replaces any existing file, and the model is written through it in the
			// platform's default character encoding.
			FileWriter fw = new FileWriter(fileName);
			m.writeTo(fw);
			fw.close();
		} catch (ModelRuntimeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Searches for Statements in the Model m with the given pattern and counts
	 * the matching statements
	 * 
	 * @return the number of statements found
	 */
	public static int getFindStatementsCount(Model m, ResourceOrVariable subject,
			UriOrVariable predicate, NodeOrVariable object) {
		// The whole result is drained into a list and its size taken, so three matching statements
		// give 3; a null iterator gives 0.
		ClosableIterator<Statement> findStatements = m.findStatements(subject, predicate, object);
		if (findStatements != null) {
			Collection<?> collectionFromClosableIterator = ModelUtils
					.getCollectionFromClosableIterator(findStatements);
			findStatements.close();
			if (collectionFromClosableIterator != null)
				return collectionFromClosableIterator.size();
			else
				return 0;
		}
		return 0;
	}

    /**
     * Collects every remaining element in iteration order; afterwards the iterator is exhausted,
     * and closing it is left to the caller.
     */
    public static Collection<?> getCollectionFromClosableIterator(ClosableIterator<?> ci) {
        ArrayList c = new ArrayList();
        while (ci.hasNext())
            c.add(ci.next());
        return c;
    }

    /**
     * Add common Namespaces to the model
     */
    public static void addNamespaces(Model model, String namespaceFileName) {
        Properties nsAbbreviations = new Properties();

        try {
            // Prefixes come from the given properties file, such as
            // src/main/resources/config/sparql-compressor.properties: each key becomes a prefix and
            // its value the namespace it stands for. If the file is missing, the error is printed
            // and no namespaces are set.
            FileInputStream f = new FileInputStream(namespaceFileName);
            nsAbbreviations.load(f);
            f.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        for (Object key:nsAbbreviations.keySet()) {
            model.setNamespace(key.toString(),nsAbbreviations.get(key).toString());
        }
    }
    
    /**
     * Gives a total count of all Statements in this model
     */
    public static int countStatements(Model model) {
        // Counts by stepping through every statement, with all three positions as wildcards, then
        // closes the iterator.
        ClosableIterator<Statement> tmp = model.findStatements(Variable.ANY, Variable.ANY, Variable.ANY);
        int counter = 0;
        while (tmp.hasNext()) {
            tmp.next();
            counter++;
        }
        tmp.close();
        
        return counter;
    }

}
