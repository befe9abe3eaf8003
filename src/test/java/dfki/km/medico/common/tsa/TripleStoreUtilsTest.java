/*
 * JUnit tests that build small RDF2Go models, serialize them and check TripleStoreUtils on the
 * strings. They cover merging two serializations, detecting an empty one, finding the subject and
 * object of the first match, and counting statements after a reparse. Write exceptions are only
 * printed, so a failed write shows up as a failed assertion or a NullPointerException.
 */
package dfki.km.medico.common.tsa;

import dfki.km.medico.tsa.generated.unified.AnatomicalEntity;

import java.io.IOException;
import java.io.StringWriter;

import org.junit.Assert;
import org.junit.Test;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class TripleStoreUtilsTest {

	@Test
	public void testCombineSerializedModels() {

		String combineSerializedModels = null;
		String sModel1 = null;
		String sModel2 = null;

		TripleStoreConnection tsc = new TripleStoreConnection();
		// One AnatomicalEntity is created in each of two named models, so the two serializations
		// can be merged and compared below.
		new AnatomicalEntity(tsc.getModel(new URIImpl("http://model1")), "http://organ1", true);
		new AnatomicalEntity(tsc.getModel(new URIImpl("http://model2")), "http://organ2", true);

		try {
			StringWriter sw = new StringWriter();
			tsc.getModel(new URIImpl("http://model1")).writeTo(sw);
			sModel1 = sw.toString();
			sw.close();
			StringWriter sw2 = new StringWriter();
			tsc.getModel(new URIImpl("http://model2")).writeTo(sw2);
			sModel2 = sw2.toString();
			combineSerializedModels = TripleStoreUtils.combineSerializedModels(sModel1, sModel2);
		} catch (ModelRuntimeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only lengths are checked: the merged string must be longer than each input; a null merge
		// fails here with a NullPointerException.
		Assert.assertTrue(combineSerializedModels.length()>sModel1.length()&&combineSerializedModels.length()>sModel2.length());
	}

	@Test
	public void testIsEmpty(){
		Model model1 = RDF2Go.getModelFactory().createModel();
		model1.open();
		try {
			StringWriter sw = new StringWriter();
			model1.writeTo(sw);
			String sModel = sw.toString();
			// A model with no statements must read back as empty; after one statement is added it
			// must not.
			Assert.assertTrue(TripleStoreUtils.isEmptySerializedModel(sModel));
			model1.addStatement(new URIImpl("http://subject"), new URIImpl("http://predicate"), new URIImpl("http://object"));
			StringWriter sw2 = new StringWriter();
			model1.writeTo(sw2);
			String sModel2 = sw2.toString();
			Assert.assertFalse(TripleStoreUtils.isEmptySerializedModel(sModel2));
		} catch (ModelRuntimeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Test
	public void testFindInSerializedModel() {
		Model model = RDF2Go.getModelFactory().createModel();
		model.open();
		model.addStatement(new URIImpl("http://organ1"), new URIImpl("http://partOf"), new URIImpl("http://organ2"));
		String s = TripleStoreUtils.getStringSerialization(model);
		Assert.assertEquals("http://organ2", TripleStoreUtils.getFindStatementsObjectFromSerializedModel(s, new URIImpl("http://organ1"), Variable.ANY, Variable.ANY));
		Assert.assertEquals("http://organ1", TripleStoreUtils.getFindStatementsSubjectFromSerializedModel(s, Variable.ANY, Variable.ANY, new URIImpl("http://organ2")));
		// organ2 is never a subject, so the object lookup must return null.
		Assert.assertNull(TripleStoreUtils.getFindStatementsObjectFromSerializedModel(s, new URIImpl("http://organ2"), Variable.ANY, Variable.ANY));
		// The reparsed model must hold exactly the one statement added above; three ANY variables
		// match every statement.
		Assert.assertEquals(1, TripleStoreUtils.getStatementsCount(TripleStoreUtils.getModelFromSerialization(s), Variable.ANY, Variable.ANY, Variable.ANY));
	}
}
