/*
 * Collects launcher settings for a generated installer into a Hashtable and writes them as a
 * key=value properties file for one target platform. write fills the entries shared by every
 * platform through populateCommon, which reads the constructor's fields and the installer's
 * BuildSettings. It then adds one platform's class path and VM entries, picks a header and hands
 * off to writeFile. writeFile makes the parent directory and opens the file, writeToStream picks
 * the line separator bytes, and writeEntries emits the header and entries and closes the stream.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class LaxPropertiesWriter
{
  public String applicationName;
  public boolean useConsole;
  public boolean redirectToInstallFiles;
  public String extraSetting;
  public boolean extraFlag;
  public String win32VmName;
  public String macVm;
  public String unixVmName;
  public String javaVm;
  public String unixUiDefault;
  public String resourceDir;

  /**
   * Only stores the arguments and checks none of them, so applicationName and resourceDir must be
   * non-null by the time write runs, because Hashtable.put throws NullPointerException on a null
   * value.
   */
  public LaxPropertiesWriter(String applicationName, String resourceDir, boolean useConsole, boolean redirectToInstallFiles, String extraSetting, boolean extraFlag, String win32VmName, String macVm, String unixVmName, String javaVm, String unixUiDefault)
  {
    this.unixUiDefault = unixUiDefault;
    this.applicationName = applicationName;
    this.useConsole = useConsole;
    this.redirectToInstallFiles = redirectToInstallFiles;
    this.extraSetting = extraSetting;
    this.extraFlag = extraFlag;
    this.win32VmName = win32VmName;
    this.macVm = macVm;
    this.unixVmName = unixVmName;
    this.javaVm = javaVm;
    this.resourceDir = resourceDir;
  }

  /**
   * platform selects the entries, header and line ending: 0 Mac OS, 1 Win32, 2 Solaris, 3 Java;
   * any other code gets the Unix entries with a UNIX header and is written with code 2, so its
   * lines end in LF.
   */
  public void write(Installer installer, int platform, File file, BuildLog log)
    throws IOException
  {
    Hashtable hashtable = new Hashtable();
    populateCommon(installer, hashtable);
    String str = "";

    switch (platform)
    {
    case 0:
      populateMac(hashtable);
      writeFile(file, "#THIS FILE IS MACHINE GENERATED; DO NOT MODIFY. (MAC OS)  http://www.installer.example/", hashtable, 0, log);
      break;
    case 1:
      populateWin32(hashtable);
      writeFile(file, "#THIS FILE IS MACHINE GENERATED; DO NOT MODIFY. (WIN 32)  http://www.installer.example/", hashtable, 1, log);
      break;
    case 2:
      populateUnix(hashtable);
      writeFile(file, "#THIS FILE IS MACHINE GENERATED; DO NOT MODIFY. (SOLARIS)  http://www.installer.example/", hashtable, 2, log);
      break;
    case 3:
      populateJava(hashtable);
      writeFile(file, "#THIS FILE IS MACHINE GENERATED; DO NOT MODIFY. (JAVA)  http://www.installer.example/", hashtable, 3, log);
      break;
    default:
      populateUnix(hashtable);
      writeFile(file, "#THIS FILE IS MACHINE GENERATED; DO NOT MODIFY. (UNIX)  http://www.installer.example/", hashtable, 2, log);
    }
  }

  public static void writeFile(File file, String header, Hashtable hashtable, int platform, BuildLog log)
    throws IOException
  {
    // A failed mkdirs is only logged; if the directory is really missing, the FileOutputStream
    // below throws instead.
    File parentDir = new File(file.getParent());
    if ((!parentDir.exists()) && 
      (!parentDir.mkdirs()))
    {
      log.log("Unable to create directory to hold the Installer's LAX properties file.", false);
    }

    FileOutputStream fileOutputStream = new FileOutputStream(file);
    // writeToStream closes the stream when it finishes, so nothing is left open here on success.
    writeToStream(fileOutputStream, header, hashtable, platform);
  }

  public static void writeToStream(OutputStream stream, String header, Hashtable hashtable, int platform) throws IOException
  {
    // line separator: CR for Mac OS, CRLF for Win32, LF otherwise
    byte[] lineSeparator = null;

    switch (platform)
    {
    case 0:
      lineSeparator = new byte[] { 13 };
      break;
    case 1:
      lineSeparator = new byte[] { 13, 10 };
      break;
    default:
      lineSeparator = new byte[] { 10 };
    }
    // Platform 3 (Java) falls into the default branch and gets LF line endings like Unix.
    writeEntries(stream, header, hashtable, lineSeparator);
  }

  public static void writeEntries(OutputStream stream, String header, Hashtable hashtable, byte[] lineSeparator)
    throws IOException
  {
    // Every String-to-byte conversion here uses String.getBytes(), so the platform default charset
    // decides the output bytes.
    byte[] equalsBytes = "=".getBytes();
    Enumeration keys = hashtable.keys();
    String key = null;
    String value = null;

    // The layout is the header, a blank line, then each entry as key=value followed by two
    // separators (a blank line between entries), and one last separator. Hashtable enumeration
    // order is not fixed, so the order of entries in the file can vary.
    stream.write(header.getBytes());
    stream.write(lineSeparator);
    stream.write(lineSeparator);

    while (keys.hasMoreElements())
    {
      // Both key and value go through encodePropertyString before writing, and the value is looked
      // up with the encoded key.
      key = InstallerUtil.encodePropertyString((String)keys.nextElement());
      value = InstallerUtil.encodePropertyString((String)hashtable.get(key));

      // A null from the encoder is written as an empty value, giving a line such as key=.
      if (value == null)
      {
        value = "";
      }

      stream.write(key.getBytes());
      stream.write(equalsBytes);
      stream.write(value.getBytes());
      stream.write(lineSeparator);
      stream.write(lineSeparator);
    }

    stream.write(lineSeparator);
    stream.flush();
    // The stream is closed here, so callers hand over ownership and must not write to it
    // afterwards.
    stream.close();
  }

  private void populateCommon(Installer installer, Hashtable hashtable)
  {
    // Every value put in this method must be non-null, since Hashtable rejects null; this includes
    // the strings returned by the BuildSettings getters below.
    hashtable.put("lax.version", Installer.getVersionString());

    hashtable.put("lax.nl.java.launcher.main.class", "com.zerog.lax.LAX");
    hashtable.put("lax.nl.java.launcher.main.method", "main");

    hashtable.put("lax.main.class", "com.zerog.ia.installer.Main");
    hashtable.put("lax.main.method", "main");

    hashtable.put("lax.application.name", this.applicationName);
    hashtable.put("lax.user.dir", ".");

    hashtable.put("lax.resource.dir", this.resourceDir);

    hashtable.put("lax.nl.java.option.verify.mode", "none");
    hashtable.put("lax.nl.java.option.check.source", "off");

    BuildSettings buildSettings = (BuildSettings)installer.getBuildSettings();

    String validVMList = buildSettings.getValidVMList();
    // A null or empty list from the build settings falls back to the fixed default J2,J1,MSJ.
    if ((validVMList == null) || (validVMList.equals("")))
    {
      hashtable.put("lax.nl.valid.vm.list", "J2,J1,MSJ");
    }
    else
    {
      hashtable.put("lax.nl.valid.vm.list", validVMList);
    }

    hashtable.put("lax.command.line.args", "$CMD_LINE_ARGUMENTS$");
    // Console mode sends all three streams to the console; otherwise stdin gets an empty value,
    // and stdout and stderr go either to install.stdout and install.stderr or to whatever the
    // build settings name.
    if (this.useConsole)
    {
      hashtable.put("lax.stdin.redirect", "console");
      hashtable.put("lax.stdout.redirect", "console");
      hashtable.put("lax.stderr.redirect", "console");
    }
    else
    {
      hashtable.put("lax.stdin.redirect", "");
      if (this.redirectToInstallFiles)
      {
        hashtable.put("lax.stdout.redirect", "install.stdout");
        hashtable.put("lax.stderr.redirect", "install.stderr");
      }
      else
      {
        String stderrRedirect = buildSettings.getStderrRedirect();
        String stdoutRedirect = buildSettings.getStdoutRedirect();
        hashtable.put("lax.stdout.redirect", stdoutRedirect);
        hashtable.put("lax.stderr.redirect", stderrRedirect);
      }
    }

    String minHeapSize = buildSettings.getMinHeapSize();
    String maxHeapSize = buildSettings.getMaxHeapSize();

    hashtable.put("lax.nl.java.option.java.heap.size.initial", minHeapSize);
    hashtable.put("lax.nl.java.option.java.heap.size.max", maxHeapSize);

    // debug is 1 only when a remote debugger address is set and non-empty, and it is used as a
    // boolean below.
    int debug = (buildSettings.getInstallerRemoteDebugger() != null) && (buildSettings.getInstallerRemoteDebugger().length() > 0) ? 1 : 0;

    StringBuffer buffer = new StringBuffer();
    buffer.append(buildSettings.getOptionalInstallerArguments());
    // Example: optional arguments -Xss1m and debugger address host:8000 give "-Xss1m -Xdebug
    // -Xnoagent -Djava.compiler=NONE -Xrunjdwp:transport=dt_socket,server=n,address=host:8000".
    if (debug != 0) buffer.append(" -Xdebug -Xnoagent -Djava.compiler=NONE -Xrunjdwp:transport=dt_socket,server=n,address=").append(buildSettings.getInstallerRemoteDebugger());

    hashtable.put("lax.nl.java.option.additional", buffer.toString());
  }

  private void populateMac(Hashtable hashtable)
  {
    // Mac, Unix and Java class paths separate entries with ':', while Win32 uses ';' and adds
    // resource/jdglue.zip; each archive is listed both one level up and in the current directory.
    hashtable.put("lax.class.path", "../InstallerData/IAClasses.zip:../InstallerData/Execute.zip:InstallerData/Execute.zip:../InstallerData/Resource1.zip:InstallerData/Resource1.zip:../InstallerData:InstallerData");

    hashtable.put("lax.nl.current.vm", this.macVm != null ? this.macVm : "");
  }

  private void populateWin32(Hashtable hashtable)
  {
    String minVersion = "3167";

    hashtable.put("lax.class.path", "../InstallerData/IAClasses.zip;resource/jdglue.zip;../InstallerData/Execute.zip;InstallerData/Execute.zip;../InstallerData/Resource1.zip;InstallerData/Resource1.zip;../InstallerData;InstallerData");

    // A null or blank VM name gives an empty value; otherwise the name is placed under
    // resource\jre with backslashes, so jre1 becomes resource\jre\jre1.
    hashtable.put("lax.nl.current.vm", (this.win32VmName != null) && (!this.win32VmName.trim().equals("")) ? "resource\\jre\\" + this.win32VmName : "");

    // A null win32VmName is written as an empty value, matching the line above.
    hashtable.put("lax.installer.win32.internal.property.0", this.win32VmName != null ? this.win32VmName : "");

    hashtable.put("lax.nl.win32.i386.microsoft.java.compiler", "on");
    // minVersion is a fixed string written as is.
    hashtable.put("lax.nl.win32.microsoftvm.min.version", minVersion);
  }

  private void populateUnix(Hashtable hashtable)
  {
    hashtable.put("lax.class.path", "../InstallerData/IAClasses.zip:../InstallerData/Execute.zip:InstallerData/Execute.zip:../InstallerData/Resource1.zip:InstallerData/Resource1.zip:../InstallerData:InstallerData");

    // Same rule as Win32 but with forward slashes: jre1 becomes resource/jre/jre1, while a null or
    // whitespace-only name gives an empty value.
    hashtable.put("lax.nl.current.vm", (this.unixVmName != null) && (!this.unixVmName.trim().equals("")) ? "resource/jre/" + this.unixVmName : "");

    // A null unixUiDefault throws here as Hashtable does not take nulls.
    hashtable.put("lax.installer.unix.internal.property.0", this.unixVmName != null ? this.unixVmName : "");
    hashtable.put("lax.installer.unix.ui.default", this.unixUiDefault);
  }

  private void populateJava(Hashtable hashtable)
  {
    // The Java target loads everything from install.zip, and a null javaVm is written as an empty
    // value.
    hashtable.put("lax.class.path", "install.zip");
    hashtable.put("lax.nl.current.vm", this.javaVm != null ? this.javaVm : "");
  }
}
