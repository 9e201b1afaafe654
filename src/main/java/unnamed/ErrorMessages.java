/*
 * Holds user-facing error messages as string arrays grouped by kind: project file, build flag, VM
 * Pack, file write and file read. The arrays are instance fields, so each instance builds its own
 * copies. The error code and the last file and project names are static, so every instance shares
 * them.
 */
package unnamed;

/**
 * Error messages for project file, build flag, VM Pack and file errors.
 */
public class ErrorMessages implements ErrorConstants, BuildErrorConstants {

  /**
   * Project file errors
   */

  public String[] projectFileErrors = {
    "InstallAnywhere was unable to read the project file.",
    "InstallAnywhere was unable to read the copy of the project file.",
    "InstallAnywhere was unable to read the project file. The file was not found on the file system.",
    "InstallAnywhere was unable to write to the project file. The file was read-only."
  };

  /**
   * Build flag string input errors
   */

  public String[] buildFlagErrors = {
    "An unsupported build flag was entered at the prompt.",
    "Insufficient build flags were entered at the prompt."
  };

  /**
   * VM Pack errors
   */

  public String[] vmPackErrors = {
    "The selected VM Pack for the platform was replaced. The VM Pack was not available.",
    "The selected VM Pack for the platform was not found.",
    "The VM Pack was of an illegal format."
  };

  /**
   * File write errors
   */
  public String[] fileWriteErrors = {
    "InstallAnywhere was unable to write to the file. The file was not found on the file system.",
    "InstallAnywhere was unable to write to the file. It was in use by another process.",
    "InstallAnywhere was unable to write to the file. Make sure you have ample permissions to write to the file.",
    "InstallAnywhere was unable to write to the file."
  };

  /**
   * File read errors
   */
  public String[] fileReadErrors = {
    "InstallAnywhere was unable to read the file. The file was not found on the file system.",
    "InstallAnywhere was unable to read the file. It was in use by another process.",
    "InstallAnywhere was unable to read the file. Make sure you have ample permissions to read the file.",
    "InstallAnywhere was unable to read the file."
  };

  /**
   * The shared error state starts at 0 and null, and reset returns it to these values.
   */
  private static int errorCode = 0;
  private static String lastFileName = null, lastProjectName = null;

  /**
   * Because the fields are static, one call clears the code and both names for every instance at
   * once.
   */
  public static void reset() {
    errorCode = 0;
    lastFileName = null;
    lastProjectName = null;
  }
}
