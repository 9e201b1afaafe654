package com.zerog.ia.installer.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.PlugInException;

/**
 * A plug-in: a custom code archive (.jar or .zip) that describes itself in its entry
 * "customcode.properties": plugin.main.class (the class to run), plugin.name (the name the
 * designer shows), plugin.type (action, panel or console; action when left out), plugin.image (an
 * entry of the archive holding its icon) and, for each property the plug-in advertises,
 * property.&lt;name&gt;=&lt;default value&gt;. An entry help.htm or help.html gives it help.
 */
public class PlugIn {
    public static final String DESCRIPTOR = "customcode.properties";

    private final File path;
    private String mainClass;
    private String descriptiveName;
    private PlugInClassType type;
    private String specialImagePath;
    private Vector advertisedProperties = new Vector();
    /** Where in a project the plug-in may go (plugin.available: preinstall, install...); null for anywhere. */
    private String availability;
    public boolean hasSpecialImage;
    public boolean hasHelp;

    /**
     * Reads the plug-in's description; a PlugInException when the archive cannot be read or does
     * not name its main class.
     */
    public PlugIn(File path) throws PlugInException {
        this.path = path;
        Properties p = new Properties();
        ZipFile zip = null;
        try {
            zip = new ZipFile(path);
            ZipEntry entry = zip.getEntry(DESCRIPTOR);
            if (entry == null) {
                throw new PlugInException(path.getName() + " has no " + DESCRIPTOR);
            }
            InputStream in = zip.getInputStream(entry);
            p.load(in);
            in.close();
            hasHelp = zip.getEntry("help.htm") != null || zip.getEntry("help.html") != null
                    || zip.getEntry("HELP.HTM") != null || zip.getEntry("HELP.HTML") != null;
            specialImagePath = p.getProperty("plugin.image");
            availability = p.getProperty("plugin.available");
            hasSpecialImage = specialImagePath != null && zip.getEntry(specialImagePath) != null;
        } catch (IOException e) {
            throw new PlugInException("unable to read " + path + ": " + e.getMessage());
        } finally {
            try {
                if (zip != null) {
                    zip.close();
                }
            } catch (IOException e) {
            }
        }
        mainClass = p.getProperty("plugin.main.class");
        if (mainClass == null || mainClass.trim().equals("")) {
            throw new PlugInException(path.getName() + " names no plugin.main.class");
        }
        mainClass = mainClass.trim();
        descriptiveName = p.getProperty("plugin.name", mainClass);
        type = PlugInClassType.fromString(p.getProperty("plugin.type", "action").trim());
        if (type == null) {
            throw new PlugInException(path.getName() + " has an unknown plugin.type");
        }
        Vector names = new Vector();
        for (Enumeration e = p.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (key.startsWith("property.")) {
                names.addElement(key);
            }
        }
        String[] sorted = new String[names.size()];
        names.copyInto(sorted);
        java.util.Arrays.sort(sorted);
        for (int i = 0; i < sorted.length; i++) {
            advertisedProperties.addElement(new PropertyData(sorted[i].substring("property.".length()), p.getProperty(sorted[i])));
        }
    }

    /** Whether the plug-in may go where given: anywhere unless plugin.available lists the places (comma separated). */
    public boolean isAvailableFor(unnamed.PlugInAvailability when) {
        if (availability == null || availability.trim().length() == 0) {
            return true;
        }
        java.util.StringTokenizer places = new java.util.StringTokenizer(availability, ", ");
        while (places.hasMoreTokens()) {
            if (unnamed.PlugInAvailability.fromString(places.nextToken()) == when) {
                return true;
            }
        }
        return false;
    }

    public File getPath() {
        return path;
    }

    public String getMainClass() {
        return mainClass;
    }

    public String getDescriptiveName() {
        return descriptiveName;
    }

    /** The plug-in archives opened by openEntry, until closeEntries. */
    private static final Vector openArchives = new Vector();

    /** The stream of an entry of the plug-in archive at the path; closeEntries closes it. */
    public static synchronized InputStream openEntry(String archivePath, String entryName) throws IOException {
        ZipFile zip = new ZipFile(archivePath);
        ZipEntry entry = zip.getEntry(entryName);
        if (entry == null) {
            zip.close();
            throw new IOException(entryName + " is not in " + archivePath);
        }
        openArchives.addElement(zip);
        return zip.getInputStream(entry);
    }

    /** The size of an entry of the plug-in archive at the path; -1 when not known. */
    public static long getEntrySize(String archivePath, String entryName) throws IOException {
        ZipFile zip = new ZipFile(archivePath);
        try {
            ZipEntry entry = zip.getEntry(entryName);
            if (entry == null) {
                throw new IOException(entryName + " is not in " + archivePath);
            }
            return entry.getSize();
        } finally {
            zip.close();
        }
    }

    /** Closes the archives that openEntry opened, and their streams. */
    public static synchronized void closeEntries() {
        for (Enumeration e = openArchives.elements(); e.hasMoreElements();) {
            try {
                ((ZipFile) e.nextElement()).close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        openArchives.removeAllElements();
    }

    public PlugInClassType getType() {
        return type;
    }

    public String getSpecialImagePath() {
        return specialImagePath;
    }

    /** The properties the plug-in offers, as PropertyData with their default values. */
    public Vector getAdvertisedProperties() {
        return advertisedProperties;
    }
}
