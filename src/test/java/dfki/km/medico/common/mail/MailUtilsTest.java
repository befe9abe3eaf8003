package dfki.km.medico.common.mail;

import dfki.km.medico.common.filesystem.FileReadUtils;

import java.io.File;
import java.util.HashMap;

import org.junit.Assert;
import org.junit.Test;

/**
 * Sends a mail through /usr/bin/mail to the local user "mail" and finds it in /var/mail/mail.
 */
public class MailUtilsTest {

	@Test
	public void testSendMail() throws Exception {
		String sSubject = "MEDICO test " + System.nanoTime();
		HashMap<String, String> hmMail = new HashMap<String, String>();
		hmMail.put("To", " ;mail");
		hmMail.put("Subject", sSubject + " it's");
		hmMail.put("Body", "Liver segmentation finished");

		Assert.assertFalse(MailUtils.sendMail(hmMail));
		Assert.assertFalse(new File("tmp_mail.txt").exists());

		String sMailbox = "";
		for (int i = 0; i < 50 && !sMailbox.contains(sSubject); i++) {
			Thread.sleep(100);
			sMailbox = FileReadUtils.loadFileToString("/var/mail/mail");
		}
		int iPos = sMailbox.indexOf("Subject: " + sSubject + " it's");
		Assert.assertTrue(iPos > -1);
		Assert.assertTrue(sMailbox.indexOf("Liver segmentation finished", iPos) > -1);
	}
}
