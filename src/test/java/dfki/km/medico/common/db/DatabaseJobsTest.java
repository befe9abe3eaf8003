/*
 * Runs DatabaseEvaluation against a live database whose URL and credentials come from the default
 * configuration file; each test opens a fresh connection in setUp, and tearDown drops the junit
 * tables and closes it, so a failed test leaves no table behind.
 */
package dfki.km.medico.common.db;

import dfki.km.medico.common.config.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * DatabaseConnector and DatabaseEvaluation against the MariaDB server named by the configuration.
 */
public class DatabaseJobsTest {

	private DatabaseEvaluation de;

	@Before
	public void setUp() throws Exception {
		Config c = Config.getInstance();
		de = new DatabaseEvaluation(c.getProperty("databaseUrl"), c.getProperty("databaseUser"), c.getProperty("databasePassword"));
		de.openConnection();
	}

	@After
	public void tearDown() throws Exception {
		// Tables are dropped only if they exist, since a test may fail before creating them or may
		// have deleted them itself.
		for (String sTable : new String[] { "junit_organs", "junit_evaluation" })
			if (de.existsTable(sTable))
				de.deleteTable(sTable);
		de.closeConnection();
	}

	@Test
	public void testTables() throws Exception {
		Assert.assertFalse(de.existsTable("junit_organs"));
		de.createTableFromArrayList(new ArrayList<String>(Arrays.asList("old")), "junit_organs");
		// A second create under the same name replaces the table: only the four new values are
		// read back, not old.
		de.createTableFromArrayList(new ArrayList<String>(Arrays.asList("liver", "lung", "it's \"the\" heart", "lung")), "junit_organs");
		Assert.assertTrue(de.existsTable("junit_organs"));
		// The list keeps the duplicate lung and the quotes inside the heart label; the set below
		// drops the duplicate, leaving three values.
		Assert.assertEquals(Arrays.asList("liver", "lung", "it's \"the\" heart", "lung"), de.getSQLQueryResultAsStringArrayList("select v from junit_organs"));
		Assert.assertEquals(new HashSet<String>(Arrays.asList("liver", "lung", "it's \"the\" heart")), de.getSQLQueryResultAsStringHashSet("select v from junit_organs"));

		de.addColumn("junit_organs", "label", "char(50)");
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("lung", "Lunge");
		hm.put("kidney", "Niere");
		// Only rows whose v matches a key get a label: both lung rows become Lunge, while kidney
		// has no row and none is added, so four rows remain.
		de.addHashMapEntriesToTable("junit_organs", "v", "label", hm);
		// Ordered by v, the rows are it's "the" heart, liver, lung, lung, which is why index 1 is
		// liver and indexes 2 and 3 carry Lunge.
		ArrayList<HashMap<String, String>> alRows = de.getSQLQueryResultAsStringHashSetArrayList("select v, label from junit_organs order by v");
		Assert.assertEquals(4, alRows.size());
		Assert.assertEquals("liver", alRows.get(1).get("v"));
		Assert.assertNull(alRows.get(1).get("label"));
		Assert.assertEquals("Lunge", alRows.get(2).get("label"));
		Assert.assertEquals("Lunge", alRows.get(3).get("label"));

		de.deleteTable("junit_organs");
		Assert.assertFalse(de.existsTable("junit_organs"));
	}

	@Test
	public void testSaveVectorStringTable() throws Exception {
		Vector<Vector<String>> vData = new Vector<Vector<String>>();
		vData.add(new Vector<String>(Arrays.asList("organ", "score")));
		// The first row gives the column names; saved alone, it stores no data rows.
		de.saveVectorStringTableToDB("junit_evaluation", vData);
		vData.add(new Vector<String>(Arrays.asList("liver", "0.9")));
		vData.add(new Vector<String>(Arrays.asList("the \"lung\"", "0.7")));
		de.saveVectorStringTableToDB("junit_evaluation", vData);
		// Ordered by score, 0.7 comes before 0.9, so the quoted lung is row 0 and liver is row 1.
		ArrayList<HashMap<String, String>> alRows = de.getSQLQueryResultAsStringHashSetArrayList("select organ, score from junit_evaluation order by score");
		Assert.assertEquals(2, alRows.size());
		Assert.assertEquals("the \"lung\"", alRows.get(0).get("organ"));
		Assert.assertEquals("0.9", alRows.get(1).get("score"));
	}
}
