/*
 * Checks that ModelUtils.saveModel writes an RDF2Go model to src/test/resources/savedModel.rdf.
 * Class setup removes any leftover file; the test then adds one statement, saves, looks for the
 * object URI in the written text and deletes the file again. Paths are relative to the working
 * directory.
 */
package dfki.km.medico.common.tsa;

import dfki.km.medico.common.filesystem.FilesystemManipulation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.RDF;

public class ModelUtilsTest {

	
	@BeforeClass
	public static void setUp() {
		// Delete if already exist
		if (new File("src/test/resources/savedModel.rdf").exists()) {
			// Needed because the test asserts the file is absent before saving; a file left by an
			// earlier failed run would break that check.
			new File("src/test/resources/savedModel.rdf").delete();
		}
	}
	@Test
	public void testSaveModel() {
		Model model = RDF2Go.getModelFactory().createModel();
		model.open();

		File destFile = new File("src/test/resources/savedModel.rdf");

		// Add a sample statement
		model.addStatement(new URIImpl("http://www.person.example/person"),
				RDF.type, new URIImpl("http://www.person.example/homepage"));

		// Check, if not already in file
		Assert.assertFalse(destFile.exists());

		// Save Model
		ModelUtils.saveModel(model, destFile);

		// Check if file is in place and text is sane
		Assert.assertTrue(destFile.exists());
		// The object URI is searched as plain text, so the check holds for any output syntax that
		// writes URIs literally.
		Assert.assertTrue(containsText(destFile,
				"http://www.person.example/homepage"));

		// Remove written file
		Assert.assertTrue(FilesystemManipulation
				.deleteFile("src/test/resources/savedModel.rdf"));
		model.close();
	}

	@Test
	public void testJenaModelCountAndNamespaces() throws Exception {
		OntModel ontModel = ModelFactory.createOntologyModel();
		ontModel.createClass("http://www.person.example/Person");
		File destFile = File.createTempFile("ontModel", ".owl");
		ModelUtils.saveModel(ontModel, destFile);
		Assert.assertTrue(containsText(destFile, "http://www.person.example/Person"));
		destFile.delete();

		Model model = RDF2Go.getModelFactory().createModel();
		model.open();
		model.addStatement(new URIImpl("http://www.person.example/person"), RDF.type, new URIImpl("http://www.person.example/Person"));
		model.addStatement(new URIImpl("http://www.person.example/person"), RDF.value, "x");
		Assert.assertEquals(2, ModelUtils.countStatements(model));
		Assert.assertEquals(2, ModelUtils.getConceptWithProperties(model, new URIImpl("http://www.person.example/person")).size());
		ModelUtils.addNamespaces(model, "src/main/resources/config/sparql-compressor.properties");
		Assert.assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#", model.getNamespace("fma"));
		Files.writeString(destFile.toPath(), "ex=http://ex.example/#\n");
		ModelUtils.addNamespaces(model, destFile.getPath());
		Assert.assertEquals("http://ex.example/#", model.getNamespace("ex"));
		destFile.delete();
	}

	/**
	 * Test asserting a text in a file, is slow, better for debugging!
	 */
	private boolean containsText(String fileName, String text) {
		return containsText(new File(fileName), text);
	}

	/**
	 * Tests, if the text occurs in a given file. This is a pretty slow method,
	 * cause every line is read and tested for it. But way better for debugging
	 * as assertTrue(f.exists()).
	 */
	private boolean containsText(File file, String text) {
		boolean result = false;
		try {
			FileReader fr = new FileReader(file);
			BufferedReader in = new BufferedReader(fr);
			String str;
			// Stops at the first line that contains the text. A match spread over two lines is not
			// found, and a read error gives false.
			while ((str = in.readLine()) != null) {
				if (str.contains(text)) {
					result = true;
					break;
				}
			}
			in.close();
			fr.close();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

}
