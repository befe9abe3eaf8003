/*
 * Sends one mail per recipient by running the system mail command through a shell, with the body
 * taken from a temporary file.
 */
package dfki.km.medico.common.mail;

import dfki.km.medico.common.filesystem.FileWriteUtils;
import dfki.km.medico.common.filesystem.FilesystemManipulation;
import dfki.km.medico.common.runtimecommand.RuntimeCommandResult;
import dfki.km.medico.common.runtimecommand.RuntimeCommandUtils;

import java.io.IOException;
import java.util.HashMap;

public class MailUtils
{
    /*
     * Mail-HashMap = Receiver:Subject:Body
     */

    public static boolean sendMail(HashMap<String, String> hmMail) throws IOException
    {
        boolean bReturn = false;

        // The map keys read are "To", "Subject" and "Body". The body file sits in the working
        // directory and is shared by every recipient's command.
        FileWriteUtils.stringToFile(hmMail.get("Body"), "tmp_mail.txt");

        // Recipients are separated by ';'; blank entries are skipped.
        String[] sSplit = hmMail.get("To").split(";");

        RuntimeCommandResult rcr = new RuntimeCommandResult();
        for (String sTo : sSplit)
        {
        	if (!sTo.trim().equals(""))
        		rcr = RuntimeCommandUtils.executeCommandViaSH("/usr/bin/mail -s " + shellQuote(hmMail.get("Subject")) + " " + shellQuote(sTo.trim()) + " < tmp_mail.txt", false);
        }

        FilesystemManipulation.deleteFile("tmp_mail.txt");

        // Only the last command's result is checked; true means it reported an error, and no
        // recipient at all gives false.
        if (rcr.hasError())
        {
        	bReturn = true;
        }
        
        
        return bReturn;
    }

    // wraps a value in single quotes so the shell treats it as one literal argument
    private static String shellQuote(String s)
    {
        // Each inner quote becomes '\'' so it ends, escapes and reopens the quoting: it's becomes
        // 'it'\''s'.
        return "'" + String.valueOf(s).replace("'", "'\\''") + "'";
    }
    
}
