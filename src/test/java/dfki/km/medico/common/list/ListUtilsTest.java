package dfki.km.medico.common.list;

import dfki.km.medico.common.datadump.DumpSystemOutUtils;
import dfki.km.medico.common.filesystem.FileWriteUtils;
import dfki.km.medico.common.html.HTMLUtils;
import dfki.km.medico.common.math.MathUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * List, table and map helpers, aggregations and set maths.
 */
public class ListUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void testSortHashMapByValues() {
		HashMap<String, Integer> hm = new HashMap<String, Integer>();
		hm.put("b", 2);
		hm.put("a", 1);
		hm.put("c", 2);
		LinkedHashMap<?, ?> lhmUp = ListUtils.sortHashMapByValues(new HashMap<String, Integer>(hm), true);
		Assert.assertEquals("[a, b, c]", lhmUp.keySet().toString());
		LinkedHashMap<?, ?> lhmDown = ListUtils.sortHashMapByValues(hm, false);
		Assert.assertEquals("{b=2, c=2, a=1}", lhmDown.toString());
		Assert.assertTrue(hm.isEmpty());
		Assert.assertEquals("b : 2\n", ListUtils.getDump(new HashMap<String, Integer>(Collections.singletonMap("b", 2))));
	}

	@Test
	public void testTablesAndFiles() throws Exception {
		ArrayList<String> al = new ArrayList<String>(Arrays.asList("a;1;x", "b;2", "c"));
		Assert.assertEquals(Arrays.asList("1", "2"), ListUtils.getValuesForColumnOfTextTable(al, ";", 1));

		Vector<Vector<String>> vTable = new Vector<Vector<String>>();
		vTable.add(new Vector<String>(Arrays.asList("name", "id", "extra")));
		vTable.add(new Vector<String>(Arrays.asList("Liver", "7197", "x")));
		vTable = ListUtils.trimVectorArray(vTable, 2);
		Assert.assertEquals("<table class=\"details\" border=\"0\" cellpadding=\"5\" cellspacing=\"2\" width=\"95%\">"
				+ "<tr><th>name</th><th>id</th></tr><tr><td>Liver</td><td>7197</td></tr></table>", HTMLUtils.createHTMLTableFromStringArray(vTable));

		FileWriteUtils.stringToFile("# ids\nLiver|7197\n\nLung|7195\n", tmp.getRoot() + "/ids.txt");
		ListUtils.convertFileHMToPropertiesFile(tmp.getRoot() + "/ids.txt", "\\|", tmp.getRoot() + "/ids.xml");
		Properties p = new Properties();
		p.loadFromXML(new FileInputStream(tmp.getRoot() + "/ids.xml"));
		Assert.assertEquals(2, p.size());
		Assert.assertEquals("7195", p.getProperty("Lung"));
	}

	@Test
	public void testAggregationsAndMaths() {
		List<String> list = Arrays.asList("x", "y", "x");
		Aggregation<String> agg = new Aggregation<String>();
		agg.load(list);
		Assert.assertEquals(Integer.valueOf(2), agg.getFrequencyDistribution().get("x"));
		Assert.assertEquals(2, agg.getDistinctValues().size());
		Assert.assertEquals(agg.getFrequencyDistribution(), MathUtils.getHistogram(list));
		Assert.assertEquals(Arrays.asList("x"), ListUtils.getListForSingleElement("x"));

		NumberAggregation na = new NumberAggregation();
		na.addNumber(1);
		na.addNumber(Integer.valueOf(2));
		na.addNumber(0.5f);
		na.addNumber(Float.valueOf(1.5f));
		Assert.assertArrayEquals(new double[] { 1, 2, 0.5, 1.5 }, na.getList(), 0);
		Assert.assertEquals(4, na.size());

		List<List<String>> powerSet = MathUtils.getPowerSet(Arrays.asList("a", "b", "c"));
		Assert.assertEquals(7, powerSet.size());
		Assert.assertEquals(Arrays.asList("a", "b", "c"), powerSet.get(6));
		Assert.assertEquals(4, MathUtils.removeSizes(powerSet, 1).size());
		Assert.assertEquals(6, MathUtils.removeSizes(powerSet, 3).size());
	}

	@Test
	public void testPrintArrayList() {
		PrintStream psOut = System.out;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		System.setOut(new PrintStream(baos));
		try {
			DumpSystemOutUtils.printArrayList(new ArrayList<String>(Arrays.asList("a", "b")));
		} finally {
			System.setOut(psOut);
		}
		Assert.assertEquals("a" + System.lineSeparator() + "b" + System.lineSeparator(), baos.toString());
	}
}
