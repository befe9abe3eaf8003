/*
 * Runs shell commands through RuntimeCommandUtils and checks the exit code, standard output and
 * standard error captured in RuntimeCommandResult, then checks how a hand-filled result answers
 * hasError, getOutputCombined and getAllStrings.
 */
package dfki.km.medico.common.runtimecommand;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;

public class RuntimeCommandUtilsTest {

	/**
	 * The 60-second timeout makes a command that never returns fail the test instead of stalling
	 * the run.
	 */
	@Test(timeout = 60000)
	public void testExecuteCommand() throws Exception {
		RuntimeCommandResult rcr = RuntimeCommandUtils.executeCommand("echo hello", false);
		Assert.assertEquals(0, rcr.getIExitCode());
		// The command's standard output comes back through getSInput with its trailing newline
		// kept.
		Assert.assertEquals("hello\n", rcr.getSInput());
		Assert.assertFalse(rcr.hasError());

		rcr = RuntimeCommandUtils.executeCommand("ls /nonexistent_medico_dir", false);
		// GNU ls exits with status 2 for a missing path; its message goes to getSError while
		// getSInput stays empty.
		Assert.assertEquals(2, rcr.getIExitCode());
		Assert.assertTrue(rcr.getSError().contains("nonexistent_medico_dir"));
		Assert.assertEquals("", rcr.getSInput());
		Assert.assertTrue(rcr.hasError());
		// more output than a pipe holds
		Assert.assertEquals(70000, RuntimeCommandUtils.executeCommand("head -c 70000 /dev/zero", false).getSInput().length());
	}

	@Test
	public void testExecuteCommandViaSH() {
		RuntimeCommandResult rcr = RuntimeCommandUtils.executeCommandViaSH("echo one; echo two", false);
		Assert.assertEquals(0, rcr.getIExitCode());
		// Through the sh variant, the second echo ends up in getSSystemOut and the first in
		// getSInput.
		Assert.assertEquals("two\n", rcr.getSSystemOut());
		Assert.assertEquals("one\n", rcr.getSInput());
		// Neither the helper script nor tmp.txt may be left in the working directory afterwards.
		Assert.assertFalse(new File("tmp_executeCommandViaSH.sh").exists());
		Assert.assertFalse(new File("tmp.txt").exists());
	}

	@Test
	public void testHasError() {
		RuntimeCommandResult rcr = new RuntimeCommandResult();
		// A new result counts as an error, but with exit code 0, text on standard error alone
		// counts only when hasError(true) is asked.
		Assert.assertTrue(rcr.hasError());
		rcr.setIExitCode(0);
		rcr.setSError("warning");
		Assert.assertFalse(rcr.hasError());
		Assert.assertTrue(rcr.hasError(true));
		rcr.setSInput("in");
		// Output and error text are joined with no separator.
		Assert.assertEquals("inwarning", rcr.getOutputCombined());
		Assert.assertEquals("[[ExitCode: 0]]\n[[InputStream: in]]\n[[ErrorStream: warning]]\n[[SystemOut: ]]\n", rcr.getAllStrings());
	}
}
