/*
 * Checks how java.io.File.toURI turns Windows drive paths into URI strings: forward slashes and
 * backslashes give the same result, a space becomes %20, and the scheme is followed by a single
 * slash. Each test body runs only on Windows, so on other systems every test passes without
 * checking anything.
 */
package dfki.km.medico.common.resources;

import java.io.File;
import java.net.URI;

import org.apache.commons.lang.SystemUtils;
import org.junit.Assert;
import org.junit.Test;

public class TestUri {
	@Test
	public void testUri1() {
		if (SystemUtils.IS_OS_WINDOWS) {
			File f = new File("C:/DICOM/0001.dcm");
			URI uri = f.toURI();
			Assert.assertEquals("file:/C:/DICOM/0001.dcm", uri.toString());
		}
	}

	@Test
	public void testUri2() {
		if (SystemUtils.IS_OS_WINDOWS) {
			File f = new File("C:/DICOM Test/0001.dcm");
			URI uri = f.toURI();
			Assert.assertEquals("file:/C:/DICOM%20Test/0001.dcm", uri.toString());
		}
	}

	@Test
	public void testUri3() {
		if (SystemUtils.IS_OS_WINDOWS) {
			File f = new File("C:\\DICOM Test\\0001.dcm");
			URI uri = f.toURI();
			Assert.assertEquals("file:/C:/DICOM%20Test/0001.dcm", uri.toString());
		}
	}
	
	@Test
	public void testUri4() {
		if (SystemUtils.IS_OS_WINDOWS) {
			File f = new File("C:\\DICOM Test\\0001.dcm");
			URI uri = f.toURI();
			Assert.assertEquals("file:/C:/DICOM%20Test/0001.dcm", uri.toString());
		}
	}
	

}
