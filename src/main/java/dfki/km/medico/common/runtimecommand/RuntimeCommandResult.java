/*
 * Holds the outcome of one external command run: its exit code and the captured standard output
 * (kept as input), error text and system-out text. The text fields start empty and the exit code
 * starts at -1. A runner fills the result through the setters. Callers then read it back field by
 * field, as a labelled dump, as one joined string, or as an error verdict.
 */
package dfki.km.medico.common.runtimecommand;

/**
 * this class provides a convenient way to retrieve all information which can
 * result from a execution at runtime. It contains exitCode, the input stream,
 * the error stream, and the system out.
 */
public class RuntimeCommandResult {
  /** ExitCode of the process. */
  private int iExitCode;

  /** Error stream of this process. */
  private String sError = "";

  /** Input stream of this process. */
  private String sInput = "";

  /** Out from the system (not only the process, but the system). */
  private String sSystemOut = "";

  /**
   * Null Constructor, initializes a new Result for Runtime Commands.
   */
  public RuntimeCommandResult() {
    // -1 marks a result that was never filled, for example when the process could not be started.
    // hasError() reports true for it, because -1 is not 0.
    this.iExitCode = -1;
  }

  /**
   * @return the iExitCode
   */
  public int getIExitCode() {
    return this.iExitCode;
  }

  /**
   * @param exitCode
   *          the iExitCode to set
   */
  public void setIExitCode(int exitCode) {
    this.iExitCode = exitCode;
  }

  /**
   * @return the sError
   */
  public String getSError() {
    return this.sError;
  }

  /**
   * @param error
   *          the sError to set
   */
  public void setSError(String error) {
    this.sError = error;
  }

  /**
   * @return the sInput
   */
  public String getSInput() {
    return this.sInput;
  }

  /**
   * @param input
   *          the sInput to set
   */
  public void setSInput(String input) {
    this.sInput = input;
  }

  /**
   * @return the sSystemOut
   */
  public String getSSystemOut() {
    return this.sSystemOut;
  }

  /**
   * @param systemOut
   *          the sSystemOut to set
   */
  public void setSSystemOut(String systemOut) {
    this.sSystemOut = systemOut;
  }

  /**
   * Returns all strings in order: exitCode, inputStream, errorStream, systemOut
   * 
   * @return all strings in order: exitCode, inputStream, errorStream, systemOut
   */
  public String getAllStrings() {
    // Each part is wrapped in [[...]] and ends with a newline, so an untouched result gives four
    // lines, the first being "[[ExitCode: -1]]".
    String sOut = "";
    sOut += "[[ExitCode: " + this.getIExitCode() + "]]\n";
    sOut += "[[InputStream: " + this.getSInput() + "]]\n";
    sOut += "[[ErrorStream: " + this.getSError() + "]]\n";
    sOut += "[[SystemOut: " + this.getSSystemOut() + "]]\n";

    return sOut;
  }

  /**
   * Returns last received strings in order: inputStream, errorStream, systemOut.
   * 
   * @return last received strings in order: inputStream, errorStream, systemOut
   */
  public String getOutputCombined() {
    // The three texts are joined with no separators, and the exit code is left out: input "a",
    // error "b" and an empty system out give "ab".
    String sOut = "";

    sOut += this.getSInput();
    sOut += this.getSError();
    sOut += this.getSSystemOut();

    return sOut;
  }

  /**
   * Returns whether there has been an error (with a input stream flag).
   * 
   * @param bAlsoRecognizeErrorStream
   *          TRUE: a non-empty error stream also counts as an error; FALSE:
   *          only a non-zero exit code counts as an error
   * @return boolean for detecting an error in this result
   */
  public boolean hasError(boolean bAlsoRecognizeErrorStream) {
    // The error-text test counts only when the flag is set. Otherwise, or when the error text is
    // empty, the exit code decides. So exit 0 with text on stderr is an error only when the flag
    // is true.
    if (bAlsoRecognizeErrorStream && !this.getSError().equals("")) {
      return true;
    } else if (this.getIExitCode() != 0) {
      return true;
    }

    return false;
  }

  /**
   * Returns whether there has been an error (judged by the exit code only,
   * ignoring the errorstream).
   * 
   * @return boolean for detecting an error in this result
   */
  public boolean hasError() {
    // Passes false, so only an exit code other than 0, including the initial -1, counts as
    // failure.
    return this.hasError(false);
  }

}
