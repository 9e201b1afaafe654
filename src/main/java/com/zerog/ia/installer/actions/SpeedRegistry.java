/*
 * Turns a list of SpeedRegistryData entries into registry writes: installSelf resolves installer
 * variables in each entry's key, value name and data, and hands them with the action's uninstall
 * option to a RegistryEntry that does the write. The entries live in propertyList, which
 * loadRegFile and loadZgrFile can fill by parsing a text file read through readLines and openText.
 * Both loaders return a new Vector and leave the action's fields untouched, so the caller stores
 * the result with setPropertyList. The Uninstallable methods describe written keys to the
 * uninstaller by splitting key strings with RegistryEntry.splitKey.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Uninstallable;
import com.zerog.ia.installer.util.SpeedRegistryData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.Environment;
import unnamed.LocalizedStrings;
import unnamed.Permissions;
import unnamed.RegistryEntry;

/**
 * Installer action that writes many Windows registry values at once. The entries are edited by
 * hand in the designer or taken from a regedit (.reg) or entry-list (.zgr) file, whose entries are
 * read into the action when the file is chosen. Every value written is recorded for the
 * uninstaller, which takes it back out as the uninstall options say (0 roll back to the previous
 * value, 1 remove if unchanged, 2 force removal, 3 do not uninstall).
 */
public class SpeedRegistry extends Action implements Uninstallable {
    public static final String DEFAULT_NAME = LocalizedStrings.get("Designer.Action.SpeedRegistryEntry.visualName");
    public static final String DEFAULT_COMMENT = LocalizedStrings.get("Designer.Customizer.commentBracket");
    /**
     * Set in the static block to the registry permission; canBeDisplayed and hasInstallPermissions
     * both test this same value.
     */
    public static long requiredPermissions;
    /**
     * Cached Class of this action, filled on first use by the static block through classForName.
     */
    public static Class actionClass;

    /**
     * Optional label; getVisualNameSelf appends it after the default name when it is not blank.
     */
    private String comment = "";
    private boolean useFile = false;
    /** The registry file's folder as the script keeps it (variables unresolved); the build reads it. */
    public String rawResourcePath = "";
    private String resourceName = "";
    /**
     * Entries to write, each a SpeedRegistryData; while null, installSelf writes nothing and
     * returns its initial status.
     */
    private Vector propertyList = null;
    /**
     * Passed unchanged to every RegistryEntry that installSelf builds, so one choice covers all
     * entries of the action.
     */
    private int uninstallOptions = RegistryEntry.ROLLBACK;

    static {
        requiredPermissions = Permissions.registryPermission;
        // Registers the class with its display name and icon; the ternary fills actionClass the
        // first time.
        ActionRegistry.registerAction((actionClass == null) ? (actionClass = classForName("com.zerog.ia.installer.actions.SpeedRegistry")) : actionClass, DEFAULT_NAME, "com/zerog/ia/designer/images/actions/MakeRegEntry.png");
    }

    public static String[] getSerializableProperties() {
        // Names of the saved properties; resourcePath reaches rawResourcePath through
        // getResourcePath and setResourcePath, so the bean property name, not the field name, is
        // what gets saved.
        return new String[]{"comment", "useFile", "resourcePath", "resourceName", "propertyList", "uninstallOptions"};
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean getUseFile() {
        return this.useFile;
    }

    public void setUseFile(boolean useFile) {
        this.useFile = useFile;
    }

    public String getResourcePath() {
        return this.rawResourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.rawResourcePath = resourcePath;
    }

    public String getResourceName() {
        return this.resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public Vector getPropertyList() {
        return this.propertyList;
    }

    public void setPropertyList(Vector propertyList) {
        this.propertyList = propertyList;
    }

    public int getUninstallOptions() {
        return this.uninstallOptions;
    }

    public void setUninstallOptions(int uninstallOptions) {
        this.uninstallOptions = uninstallOptions;
    }

    public String getVisualNameSelf() {
        // A null, empty or whitespace-only comment gives the bare name; a comment of Fonts gives
        // DEFAULT_NAME followed by ": Fonts".
        if (this.comment == null || this.comment.trim().equals("")) {
            return DEFAULT_NAME;
        }
        return DEFAULT_NAME + ": " + this.comment;
    }

    /**
     * Writes every entry; the first failure ends the action with an error status that names the
     * entry, while the entries before it stay written.
     */
    public IAStatus installSelf() throws Exception {
        // Starts at status 95, which stays in place when every entry is written; only the failure
        // path switches it to 97.
        IAStatus status = new IAStatus(this, 95);
        // No entry list: nothing is written and the initial status is returned.
        if (this.propertyList == null) {
            return status;
        }
        for (int i = 0; i < this.propertyList.size(); i++) {
            SpeedRegistryData srd = (SpeedRegistryData) this.propertyList.elementAt(i);
            // Each field is substituted on its own; a null field becomes an empty string (see
            // substitute).
            String key = substitute(srd.getKeyPath());
            String name = substitute(srd.getValueName());
            String data = substitute(srd.getData());
            RegistryEntry entry = new RegistryEntry(key, name, srd.getDataTypeIndex(), data, this.uninstallOptions, false);
            try {
                entry.install(this.getInstallComponent());
                // Overwritten for each entry, so after a full run the status holds the last
                // entry's resolved key.
                status.setDestinationPath(key);
            } catch (Exception e) {
                status.setStatus("", 97);
                // The remedial text names the resolved key, value name and data so the user can
                // add the value by hand; returning here skips every later entry.
                status.setRemedialText("This action has failed.  To ensure full functionality for this application, please edit your registry to include the following entry: Key: " + key + ", Value Name: " + name + ", Value Data: " + data);
                System.err.println("SpeedRegistry: error making registry entry " + key + " " + name + ": " + e);
                return status;
            }
        }
        return status;
    }

    /**
     * Maps null to an empty string, passes text through unchanged when no variable manager exists,
     * and turns a null substitution result into an empty string, so RegistryEntry gets no null
     * strings from here.
     */
    private static String substitute(String s) {
        if (s == null) {
            return "";
        }
        if (InstallPiece.variableManager == null) {
            return s;
        }
        String result = InstallPiece.variableManager.substitute(s);
        return result == null ? "" : result;
    }

    /**
     * Reads the entries of a regedit export ("REGEDIT4" or "Windows Registry Editor Version 5.00",
     * ANSI or UTF-16): [key] sections with "name"="text", @="text" (the default value),
     * "name"=dword:hex, "name"=hex:bytes and "name"=hex(2):bytes (an expandable string). Lines
     * ending in a backslash go on in the next line. Null when the file cannot be read.
     */
    public Vector loadRegFile(String path, String file) {
        Vector lines = readLines(path, file);
        // Null means the file could not be opened or read; readLines has already reported it on
        // the error stream.
        if (lines == null) {
            return null;
        }
        Vector entries = new Vector();
        String key = null;
        // Set by the version 5 header; it only changes how hex(2) data is decoded (two bytes per
        // character), since openText has already dealt with the file's own encoding.
        boolean unicode = false;
        int i = 0;
        while (i < lines.size()) {
            String line = ((String) lines.elementAt(i++)).trim();
            // Joins continuation lines: a line ending in a comma or colon followed by a backslash
            // loses the backslash and gets the next trimmed line appended, e.g. hex:01,02,\ then
            // 03 gives hex:01,02,03. A backslash after any other character does not join.
            while ((line.endsWith(",\\") || line.endsWith(":\\")) && i < lines.size()) {
                line = line.substring(0, line.length() - 1) + ((String) lines.elementAt(i++)).trim();
            }
            // The header is matched on any line; once seen, unicode stays true for the rest of the
            // file.
            if (line.startsWith("Windows Registry Editor")) {
                unicode = true;
            } else if (line.startsWith("[") && line.endsWith("]")) {
                key = line.substring(1, line.length() - 1);
                // A header starting with a minus is a key deletion in regedit syntax; clearing the
                // key makes the values under it be skipped.
                if (key.startsWith("-")) {
                    key = null;
                }
            } else if (key != null && (line.startsWith("\"") || line.startsWith("@="))) {
                SpeedRegistryData srd = parseRegValue(key, line, unicode);
                // Unsupported value types make parseRegValue return null and are dropped without a
                // message.
                if (srd != null) {
                    entries.addElement(srd);
                }
            }
        }
        return entries;
    }

    private static SpeedRegistryData parseRegValue(String key, String line, boolean unicode) {
        String name;
        int pos;
        // The default value is kept with an empty value name.
        if (line.startsWith("@=")) {
            name = "";
            pos = 2;
        } else {
            StringBuffer sb = new StringBuffer();
            pos = readQuoted(line, 0, sb);
            name = sb.toString();
            // readQuoted returns the index after the closing quote, and '=' must follow it
            // directly: "Path"="x" parses, but "Path" = "x" is rejected because index 6 holds a
            // space.
            if (pos >= line.length() || line.charAt(pos) != '=') {
                return null;
            }
            pos++;
        }
        // Trimmed, so spaces after the equals sign are allowed.
        String rest = line.substring(pos).trim();
        if (rest.startsWith("\"")) {
            StringBuffer sb = new StringBuffer();
            // Anything after the closing quote is ignored.
            readQuoted(rest, 0, sb);
            return new SpeedRegistryData(key, name, "REG_SZ", sb.toString());
        }
        String lower = rest.toLowerCase();
        // Types are matched on a lowercased copy so DWORD: and Hex: also match, while data is cut
        // from the original text; dword digits stay hex with a 0x prefix, e.g. dword:0000001f
        // gives 0x0000001f.
        if (lower.startsWith("dword:")) {
            return new SpeedRegistryData(key, name, "REG_DWORD", "0x" + rest.substring(6).trim());
        }
        if (lower.startsWith("hex(2):")) {
            return new SpeedRegistryData(key, name, "REG_EXPAND_SZ", hexToText(rest.substring(7), unicode));
        }
        if (lower.startsWith("hex:")) {
            // Binary data stays the comma-separated hex byte list, e.g. hex:01,ff gives 01,ff.
            return new SpeedRegistryData(key, name, "REG_BINARY", rest.substring(4).trim());
        }
        // Other types, such as hex(7) multi-strings or a minus deleting the value, give null.
        return null;
    }

    /** Reads the quoted text starting at from, with \\ and \" escapes; returns the index after it. */
    private static int readQuoted(String line, int from, StringBuffer sb) {
        // Skips the opening quote at from; an unterminated string runs to the end of the line and
        // returns line.length().
        int i = from + 1;
        while (i < line.length()) {
            char c = line.charAt(i);
            // A backslash takes the next character as it is, so a doubled backslash gives one and
            // an escaped quote gives a quote; a lone backslash at the very end is kept as text.
            if (c == '\\' && i + 1 < line.length()) {
                sb.append(line.charAt(i + 1));
                i += 2;
            } else if (c == '"') {
                return i + 1;
            } else {
                sb.append(c);
                i++;
            }
        }
        return i;
    }

    private static String hexToText(String hex, boolean unicode) {
        Vector bytes = new Vector();
        // Commas, spaces and backslashes all separate tokens, so leftover continuation marks are
        // harmless; a token that is not hex throws NumberFormatException, which escapes through
        // loadRegFile.
        java.util.StringTokenizer st = new java.util.StringTokenizer(hex, ", \\");
        while (st.hasMoreTokens()) {
            bytes.addElement(new Integer(Integer.parseInt(st.nextToken(), 16)));
        }
        StringBuffer sb = new StringBuffer();
        int step = unicode ? 2 : 1;
        // In unicode mode byte pairs form one little-endian character and an odd last byte is
        // dropped: 41,00,42,00,00,00 gives AB, stopping at the first zero character. Otherwise
        // each byte is one character, so 41,42,00 also gives AB.
        for (int i = 0; i + step - 1 < bytes.size(); i += step) {
            int c = ((Integer) bytes.elementAt(i)).intValue();
            if (unicode) {
                c |= ((Integer) bytes.elementAt(i + 1)).intValue() << 8;
            }
            if (c == 0) {
                break;
            }
            sb.append((char) c);
        }
        return sb.toString();
    }

    /**
     * Reads the entries of an entry-list file: one entry a line, as the designer lists them,
     * "key::valueName::dataType::data"; blank lines and lines starting with '#' are skipped. Null
     * when the file cannot be read.
     */
    public Vector loadZgrFile(String path, String file) {
        Vector lines = readLines(path, file);
        if (lines == null) {
            return null;
        }
        Vector entries = new Vector();
        for (int n = 0; n < lines.size(); n++) {
            String line = (String) lines.elementAt(n);
            if (line.trim().equals("") || line.trim().startsWith("#")) {
                continue;
            }
            String[] parts = new String[4];
            int from = 0;
            // Cuts the first three fields at each double colon; the data takes the rest of the
            // line and may itself contain double colons, e.g. K::V::REG_SZ::a::b gives data a::b.
            // A line with fewer than three separators is dropped.
            for (int i = 0; i < 3; i++) {
                int sep = line.indexOf("::", from);
                if (sep == -1) {
                    parts = null;
                    break;
                }
                parts[i] = line.substring(from, sep);
                from = sep + 2;
            }
            if (parts != null) {
                parts[3] = line.substring(from);
                // Key and type are trimmed, but value name and data keep their spaces.
                entries.addElement(new SpeedRegistryData(parts[0].trim(), parts[1], parts[2].trim(), parts[3]));
            }
        }
        return entries;
    }

    /** The lines of a text file (see openText); null, said on the error stream, when it can't be read. */
    private static Vector readLines(String path, String file) {
        Vector lines = new Vector();
        BufferedReader reader = null;
        // The caught IOException covers both opening, such as a missing file, and reading; finally
        // closes the reader on either path.
        try {
            reader = openText(new File(path, file));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.addElement(line);
            }
        } catch (IOException e) {
            System.err.println("SpeedRegistry: unable to read " + file + ": " + e);
            return null;
        } finally {
            close(reader);
        }
        return lines;
    }

    /** A UTF-16 file (with its byte order mark) or else a Latin-1 one. */
    private static BufferedReader openText(File file) throws IOException {
        // Two bytes of pushback let the stream return a prefix that is not a byte order mark, so
        // the reader still sees the whole file.
        PushbackInputStream in = new PushbackInputStream(new FileInputStream(file), 2);
        byte[] mark = new byte[2];
        int n = in.read(mark);
        String encoding = "ISO-8859-1";
        // FF FE is the little-endian UTF-16 byte order mark and FE FF the big-endian one; a
        // recognised mark is consumed rather than pushed back.
        if (n == 2 && (mark[0] & 0xFF) == 0xFF && (mark[1] & 0xFF) == 0xFE) {
            encoding = "UTF-16LE";
        } else if (n == 2 && (mark[0] & 0xFF) == 0xFE && (mark[1] & 0xFF) == 0xFF) {
            encoding = "UTF-16BE";
        } else if (n > 0) {
            in.unread(mark, 0, n);
        }
        return new BufferedReader(new InputStreamReader((InputStream) in, encoding));
    }

    private static void close(BufferedReader reader) {
        // Errors while closing are ignored so they cannot replace the result of readLines.
        try {
            if (reader != null) {
                reader.close();
            }
        } catch (IOException e) {
        }
    }

    public int getUninstallSequenceNum() {
        return 10500;
    }

    public boolean getUninstallReverse() {
        return true;
    }

    /**
     * Rebuilds a readable key by joining the parts splitKey gives with backslashes; a string
     * splitKey cannot split shows as an empty name.
     */
    public String getUninstallDisplayName(String s) {
        String[] parts = RegistryEntry.splitKey(s);
        if (parts == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            sb.append('\\').append(parts[i]);
        }
        return sb.toString();
    }

    public String[] toKeyParts(String s) {
        return RegistryEntry.splitKey(s);
    }

    public String getUninstallFilePath(String s) {
        // Registry values have no file path to report.
        return null;
    }

    public boolean checkRulesSelf(Hashtable hashtable) {
        // Runs only where Environment reports a registry; when there is none, && skips the
        // inherited rules.
        return Environment.registryAvailable && super.checkRulesSelf(hashtable);
    }

    public static boolean canBeDisplayed() {
        return Permissions.isGranted(requiredPermissions);
    }

    public boolean hasInstallPermissions() {
        return Permissions.isGranted(requiredPermissions);
    }

    /**
     * Together with the three methods below, this allows the action only in the uninstall
     * sequences, both before and after, and never in the install sequences.
     */
    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }

    public static Class classForName(String name) {
        // A missing class becomes an Error, so the static block fails instead of registering null.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /** Puts the visual children's files and the registry file into the installer archive through the designer's zip utility. */
    public void zipTo(com.zerog.resources.ZGBuildOutputStream out, java.util.Hashtable filter) throws Exception {
        zipThroughUtility("speedRegistryZipTo", SpeedRegistry.class, true, out, filter);
    }
}
