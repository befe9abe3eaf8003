/*
 * Runs external commands through Runtime.exec and packs their exit code and captured streams into
 * a RuntimeCommandResult. executeCommand does the actual run. executeCommandViaSH builds on it: it
 * writes the command into a temporary shell script that redirects stdout to a file, makes the
 * script executable, runs it, reads the file back with cat, and deletes both files. Both temporary
 * files use fixed names in the current working directory.
 */
package dfki.km.medico.common.runtimecommand;

import dfki.km.medico.common.filesystem.FilesystemManipulation;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class contains utility methods to use Runtime.getRuntime() more easily.
 *
 */
public class RuntimeCommandUtils {

  /**
   * returns the output. (via inputStream) also provide; concerning errors;
   * getter for: exitCode, inputStream and errorStream (optionally when
   * exitStatus greater than 0 -> output error stream as a string)
   *
   * @param sCommand
   *          the command to execute
   * @param bStopOnExit
   *          if true -> the program exits in case of a non exit code 0
   * @return RuntimeCommandResult the result of executing the command.
   *          ATTENTION: system.out will be empty since the stream's content
   *          has already been returned by getInputStream
   * @throws InterruptedException
   */
  public static RuntimeCommandResult executeCommand(String sCommand, boolean bStopOnExit) throws InterruptedException {
    // Collects the text of whichever stream is being read. It is reused for the error stream and
    // reset before the second read.
    String sOutput = "";

    RuntimeCommandResult rcr = new RuntimeCommandResult();

    try {

      // exec
      final Process process = Runtime.getRuntime().exec(sCommand);
      // Both streams are drained while the process runs, so a command that writes more than a
      // pipe holds does not block; they are closed once read, and their text is read below.
      final ByteArrayOutputStream baosInput = new ByteArrayOutputStream();
      final ByteArrayOutputStream baosError = new ByteArrayOutputStream();
      Thread tError = new Thread(() -> {
        try (InputStream isError = process.getErrorStream()) {
          isError.transferTo(baosError);
        } catch (IOException e) {
          e.printStackTrace();
        }
      });
      tError.start();
      try (InputStream isInput = process.getInputStream()) {
        isInput.transferTo(baosInput);
      }
      // Blocks until the process ends, so exitValue() below is read only after exit.
      process.waitFor();
      tError.join();
      process.getOutputStream().close();

      rcr.setIExitCode(process.exitValue());

      // report about error stream (in case of a not null exit status)
      if (process.exitValue() > 0) {

        // get error Stream
        InputStream stream = new ByteArrayInputStream(baosError.toByteArray());
        int charCode;

        // read error stream
        while ((charCode = stream.read()) != -1) {
          // Each byte from read() becomes the char with the same code (0 to 255), one byte at a
          // time.
          sOutput += (new String(Character.toChars(charCode)));
        }
        rcr.setSError(sOutput);

        // if we want to stop on error -> do it.
        if (bStopOnExit) {
          System.out.println("ExecuteCommand (" + sCommand + ") failed.");
          System.out.println("Exit Status: " + process.exitValue());
          System.out.println(sOutput);
          // Ends the whole JVM with status 2 after printing the command, the exit status and the
          // error text. Nothing after this line runs.
          System.exit(2);
        }

        // On this path the result carries only the exit code and the error text; the input field
        // stays empty.
        return rcr;
      }

      // get InputStream
      InputStream stream = new ByteArrayInputStream(baosInput.toByteArray());
      int charCode;

      // read InputStream
      while ((charCode = stream.read()) != -1) {
        sOutput += (new String(Character.toChars(charCode)));
      }
      rcr.setSInput(sOutput);

      // get ErrorStream
      stream = new ByteArrayInputStream(baosError.toByteArray());
      // Cleared so the error text does not start with the stdout text just read.
      sOutput = "";

      // read ErrorStream
      while ((charCode = stream.read()) != -1) {
        sOutput += (new String(Character.toChars(charCode)));
      }
      rcr.setSError(sOutput);

      // returning set container
      return rcr;

    } catch (IOException e) {
      // If exec or a stream read throws, the result is returned as far as it was filled. For
      // example, it keeps exit code -1 when the process never started.
      System.out.println("ExecuteCommand (" + sCommand + ") failed.");
      e.printStackTrace();
    }
    return rcr;
  }

  /**
   * returns the output. (via a file and inputStream) also provide; concerning
   * errors; getter for: exitCode, inputStream and errorStream (optionally when
   * exitStatus greater than 0 -> output error stream as a string)
   *
   * @param sCommand
   *          the command to execute
   * @param bStopOnExit
   *          if true -> the program exits in case of a non exit code 0
   * @return RuntimeCommandResult the result of executing the command (with
   *          system.out)
   */
  public static RuntimeCommandResult executeCommandViaSH(String sCommand, boolean bStopOnExit) {

    // Name for temporary Shell script
    String sPathTmpFile = "tmp_executeCommandViaSH.sh";

    RuntimeCommandResult rcr = new RuntimeCommandResult();

    try {
      FileWriter fwFile = new FileWriter(sPathTmpFile);
      BufferedWriter out = new BufferedWriter(fwFile);
      // The redirection sends the command's stdout into tmp.txt. That is why running the script
      // below yields empty input, and the text is recovered through cat.
      out.write(sCommand + " > tmp.txt");
      out.close();

      // make temporary Shell script executable
      RuntimeCommandUtils.executeCommand("chmod 755 " + sPathTmpFile, false);

      // execute Shell script
      rcr = RuntimeCommandUtils.executeCommand("./" + sPathTmpFile, bStopOnExit);

      // get File from SystemOut
      rcr.setSSystemOut(RuntimeCommandUtils.executeCommand("cat tmp.txt", false).getSInput());

      // clean up
      FilesystemManipulation.deleteFile("tmp_executeCommandViaSH.sh");
      // Both files are deleted only when every earlier step finished without an exception.
      FilesystemManipulation.deleteFile("tmp.txt");
    } catch (Exception e) {
      // Every exception is caught and only its message is printed. The caller then gets the last
      // assigned result, which may be the fresh one with exit code -1.
      System.out.println("Error: " + e.getMessage());
    }

    return rcr;
  }
}
