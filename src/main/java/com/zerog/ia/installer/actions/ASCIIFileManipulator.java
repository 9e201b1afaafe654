package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.PropertyData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.FileUninstallRecord;
import unnamed.ResourceStrings;
import unnamed.TargetEvent;
import unnamed.ZeroGTargetListener;

/**
 * Edits a text file: the file an action of this installer installed, a file already on the system,
 * or a new file. Variables in it may be substituted, search and replace pairs applied, text added
 * before or after it and its line ends changed; the original may be kept as a backup.
 */
public class ASCIIFileManipulator extends AnyPhaseAction implements ZeroGTargetListener {
    public static final String DISPLAY_NAME = ResourceStrings.getString("Designer.Action.ASCIIFileManipulator.visualName");

    /** File target types: the file an action installs, a file on the system, a new file. */
    public static final int INSTALLED_FILE = 0;
    public static final int EXISTING_FILE = 1;
    public static final int NEW_FILE = 2;
    /** Text options: append, prepend, no additional text. */
    public static final int APPEND = 0;
    public static final int PREPEND = 1;
    public static final int NONE = 2;
    /** Line endings: Mac OS, Unix, DOS/Windows, the user's platform. */
    public static final int MAC_OS = 0;
    public static final int UNIX = 1;
    public static final int DOS_WINDOWS = 2;
    public static final int USER_PLATFORM = 3;

    private int fileTargetType = EXISTING_FILE;
    private int textOptionsType = NONE;
    private int lineEndingsType = USER_PLATFORM;
    private String additionalText = "";
    private String installFilePath = "";
    private String systemFilePath = "";
    private String newFilePath = "";
    private boolean substituteIAVariables = false;
    private boolean backup = false;
    private Vector searchAndReplaceVector = new Vector();
    private FileAction targetAction;

    public static String[] getSerializableProperties() {
        return new String[] {"fileTargetType", "textOptionsType", "lineEndingsType", "additionalText",
            "installFilePath", "systemFilePath", "newFilePath", "substituteIAVariables", "backup",
            "searchAndReplaceVector", "targetAction"};
    }

    public int getFileTargetType() {
        return fileTargetType;
    }

    public void setFileTargetType(int fileTargetType) {
        this.fileTargetType = fileTargetType;
    }

    public int getTextOptionsType() {
        return textOptionsType;
    }

    public void setTextOptionsType(int textOptionsType) {
        this.textOptionsType = textOptionsType;
    }

    public int getLineEndingsType() {
        return lineEndingsType;
    }

    public void setLineEndingsType(int lineEndingsType) {
        this.lineEndingsType = lineEndingsType;
    }

    /** The text option and line endings under the names that the archive and folder editors use. */
    public int getTextOptions() {
        return textOptionsType;
    }

    public void setTextOptions(int textOptions) {
        this.textOptionsType = textOptions;
    }

    public int getLineEndings() {
        return lineEndingsType;
    }

    public void setLineEndings(int lineEndings) {
        this.lineEndingsType = lineEndings;
    }

    public String getAdditionalText() {
        return additionalText;
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getInstallFilePath() {
        return installFilePath;
    }

    public void setInstallFilePath(String installFilePath) {
        this.installFilePath = installFilePath;
    }

    public String getSystemFilePath() {
        return systemFilePath;
    }

    public void setSystemFilePath(String systemFilePath) {
        this.systemFilePath = systemFilePath;
    }

    public String getNewFilePath() {
        return newFilePath;
    }

    public void setNewFilePath(String newFilePath) {
        this.newFilePath = newFilePath;
    }

    public boolean getSubstituteIAVariables() {
        return substituteIAVariables;
    }

    public void setSubstituteIAVariables(boolean substituteIAVariables) {
        this.substituteIAVariables = substituteIAVariables;
    }

    public boolean getBackup() {
        return backup;
    }

    public void setBackup(boolean backup) {
        this.backup = backup;
    }

    public Vector getSearchAndReplaceVector() {
        return searchAndReplaceVector;
    }

    public void setSearchAndReplaceVector(Vector searchAndReplaceVector) {
        this.searchAndReplaceVector = searchAndReplaceVector == null ? new Vector() : searchAndReplaceVector;
    }

    public FileAction getTargetAction() {
        return targetAction;
    }

    /** The listener moves with the target, so only the current target notifies this action. */
    public void setTargetAction(FileAction targetAction) {
        this.targetAction = FileAction.retarget(this, this.targetAction, targetAction);
    }

    /** Event code 1 says the target is gone: the reference is dropped. */
    public void targetChanged(TargetEvent event) {
        if (event.eventCode == 1) {
            setTargetAction(null);
        }
    }

    public String getVisualNameSelf() {
        String path = getTargetPath();
        return DISPLAY_NAME + ": " + (path == null || path.trim().length() == 0 ? "" : trimVisualName(path));
    }

    /** The path of the file edited, by the file target type, with its variables substituted. */
    public String getTargetPath() {
        switch (fileTargetType) {
        case INSTALLED_FILE:
            if (targetAction == null || targetAction.getDestinationName() == null) {
                return null;
            }
            return targetAction.makeDestinationPath();
        case EXISTING_FILE:
            return InstallPiece.variableManager.substitute(systemFilePath);
        default:
            return InstallPiece.variableManager.substitute(newFilePath);
        }
    }

    /** The line end that the line-endings type stands for. */
    public static String lineSeparatorFor(int lineEndingsType) {
        switch (lineEndingsType) {
        case MAC_OS:
            return "\r";
        case UNIX:
            return "\n";
        case DOS_WINDOWS:
            return "\r\n";
        default:
            return System.getProperty("line.separator");
        }
    }

    /**
     * Edits the file: a new file is the additional text alone; an existing one has its variables
     * substituted when asked, then each search text replaced, then the additional text added.
     */
    public IAStatus installSelf() {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        String path = getTargetPath();
        if (path == null || path.trim().length() == 0) {
            status.addStatus("No file to edit was specified.", IAStatus.ERROR);
            return status;
        }
        status.setDestinationPath(new File(path).getParent());
        status.setDestinationName(new File(path).getName());
        try {
            editFile(path, fileTargetType == NEW_FILE);
        } catch (IOException e) {
            reportEditFailure(status, path, e);
        }
        return status;
    }

    /** Puts an edit that failed into the action's status as an error. */
    public void reportEditFailure(IAStatus status, String path, IOException e) {
        System.err.println(getClass().getName() + ": could not edit " + path + ": " + e);
        status.reportErrorDetail("The text file " + path + " could not be edited.", IAStatus.ERROR, e.toString());
    }

    /**
     * Edits the file at path in place, first keeping a copy (path.bak) when backup is set; a new
     * file is made of the additional text alone and is removed on uninstall.
     */
    public void editFile(String path, boolean newFile) throws IOException {
        String text = newFile ? "" : readFile(path, null);
        if (!newFile && backup) {
            writeBytes(path + ".bak", text, null);
        }
        String edited = editText(text, newFile ? PREPEND : textOptionsType);
        File parent = new File(path).getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        writeBytes(path, edited, null);
        if (newFile) {
            uninstallLog.addRecord(new FileUninstallRecord(getInstallComponent(), path, true));
        }
    }

    /** Applies the variable substitution, search and replace, additional text and line ends. */
    public String editText(String text, int textOption) {
        if (substituteIAVariables) {
            text = InstallPiece.variableManager.substitute(text);
        }
        text = searchAndReplace(text, searchAndReplaceVector);
        String extra = InstallPiece.variableManager.substitute(additionalText == null ? "" : additionalText);
        if (textOption == APPEND) {
            text = text + extra;
        } else if (textOption == PREPEND) {
            text = extra + text;
        }
        return changeLineEnds(text, lineSeparatorFor(lineEndingsType));
    }

    /** Replaces every occurrence of each pair's search text (its name) with its value. */
    public static String searchAndReplace(String text, Vector pairs) {
        if (pairs == null) {
            return text;
        }
        for (int i = 0; i < pairs.size(); i++) {
            PropertyData pair = (PropertyData) pairs.elementAt(i);
            String search = InstallPiece.variableManager.substitute(pair.getPropertyName());
            if (search == null || search.length() == 0) {
                continue;
            }
            String replace = InstallPiece.variableManager.substitute(pair.getPropertyValue());
            text = replaceAll(text, search, replace == null ? "" : replace);
        }
        return text;
    }

    private static String replaceAll(String text, String search, String replace) {
        StringBuffer out = new StringBuffer();
        int from = 0;
        int at;
        while ((at = text.indexOf(search, from)) != -1) {
            out.append(text.substring(from, at)).append(replace);
            from = at + search.length();
        }
        return out.append(text.substring(from)).toString();
    }

    /** Every line end (\r\n, \n or \r) becomes eol. */
    public static String changeLineEnds(String text, String eol) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\r') {
                if (i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                    i++;
                }
                out.append(eol);
            } else if (c == '\n') {
                out.append(eol);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Writes to destPath the contents of sourcePath with the search and replace pairs applied and
     * the text added after them, or before them when prepend is set, with line ends made
     * lineSeparator when one is given. The text is added only when append or prepend is set.
     */
    public void modifyFile(String sourcePath, String destPath, Vector searchAndReplace, String text,
            boolean prepend, String lineSeparator, boolean append) throws IOException {
        String contents = searchAndReplace(readFile(sourcePath, null), searchAndReplace);
        String extra = text == null ? "" : text;
        if (prepend) {
            contents = extra + contents;
        } else if (append) {
            contents = contents + extra;
        }
        if (lineSeparator != null) {
            contents = changeLineEnds(contents, lineSeparator);
        }
        writeBytes(destPath, contents, null);
    }

    /**
     * Writes text to destPath: after the contents of sourcePath when one is given, else after
     * destPath's own contents when append is set, else alone. Line ends become lineSeparator when
     * one is given, else the platform's when nativeLineEnds is set. A null encoding is the
     * platform's.
     */
    public void writeFile(String sourcePath, String destPath, String text, String encoding, boolean append,
            String lineSeparator, boolean nativeLineEnds) throws IOException {
        String before = "";
        if (sourcePath != null) {
            before = readFile(sourcePath, encoding);
        } else if (append && new File(destPath).isFile()) {
            before = readFile(destPath, encoding);
        }
        String all = before + (text == null ? "" : text);
        String eol = lineSeparator != null ? lineSeparator
                : (nativeLineEnds ? System.getProperty("line.separator") : null);
        if (eol != null) {
            all = all.replace("\r\n", "\n").replace("\n", eol);
        }
        writeBytes(destPath, all, encoding);
    }

    private static void writeBytes(String destPath, String all, String encoding) throws IOException {
        OutputStream out = new FileOutputStream(destPath);
        try {
            out.write(encoding == null ? all.getBytes() : all.getBytes(encoding));
        } finally {
            out.close();
        }
    }

    private static String readFile(String path, String encoding) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            byte[] bytes = readAll(in);
            return encoding == null ? new String(bytes) : new String(bytes, encoding);
        } finally {
            in.close();
        }
    }

    /** All the bytes left in the stream, which stays open. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    static {
        ActionRegistry.registerAction(ASCIIFileManipulator.class, DISPLAY_NAME, "com/zerog/ia/designer/images/actions/ModifyTextFile.png");
    }
}
