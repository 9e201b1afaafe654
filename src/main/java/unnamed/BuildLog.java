/*
 * Collects the outcome of one installer build and writes it either as XML appended to buildlog.xml
 * or as a plain-text report on a console writer. One instance is shared through getInstance.
 * startBuild opens a build, the add and set methods record script, platform, install-resource and
 * other errors, and endBuild writes everything out and drops the instance so the next build gets a
 * fresh one. The mode is fixed once at class load by xmlLogging, and each method branches on it:
 * XML mode builds an element tree, while text mode fills parallel vectors that writeLog prints.
 * The success flag is cleared by fatal errors, install errors and FAILURE statuses.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class BuildLog implements Serializable {
    public static final boolean logEnabled = BuildSettings.isLogEnabled();
    private Vector pendingLines = null;
    /**
     * Root element written for a new file. In append mode startBuild replaces it with the
     * BuildInstance element, so only that element is written before a new closing root tag.
     */
    private XmlElement buildLog = null;
    private XmlElement buildInstance = null;
    /**
     * XML mode only: each section is created by whichever method first records into it, and
     * endBuild creates any that are still missing, so every build writes every section.
     */
    private XmlElement script = null;
    private XmlElement installResources = null;
    private XmlElement otherErrors = null;
    private XmlElement installers = null;
    private XmlElement platforms = null;
    private XmlElement buildList = null;
    /**
     * Text mode lookup from platform key to a padded label; it is built on the first
     * setPlatformStatus call.
     */
    private Properties platformNames = null;
    private static String lineSeparator =
            System.getProperty("line.separator");
    /**
     * Text mode only: the vectors come in pairs kept in step, so entry i of fatalErrors belongs
     * with entry i of fatalReasons, and likewise for the non-fatal pair and the label and status
     * pair; every adder appends to both vectors of a pair.
     */
    private Vector fatalErrors = null;
    private Vector fatalReasons = null;
    private Vector nonFatalErrors = null;
    private Vector nonFatalReasons = null;
    private Vector platformLabels = null;
    private Vector platformStatuses = null;
    private String buildName = null;
    /**
     * Stays null until setScriptStatus runs; writeLog then reports the script as unsuccessfully
     * written.
     */
    private String scriptStatus = null;
    private String scriptReason = null;
    /**
     * True means writeLog writes a complete document; false means it writes one element followed
     * by a new closing root tag at the position the constructor found.
     */
    private boolean isNewFile = false;
    /**
     * Set by addStatusElement; endBuild only trusts a search of the Platforms section once a
     * platform status has been added.
     */
    private boolean platformReported = false;
    private Calendar startTime = null;
    private Calendar endTime = null;
    private DateFormat dateFormat = null;
    /**
     * Opened by the constructor in XML mode and closed by writeLog, so one instance can write only
     * once.
     */
    private RandomAccessFile logFile = null;
    private static File buildLogFile = null;

    static {
        // Static initializers run in textual order, so this block must stay above xmlLogging;
        // otherwise buildLogFile would still be null when xmlLogging is computed.
        buildLogFile = new File("buildlog.xml");
    }

    /**
     * File.canRead is false for a file that does not exist, so XML logging runs only when
     * buildlog.xml already exists in the working directory, can be read and written, and the
     * feature flag is on.
     */
    public static final boolean xmlLogging =
            buildLogFile.canRead()
            && buildLogFile.canWrite()
            && FeatureFlags.isEnabled(FeatureFlags.XML_BUILD_LOG);
    private Hashtable table = new Hashtable();
    private static BuildLog instance = null;
    /**
     * Starts true and is only ever set to false during a build; writeLog prints the verdict from
     * it in text mode.
     */
    public boolean success = true;

    private BuildLog() throws IOException {
        // DateFormat style constants: SHORT for the date and MEDIUM for the time, in the default
        // locale.
        dateFormat = DateFormat.getDateTimeInstance(3, 2);
        success = true;
        if (xmlLogging) {
            logFile = new RandomAccessFile(buildLogFile, "rw");
            // A file shorter than 50 bytes is written as a new document from the start rather than
            // searched for a closing tag.
            isNewFile = logFile.length() < 50L;
            if (!isNewFile) {
                // scan backwards for the last "</" and position the file just before it
                int previousByte = 32;
                // Reads one byte per seek, from the last byte of the file down to the first.
                for (int i = 1; i <= logFile.length(); i++) {
                    logFile.seek(logFile.length() - i);
                    int currentByte = logFile.read();
                    // A match is the current byte followed by the byte read in the previous step.
                    // previousByte starts as a value that cannot complete the pair, so the last
                    // byte alone never matches. For a file ending in "</BuildLog>" plus a newline,
                    // the match comes at i = 12, and the file is left at length - 13.
                    if ((currentByte == 60) && (previousByte == 47)) {
                        // The return skips creating the root element; in append mode startBuild
                        // supplies the element that gets written.
                        logFile.seek(logFile.length() - i - 1L);
                        return;
                    }
                    previousByte = currentByte;
                }
                // No closing tag: the file is no log to append to, and is written anew.
                isNewFile = true;
                logFile.setLength(0L);
            }
            buildLog = new XmlElement("BuildLog");
            buildLog.setAttribute("created",
                                         dateFormat.format(
                                         Calendar.getInstance().getTime()));
        } else {
            // These vectors exist only in text mode; they stay null in XML mode, where no method
            // reads them.
            fatalErrors = new Vector();
            fatalReasons = new Vector();
            nonFatalErrors = new Vector();
            nonFatalReasons = new Vector();
            platformLabels = new Vector();
            platformStatuses = new Vector();
        }
    }

    /**
     * A new instance is built when none exists. If the constructor throws, the previous value,
     * possibly null, is returned.
     */
    public static BuildLog getInstance() {
        if (instance == null) {
            try {
                instance = new BuildLog();
            } catch (IOException e) { }
        }
        return instance;
    }

    /**
     * Must run before endBuild in XML mode, because endBuild adds every section to the
     * buildInstance created here.
     */
    public void startBuild(String buildName, String pathToProject) {
        startTime = Calendar.getInstance();
        this.buildName = buildName;
        if (xmlLogging) {
            buildInstance = new XmlElement("BuildInstance");
            buildInstance.setAttribute("name", buildName);
            buildInstance.setAttribute("path", pathToProject);
            buildInstance.addTextElement("BuildBegin",
                                         dateFormat.format(startTime.getTime()));
            // A new file gets BuildInstance under a fresh BuildLog root. When appending, the
            // existing file already has its root, so BuildInstance itself becomes what writeLog
            // writes.
            if (isNewFile) {
                buildLog.addChild(buildInstance);
            } else {
                buildLog = buildInstance;
            }
        } else {
            // Text mode prints the header at once, whereas XML mode holds everything in memory
            // until endBuild.
            printLine("\n\nGenerating build output for the build of \"" + this.buildName + "\"");
            printLine("The project file being built is located at \"" + pathToProject + "\"");
        }
    }

    public void endBuild() {
        endTime = Calendar.getInstance();
        if (xmlLogging) {
            buildInstance.addTextElement("BuildEnd",
                                         dateFormat.format(endTime.getTime()));
            // Sections are attached in a fixed order: Script, InstallResources, OtherErrors,
            // Installers (wrapping Platforms), then BuildList.
            if (script == null) {
                script = new XmlElement("Script");
            }
            buildInstance.addChild(script);
            if (installResources == null) {
                installResources = new XmlElement("InstallResources");
            }
            buildInstance.addChild(installResources);
            if (otherErrors == null) {
                otherErrors = new XmlElement("OtherErrors");
            }
            buildInstance.addChild(otherErrors);
            installers = new XmlElement("Installers");
            buildInstance.addChild(installers);
            // Installers fails when no platform was ever reported, or when a FAILURE status is
            // found under Platforms. For example, Win32VM SUCCESS plus LinuxVM FAILURE gives
            // FAILURE, while only SUCCESS entries give SUCCESS.
            if (platforms == null) {
                platforms = new XmlElement("Platforms");
                platforms.setAttribute("status", "FAILURE");
                installers.setAttribute("status", "FAILURE");
            } else if (platformReported && XmlSearch.findFirst(platforms, "status", "FAILURE") != null) {
                installers.setAttribute("status", "FAILURE");
            } else {
                installers.setAttribute("status", "SUCCESS");
            }
            installers.addChild(platforms);
            if (buildList == null) {
                buildList = new XmlElement("BuildList");
            }
            buildInstance.addChild(buildList);
        } else {
            // writeLog ignores its element in text mode and prints the summary from the vectors
            // instead.
            buildLog = null;
        }
        writeLog(buildLog);
        // Dropping the singleton makes the next getInstance build a new instance, which reopens
        // the log file and starts with empty state.
        instance = null;
    }

    public void writeLog(XmlElement theElement) {
        if (xmlLogging) {
            // The rendered lines are joined with the platform line separator into lastLog.
            XmlWriter.collectLines(theElement, logLines);
            StringBuffer stringBuffer = new StringBuffer();
            String separator = System.getProperty("line.separator");
            for (int i = 0; i < logLines.size(); i++) {
                stringBuffer.append(logLines.elementAt(i).toString());
                stringBuffer.append(separator);
            }
            lastLog = stringBuffer.toString();
            if (isNewFile) {
                // A new document is written from the current position, which is the start of the
                // file for a new file.
                XmlWriter.writeDocument(theElement, logFile);
            } else
            {
                try {
                    // When appending, writing starts just before the old closing tag, so the
                    // element goes there and a closing root tag is written after it.
                    logFile.writeBytes(lineSeparator);
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                XmlWriter.writeElement(theElement,logFile,1);
                try {

                    logFile.writeBytes("</BuildLog>"+lineSeparator);
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                } finally {
                    try {
                        logFile.close();
                        // Setting logFile to null makes the close below skip a second close; for a
                        // new file that close is the only one.
                        logFile = null;
                    } catch (IOException ioe) {
                    }

                }
            }
            try {
                if (logFile != null) {
                    logFile.close();
                }
            } catch (IOException ioe) {
            }

            return;
        }

        // endTime is set by endBuild, so in text mode this summary must be reached through
        // endBuild.
        printLine("BUILD ENDING @ " + dateFormat.format(endTime.getTime()));
        printNewLine();
        printLine("================================================================================");
        printNewLine();
        printLine("\nStatus for the build of \"" + buildName + "\"");
        // "un" and "successfully" print as one word. A null scriptStatus, where setScriptStatus
        // was never called, also counts as unsuccessful and clears success.
        printText("\nThe installer script was ");
        if (!"SUCCESS".equals(scriptStatus)) {
            success = false;
            printText("un");
        }
        printLine("successfully written to disk.");
        if (!"SUCCESS".equals(scriptStatus)) {
            printLine("\tReason: " + scriptReason);
        }
        // The total counts both kinds. For example, one fatal and one non-fatal entry print "A
        // total of 2 errors were reported."
        if ((fatalErrors.size() > 0) || (nonFatalErrors.size() > 0)) {
            printLine("\nA total of "
                              + (fatalErrors.size() + nonFatalErrors.size())
                              + " errors were reported.");
            if (fatalErrors.size() > 0) {
                printLine("\nThere were " + fatalErrors.size()
                                  + " fatal errors: ");
                for (int i = 0; i < fatalErrors.size(); i++) {
                    if ((String) fatalErrors.elementAt(i) != null) {
                        printText("   " + (String) fatalErrors.elementAt(i));
                    }
                    // Each fatal entry prints indented on its own line, and ". Reason: " is
                    // appended only when the matching reason is non-empty; addOtherError stores
                    // empty reasons, so its entries print without one.
                    if (((String) fatalErrors.elementAt(i) != null)
                        && (((String) fatalReasons.elementAt(i)).length() > 0)) {
                        printLine(". Reason: "
                                          + (String) fatalReasons.elementAt(i));
                    } else {
                        printNewLine();
                    }
                }
            }
            if (nonFatalErrors.size() > 0) {
                printLine("\nThere were " + nonFatalErrors.size()
                                  + " non-fatal errors: ");
                for (int i = 0; i < nonFatalErrors.size(); i++) {
                    if ((String) nonFatalReasons.elementAt(i) != null) {
                        printText("   "
                                          + (String) nonFatalErrors.elementAt(i));
                    }
                    if (((String) nonFatalReasons.elementAt(i) != null)
                        && (((String) nonFatalReasons.elementAt(i)).length() > 0)) {
                        printLine(". Reason: "
                                          + (String) nonFatalReasons.elementAt(i));
                    } else {
                        printNewLine();
                    }
                }
            }
        } else {
            printLine("\nNo errors were reported to the build log");
        }
        printLine("\nPlatform status:\n");
        // Each line pairs label i with status i. For example, key Win32VM with SUCCESS prints
        // three spaces, its padded "Web - " label, then " Status: SUCCESS".
        for (int i = 0; i < platformStatuses.size(); i++) {
            String stat = (String) platformStatuses.elementAt(i);
            printLine("   "
                              + (String) platformLabels.elementAt(i)
                              + " Status: " + stat);
        }
        printNewLine();
        // The verdict reflects every earlier clearing of success, including the script check just
        // above.
        printText("THE BUILD WAS ");
        if (success) {
            printText("A");
        } else {
            printText("NOT A");
        }
        printLine(" SUCCESS");
        printNewLine();
        printLine("================================================================================");
        printNewLine();
    }

    //Adds an error element under parentElement.
    public XmlElement addBuildError(XmlElement parentElement,
                                          String text, boolean isFatal) {
        // The type strings set here must match the "Fatal Error" search in getErrors, or fatal
        // entries would not be returned from XML mode.
        XmlElement errorNode = new XmlElement("Build Error");
        errorNode.setAttribute("type",
                                     isFatal ? "Fatal Error" : "Non-Fatal Error");
        errorNode.setAttribute("description", text);
        parentElement.addChild(errorNode);
        return errorNode;
    }

    /**
     * Returns fatal error texts for the current build, or null when there are none.
     */
    public Vector getErrors() {
        Vector v = null;
        if (xmlLogging) {
            v = new Vector();

            //Collect the fatal errors among the other errors.
            if (otherErrors != null) {
                Enumeration e = XmlSearch.findAll(otherErrors, "type",
                                                            "Fatal Error").elements();
                for (; e.hasMoreElements(); ) {
                    XmlElement errorNode = (XmlElement) e.nextElement();
                    String text = errorNode.getAttribute("description");
                    v.addElement(text);
                }
            }
            // Only addInstallError sets the FAILURE status, when it creates this section, so the
            // empty section endBuild may add never contributes entries.
            if (installResources != null && "FAILURE".equals(installResources.getAttribute("status"))) {
                for (Enumeration e = installResources.getChildren().elements(); e.hasMoreElements();) {
                    XmlElement actionElem = (XmlElement) e.nextElement();
                    StringBuffer sb = new StringBuffer();
                    // Only the action's type attribute is returned for each install error, not its
                    // name, source or description.
                    sb.append(actionElem.getAttribute("type"));
                    v.addElement(sb.toString());
                }
            }
        } else {
            // Text mode returns the fatalErrors vector itself, so callers share it with later
            // additions; it holds both other fatal errors and install error sources.
            v = fatalErrors;
        }
        // An empty result becomes null, so callers test for null rather than for an empty vector.
        if (v.isEmpty()) {
            v = null;
        }
        return v;
    }

    public XmlElement addOtherError(String text, boolean error) {
        // Echoed to standard error in both modes, before the null check.
        System.err.println("Adding other errors: " + text);
        if (error) {
            success = false;
        }
        if (text == null) {
            text = "";
        }
        if (xmlLogging) {
            if (otherErrors == null) {
                otherErrors = new XmlElement("OtherErrors");
            }
            return addBuildError(otherErrors, text, error);
        } else {
            if (error) {
                fatalErrors.addElement(text);
                // An empty reason keeps the pair aligned and makes writeLog print the entry
                // without ". Reason: ".
                fatalReasons.addElement("");
            } else {
                nonFatalErrors.addElement(text);
                nonFatalReasons.addElement("");
            }
        }
        return null;
    }

    public XmlElement addStatusElement(XmlElement parentElement,
                                            String elementLabel, String platformStatus,
                                            String explanation) {
        // The element is named by the platform key, holds the explanation as text, and carries the
        // status as an attribute.
        XmlElement statusElement = parentElement.addTextElement(elementLabel,
                                                                       explanation);
        statusElement.setAttribute("status",
                                             platformStatus);
        platformReported = true;
        return statusElement;
    }

    public XmlElement setPlatformStatus(String platform,
                                             String platformStatus,
                                             String platformExplanation) {
        // Null arguments become empty strings, so neither mode stores null; an empty status is
        // neither SUCCESS nor FAILURE.
        if (platformStatus == null) {
            platformStatus = "";
        }
        if (platform == null) {
            platform = "";
        }
        if (platformExplanation == null) {
            platformExplanation = "";
        }
        // Only the exact string FAILURE clears success; other statuses leave it unchanged.
        if (success && "FAILURE".equals(platformStatus)) {
            success = false;
        }
        if (xmlLogging) {
            if (platforms == null) {
                platforms = new XmlElement("Platforms");
            }
            return addStatusElement(platforms, platform,
                                            platformStatus, platformExplanation);
        } else {
            // The label table is filled once, on the first text-mode call, and reused afterwards.
            if (platformNames == null) {
                platformNames = new Properties();
                platformNames.put("Win32VM",
                                  "Win32             (VM)    Web - ");
                platformNames.put("Win32NoVM",
                                  "Win32          (No VM)    Web - ");
                platformNames.put("MacOSVM",
                                  "Mac OS            (VM)    Web - ");
                platformNames.put("MacOSNoVM",
                                  "Mac OS         (No VM)    Web - ");
                platformNames.put("MacOSX", "Mac OS X       (No VM)    Web - ");
                platformNames.put("HP-UXNoVM", "HP-UX          (No VM)    Web - ");
                platformNames.put("HP-UXVM", "HP-UX          (No VM)    Web - ");
                platformNames.put("Unix",      "Generic Unix   (No VM)    Web - ");
                platformNames.put("LinuxNoVM", "Linux          (No VM)    Web - ");
                platformNames.put("LinuxVM", "Linux             (VM)    Web - ");
                platformNames.put("SolarisNoVM",       "Solaris        (No VM)    Web - ");
                platformNames.put("SolarisVM", "Solaris           (VM)    Web - ");
                platformNames.put("PureJava", "Pure Java                 Web - ");
                platformNames.put("OtherNoVM", "Other          (No VM)    Web - ");
                platformNames.put("OtherVM",   "Other             (VM)    Web - ");
                platformNames.put("AIXNoVM", "AIX            (No VM)    Web - ");
                platformNames.put("AIXVM", "AIX               (VM)    Web - ");

                platformNames.put("Win32VMCD",         "Win32             (VM) CD-ROM - ");
                platformNames.put("Win32NoVMCD",       "Win32          (No VM) CD-ROM - ");
                platformNames.put("MacOSVMCD",         "Mac OS            (VM) CD-ROM - ");
                platformNames.put("MacOSNoVMcD",       "Mac OS         (No VM) CD-ROM - ");
                platformNames.put("MacOSXCD",  "Mac OS X       (No VM) CD-ROM - ");
                platformNames.put("HPUXCDNoVM", "HP-UX          (No VM) CD-ROM - ");
                platformNames.put("HPUXCDVM",          "HP-UX             (VM) CD-ROM - ");
                platformNames.put("UnixCD", "Generic Unix   (No VM) CD-ROM - ");
                platformNames.put("LinuxCDNoVM",       "Linux          (No VM) CD-ROM - ");
                platformNames.put("LinuxCDVM", "Linux             (VM) CD-ROM - ");
                platformNames.put("SolarisCDNoVM",     "Solaris        (No VM) CD-ROM - ");
                platformNames.put("SolarisCDVM",       "Solaris           (VM) CD-ROM - ");
                platformNames.put("PureJavaCD", "Pure Java              CD-ROM - ");
                platformNames.put("OtherCDNoVM",       "Named Unix     (No VM) CD-ROM - ");
                platformNames.put("OtherCDVM", "Named Unix        (VM) CD-ROM - ");
                platformNames.put("AIXCDNoVM",  "AIX            (No VM) CD-ROM - ");
                platformNames.put("AIXCDVM", "AIX               (VM) CD-ROM - ");

                platformNames.put("AllPlatformsMerge", "All Platforms           Merge - ");
            }
            // A key missing from the table gets a null label, which writeLog prints as "null".
            platformLabels.addElement(platformNames.getProperty(platform));
            platformStatuses.addElement(platformStatus);
        }
        return null;
    }

    /**
     * Sets the status on the given element and adds a description child only for a non-empty
     * reason.
     */
    public XmlElement setStatus(XmlElement parent, String status, String reason) {
        parent.setAttribute("status", status);
        if ((reason != null) && (reason.length() > 0)) {
            parent.addTextElement("description", reason);
        }
        return parent;
    }

    public XmlElement setScriptStatus(
            String status, String reason) {
        if (status == null) {
            status = "";
        }
        if (reason == null) {
            reason = "";
        }
        if (success && "FAILURE".equals(status)) {
            success = false;
        }
        if (xmlLogging) {
            // If this is never called, endBuild still adds an empty Script element without a
            // status.
            if (script == null) {
                script = new XmlElement("Script");
            }
            return setStatus(script, status, reason);
        } else {
            scriptStatus = status;
            scriptReason = reason;
        }
        return null;
    }

    public XmlElement addAction(XmlElement parentContainer,
                                             String type, String name,
                                             String source,
                                             String error) {
        // Builds an action element with type and name as attributes and source and description as
        // text children, then adds it under the given container.
        XmlElement errorElement = new XmlElement("action");
        errorElement.setAttribute("type", type);
        errorElement.setAttribute("name", name);
        errorElement.addTextElement("source", source);
        errorElement.addTextElement("description",
                                        error);
        return parentContainer.addChild(errorElement);
    }

    public XmlElement addInstallError(String type,
                                           String name, String source,
                                           String error) {
        // Every install error clears success, whatever the mode and arguments.
        success = false;
        if (type == null) {
            type = "";
        }
        if (name == null) {
            name = "";
        }
        if (source == null) {
            source = "";
        }
        if (error == null) {
            error = "";
        }
        if (xmlLogging) {
            if (installResources == null) {
                installResources = new XmlElement("InstallResources");
                // The section is marked FAILURE when first created; getErrors relies on this to
                // report its actions.
                installResources.setAttribute("status", "FAILURE");
            }
            return addAction(installResources, type, name, source, error);
        } else {
            // Text mode keeps only the source, as the error, and the error text, as the reason;
            // type and name are dropped.
            fatalErrors.addElement(source);
            fatalReasons.addElement(error);
        }
        return null;
    }

    /** An install action's error, under the name the install actions use. */
    public XmlElement addError(String type, String name, String source, String error) {
        return addInstallError(type, name, source, error);
    }

    /** The same, under the name the native package actions use. */
    public XmlElement report(String type, String name, String source, String error) {
        return addInstallError(type, name, source, error);
    }

    /** The same, under the name the file actions use. */
    public XmlElement logError(String type, String name, String source, String error) {
        return addInstallError(type, name, source, error);
    }

    /** A resource of an action that could not be put into the installer (the zip utility's name). */
    public XmlElement reportResourceError(String type, String name, String source, String error) {
        return addInstallError(type, name, source, error);
    }

    /** addOtherError, under the name the zip utility uses. */
    public XmlElement reportMessage(String text, boolean error) {
        return addOtherError(text, error);
    }

    /** addOtherError, under the name the merge module action uses. */
    public XmlElement addMessage(String text, boolean error) {
        return addOtherError(text, error);
    }

    /** A message that is not about one action; error=true makes it fatal. */
    public XmlElement addWarning(String text, boolean error) {
        return addOtherError(text, error);
    }

    /** addOtherError, under the name the launcher properties writer uses. */
    public XmlElement log(String text, boolean error) {
        return addOtherError(text, error);
    }

    /**
     * Rendered XML lines gathered by writeLog.
     */
    private static Vector logLines = new Vector();

    private static String lastLog = null;

    private static PrintWriter console = new PrintWriter(System.err);

    private static boolean consoleReplaced = false;

    /**
     * Holds every string sent through the print methods, in the order printed.
     */
    private static Vector printedLines = new Vector();

    public static synchronized void resetConsole() throws IOException {
        // Only a writer installed by setConsole is closed; the default writer wraps System.err,
        // and closing it would close the process's error stream.
        if (consoleReplaced) {
            console.flush();
            console.close();
        }
        console = new PrintWriter(System.err);
        consoleReplaced = false;
    }

    /** Sends the build's report to the writer (the build log file) until resetConsole. */
    public static synchronized void setConsole(PrintWriter writer) {
        // The caller's writer is closed by the next resetConsole.
        console = writer;
        consoleReplaced = true;
    }

    private static Vector logHistory = new Vector();

    public static void printLine(String line) {
        printedLines.addElement(line);
        // Lines always end in "\r\n", whatever the platform's line separator, and each print is
        // flushed at once.
        console.print(line + "\r\n");
        console.flush();
    }

    public static void printText(String text) {
        printedLines.addElement(text);
        console.print(text);
        console.flush();
    }

    public static void printNewLine() {
        printedLines.addElement("\r\n");
        console.print("\r\n");
        console.flush();
    }
}
