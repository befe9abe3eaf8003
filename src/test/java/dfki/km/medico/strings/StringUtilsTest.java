/*
 * Tests the nested list encoding in StringUtils. A flat list is joined with " -=0=- ", and each
 * further level of nesting raises the number by one. Decoding splits only on the highest-level
 * divisor, so inner entries stay whole and can be decoded again. The last test also checks a few
 * small helpers.
 */
package dfki.km.medico.strings;

import dfki.km.medico.common.strings.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void testDecodeString() {
		// The highest level here is -=1=-, so the first decode gives "eins -=0=- zwei" and "drei
		// -=0=- vier", and decoding index 1 gives "drei" and "vier".
		String s = "eins -=0=- zwei -=1=- drei -=0=- vier";
		String[] alS1 = StringUtils.decodeString(s);
		String[] alS2 = StringUtils.decodeString(alS1[1]);
		Assert.assertEquals("vier", alS2[1]);
		// A string with no divisor decodes to a one-element array holding the string itself.
		s = "eins";
		alS1 = StringUtils.decodeString(s);
		Assert.assertEquals("eins", alS1[0]);
	}

	@Test
	public void testEncodeToStringArrayListOfString() {
		ArrayList<String> alS11 = new ArrayList<String>();
		alS11.add("eins");
		alS11.add("zwei");
		ArrayList<String> alS12 = new ArrayList<String>();
		alS12.add("drei");
		alS12.add("vier");
		ArrayList<String> alS2 = new ArrayList<String>();
		alS2.add(StringUtils.encodeToString(alS11));
		alS2.add(StringUtils.encodeToString(alS12));
		String s = StringUtils.encodeToString(alS2);
		
		Assert.assertEquals("eins -=0=- zwei -=1=- drei -=0=- vier", s);
		
		// Reports the highest-level divisor that the encoded string contains.
		Assert.assertEquals(" -=1=- ", StringUtils.getActEncodingDivisor(s));
		
		ArrayList<String> alS1 = new ArrayList<String>();
		alS1.add("eins");
		// A one-element list encodes to that element alone, with no divisor.
		s = StringUtils.encodeToString(alS1);
		
		Assert.assertEquals("eins", s);
		
	}

	@Test
	public void testTwiceNestedListAndHelpers() {
		ArrayList<String> alOuter = new ArrayList<String>();
		for (String sPrefix : new String[] { "a", "b" }) {
			ArrayList<String> alMiddle = new ArrayList<String>();
			for (String sInner : new String[] { "1", "2" }) {
				ArrayList<String> alInner = new ArrayList<String>();
				alInner.add(sPrefix + sInner + "x");
				alInner.add(sPrefix + sInner + "y");
				alMiddle.add(StringUtils.encodeToString(alInner));
			}
			alOuter.add(StringUtils.encodeToString(alMiddle));
		}
		String s = StringUtils.encodeToString(alOuter);
		// Two levels of nesting above the flat lists give level 2.
		Assert.assertEquals(" -=2=- ", StringUtils.getActEncodingDivisor(s));
		String[] sOuter = StringUtils.decodeString(s);
		Assert.assertEquals(2, sOuter.length);
		String[] sMiddle = StringUtils.decodeString(sOuter[1]);
		Assert.assertArrayEquals(new String[] { "b2x", "b2y" }, StringUtils.decodeString(sMiddle[1]));
		// a divisor in a later entry, and a trailing empty entry
		String[] sLater = { "a", "b -=0=- c", "" };
		Assert.assertArrayEquals(sLater, StringUtils.decodeString(StringUtils.encodeToString(sLater)));

		Assert.assertEquals("bonono", StringUtils.replaceAllStringWString("banana", "a", "o"));
		Assert.assertEquals("a,b", StringUtils.convertArrayListToString(new ArrayList<String>(Arrays.asList("a", "b")), ","));
		Assert.assertEquals("", StringUtils.convertArrayListToString(new ArrayList<String>()));
		// A trailing separator is skipped, so the result is "b" and not an empty string.
		Assert.assertEquals("b", StringUtils.getLastSplitElement("a/b/", "/"));
		// Each double quote gains a leading backslash.
		Assert.assertEquals("say \\\"hi\\\"", StringUtils.escapeString("say \"hi\""));
	}
}
