/*
 * Checks SAYT label lists and the tools built on them. A multilingual sayt2 list is written to the
 * old single-language format and read back. A plain SAYTList is stored and reloaded with
 * lowercased labels. Two command-line tools are run, their output files are checked, and those
 * files are deleted afterwards.
 */
package dfki.km.medico.common.sayt;

import dfki.km.medico.common.filesystem.FileReadUtils;
import dfki.km.medico.common.filesystem.FilesystemManipulation;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The old SAYT format, SAYTList and the two SAYT command-line tools.
 */
public class SaytJobsTest {

	/**
	 * Namespace prefix joined to the local names of the anatomy URIs expected from the Arm list.
	 */
	private static final String FMA = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#";

	/**
	 * Each test gets a fresh folder that JUnit removes afterwards, so stored lists do not
	 * accumulate.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void testOldFormatAndSAYTList() {
		SAYTListML saytListML = new SAYTListML("src/test/resources/sayt2/Arm.sayt2");
		// Keys are lowercased labels; each maps to a pair of URI and language code.
		Assert.assertArrayEquals(new String[] { FMA + "Anterior_part_of_arm", "de" }, saytListML.getMapLowercase().get("vorhergehendes teil des armes"));
		saytListML.storeToOldSAYTFormat(tmp.getRoot() + "/arm.sayt");
		SAYTListML saytOld = new SAYTListML();
		saytOld.loadFromOldSAYTFormat(tmp.getRoot() + "/arm.sayt");
		Assert.assertEquals(FMA + "Humerus", saytOld.getUri("Humerus"));
		// the old format has no languages: every label comes back as English
		saytOld.setLanguageFilter("en");
		// The query "vor" matches the German label regardless of case and returns it with its
		// original capitals.
		Assert.assertEquals(Arrays.asList("Vorhergehendes Teil des Armes"), saytOld.getAll("vor"));

		SAYTList saytList = new SAYTList();
		saytList.add("Left Lung", FMA + "Left_lung");
		saytList.add("Lung", FMA + "Lung");
		// Before storing, getLabel on this list returns null for an added URI.
		Assert.assertNull(saytList.getLabel(FMA + "Lung"));
		saytList.store(tmp.getRoot() + "/lung.sayt");
		SAYTList saytLoaded = new SAYTList(tmp.getRoot() + "/lung.sayt");
		Assert.assertEquals(FMA + "Lung", saytLoaded.getURI("lung"));
		// After reloading, labels are lowercase, so the capitalised query finds nothing.
		Assert.assertNull(saytLoaded.getURI("Lung"));
		Assert.assertEquals("left lung", saytLoaded.getLabel(FMA + "Left_lung"));
		// "left lung" is not returned for "Lu", so only labels starting with the query match.
		Assert.assertEquals(Arrays.asList("lung"), saytLoaded.getAll("Lu"));
	}

	@Test
	public void testTools() {
		// With no arguments the tool writes the RadLex sayt2 list read next; it is deleted right
		// after loading so later runs start clean.
		ExtractClassNames.main(new String[0]);
		String sList = "src/main/resources/data/sayt/radlex_owl_dl_without_anatomy.sayt2";
		SAYTListML saytListML = new SAYTListML(sList);
		FilesystemManipulation.deleteFile(sList);
		String sRadLex = "http://bioontology.org/projects/ontologies/radlex/radlex_owl_dl#";
		Assert.assertEquals(sRadLex + "RID3874", saytListML.getUri("mass"));
		Assert.assertEquals(sRadLex + "RID3890", saytListML.getUri("cyst"));
		// The prefixed label "finding:cyst" resolves to the same URI as "cyst".
		Assert.assertEquals(sRadLex + "RID3890", saytListML.getUri("finding:cyst"));
		Assert.assertEquals(sRadLex + "RID34300", saytListML.getUri("lesion"));

		// System.out is swapped for a buffer so the tool's message can be checked, and it is
		// restored right after the call.
		PrintStream psOut = System.out;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		System.setOut(new PrintStream(baos));
		DumpSaytList.main(new String[] { "src/test/resources/sayt2/Arm.sayt2" });
		System.setOut(psOut);
		String sOut = "src/main/resources/output/Arm.sayt2.txt";
		Assert.assertTrue(baos.toString().contains("Output written to " + sOut));
		String sDump = FileReadUtils.loadFileToString(sOut);
		FilesystemManipulation.deleteFile(sOut);
		// One line per entry, label then tab then URI; the English label "Anterior brachial
		// region" stands for the URI that also carries the German label.
		Assert.assertEquals("Anterior brachial region\t" + FMA + "Anterior_part_of_arm\nHumerus\t" + FMA + "Humerus\n", sDump);
	}
}
