/*
 * Static helpers that move RDF statements between strings and RDF2Go models. Each method that
 * takes a serialized string parses it into a fresh in-memory model from the default factory and
 * works on it there, while getModelFromSerialization hands an open model to the caller. Reading
 * and writing use the overloads without a syntax argument, so input strings must be in the syntax
 * those produce. Where a method reads or writes a stream, errors are printed rather than thrown,
 * and the method returns a fallback value instead.
 */
package dfki.km.medico.common.tsa;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;

import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.NodeOrVariable;
import org.ontoware.rdf2go.model.node.ResourceOrVariable;
import org.ontoware.rdf2go.model.node.UriOrVariable;

public class TripleStoreUtils {

	/**
	 * Merges the statements of both inputs into one new model and serializes that; returns null if
	 * either input fails to parse or the output fails to write.
	 */
	public static String combineSerializedModels(String s1, String s2) {
		String sOut = null;
		Model modelOut = RDF2Go.getModelFactory().createModel();
		modelOut.open();

		try {
			Model model1 = RDF2Go.getModelFactory().createModel();
			model1.open();
			model1.readFrom(new StringReader(s1));
			Model model2 = RDF2Go.getModelFactory().createModel();
			model2.open();
			model2.readFrom(new StringReader(s2));

			modelOut.addModel(model1);
			modelOut.addModel(model2);
			model1.close();
			model2.close();

			StringWriter sw = new StringWriter();
			modelOut.writeTo(sw);
			sOut = sw.toString();

		} catch (ModelRuntimeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached on success and after a caught failure alike, so the output model is closed
		// either way.
		modelOut.close();

		return sOut;

	}

	public static boolean isEmptySerializedModel(String serializedModel) {
		try {
			Model model1 = RDF2Go.getModelFactory().createModel();
			model1.open();
			model1.readFrom(new StringReader(serializedModel));

			boolean bEmpty = model1.isEmpty();
			model1.close();
			return bEmpty;

		} catch (ModelRuntimeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An input that cannot be parsed is reported as empty.
		return true;
	}

	public static String getStringSerialization(Model m) {
		StringWriter sw = new StringWriter();
		try {
			m.writeTo(sw);
		} catch (ModelRuntimeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On a write failure this returns whatever was written before it, possibly an empty
		// string.
		return sw.toString();
	}

	/**
	 * The returned model stays open and is returned even when parsing fails; the caller owns it
	 * and must close it.
	 */
	public static Model getModelFromSerialization(String s) {
		Model model = RDF2Go.getModelFactory().createModel();
		model.open();
		try {
			model.readFrom(new StringReader(s));
		} catch (ModelRuntimeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * Drains the iterator into a raw list without closing it, so closing stays with the caller.
	 */
	public static Collection<?> getCollectionFromClosableIterator(ClosableIterator<?> ci) {
		ArrayList c = new ArrayList();
		while (ci.hasNext())
		{
			c.add(ci.next());
		}
		return c;
	}

	/**
	 * Counts matches by copying every one into a list, then closes the iterator; Variable.ANY in
	 * any position matches all values.
	 */
	public static int getStatementsCount(Model m, ResourceOrVariable subject, UriOrVariable predicate, NodeOrVariable object) {
		ClosableIterator<Statement> findStatements = m.findStatements(subject, predicate, object);
		int iCount = getCollectionFromClosableIterator(findStatements).size();
		findStatements.close();
		return iCount;
	}

	/**
	 * Returns the object of the first match as a string, or null when nothing matches or parsing
	 * fails; which match comes first is left to the store.
	 */
	public static String getFindStatementsObjectFromSerializedModel(String s, ResourceOrVariable subject, UriOrVariable predicate, NodeOrVariable object) {
		Model model = RDF2Go.getModelFactory().createModel();
		model.open();
		try {
			model.readFrom(new StringReader(s));
			ClosableIterator<Statement> findStatements = model.findStatements(subject, predicate, object);
			try {
				if (!findStatements.hasNext()) return null;
				return findStatements.next().getObject().toString();
			} finally {
				findStatements.close();
			}
		} catch (ModelRuntimeException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// The inner finally closes the iterator before this one closes the model, including on
			// the early returns.
			model.close();
		}

	}

	/**
	 * Same as the object lookup above, but returns the subject of the first match.
	 */
	public static String getFindStatementsSubjectFromSerializedModel(String s, ResourceOrVariable subject, UriOrVariable predicate, NodeOrVariable object) {
		Model model = RDF2Go.getModelFactory().createModel();
		model.open();
		try {
			model.readFrom(new StringReader(s));
			ClosableIterator<Statement> findStatements = model.findStatements(subject, predicate, object);
			try {
				if (!findStatements.hasNext()) return null;
				return findStatements.next().getSubject().toString();
			} finally {
				findStatements.close();
			}
		} catch (ModelRuntimeException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			model.close();
		}

	}
}
