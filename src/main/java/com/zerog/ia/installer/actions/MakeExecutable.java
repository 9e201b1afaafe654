package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.FileCommandBatch;
import unnamed.FileUninstallRecord;
import unnamed.LocalizedStrings;
import unnamed.PlatformUtil;

/**
 * Lays down a launcher for the installed application in the destination folder: the launcher
 * properties file (destination name + ".lax": lax.main.class, lax.class.path,
 * lax.command.line.args... from the property list, "key=value" each, variables resolved) and the
 * start file named by the destination name (a shell script, on Windows a .bat file) that runs the
 * main class with the Java that runs the install. Both go into the uninstall log.
 */
public class MakeExecutable extends FileAction {
    public static final String DISPLAY_NAME = LocalizedStrings.get("Designer.Action.MakeExecutable.visualName");

    /** The launcher properties, "key=value" each. */
    public Vector propertyList = new Vector();
    /** A graphical application (no console window on Windows). */
    public boolean guiLauncher = true;

    static {
        ActionRegistry.register(MakeExecutable.class, DISPLAY_NAME, "com/zerog/ia/designer/images/actions/MakeExecutable.png");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"destinationName", "destinationPath", "propertyList", "guiLauncher", "shouldUninstall",
                "unixPermissions", "overrideUnixPermissions", "executableIcon"};
    }

    public Vector getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(Vector propertyList) {
        this.propertyList = propertyList == null ? new Vector() : propertyList;
    }

    /**
     * Sets one launcher property (as the launcher editor's main class and arguments fields do), in
     * the place it has in the list; a blank value removes it.
     */
    public void setPropertyList(com.zerog.ia.installer.util.LAXPropertyData property) {
        String key = property.getPropertyName();
        String value = property.getPropertyValue();
        boolean blank = value == null || value.trim().length() == 0;
        for (int i = 0; i < propertyList.size(); i++) {
            String entry = String.valueOf(propertyList.elementAt(i));
            int eq = entry.indexOf('=');
            if (eq > 0 && entry.substring(0, eq).trim().equals(key)) {
                if (blank) {
                    propertyList.removeElementAt(i);
                } else {
                    propertyList.setElementAt(property, i);
                }
                return;
            }
        }
        if (!blank) {
            propertyList.addElement(property);
        }
    }

    public boolean getGuiLauncher() {
        return guiLauncher;
    }

    public void setGuiLauncher(boolean guiLauncher) {
        this.guiLauncher = guiLauncher;
    }

    /** The value of a launcher property, variables resolved; null when it is not set. */
    public String getPropertyValue(String key) {
        Enumeration e = propertyList.elements();
        while (e.hasMoreElements()) {
            String entry = String.valueOf(e.nextElement());
            int eq = entry.indexOf('=');
            if (eq > 0 && entry.substring(0, eq).trim().equals(key)) {
                return variableManager.substitute(entry.substring(eq + 1).trim());
            }
        }
        return null;
    }

    /** The launcher's icons; null for the default ones. */
    private com.zerog.ia.installer.util.BindingWin32 executableIcon;

    public com.zerog.ia.installer.util.BindingWin32 getExecutableIcon() {
        return executableIcon;
    }

    public void setExecutableIcon(com.zerog.ia.installer.util.BindingWin32 icon) {
        executableIcon = icon;
    }

    /** The launcher's main class (lax.main.class) as set, variables not resolved; null when not set. */
    public String getMainClass() {
        return getRawPropertyValue("lax.main.class");
    }

    public void setMainClass(String mainClass) {
        setPropertyValue("lax.main.class", mainClass);
    }

    /** The launcher's class path (lax.class.path) as set, variables not resolved; null when not set. */
    public String getClassPath() {
        return getRawPropertyValue("lax.class.path");
    }

    public void setClassPath(String classPath) {
        setPropertyValue("lax.class.path", classPath);
    }

    private String getRawPropertyValue(String key) {
        Enumeration e = propertyList.elements();
        while (e.hasMoreElements()) {
            String entry = String.valueOf(e.nextElement());
            int eq = entry.indexOf('=');
            if (eq > 0 && entry.substring(0, eq).trim().equals(key)) {
                return entry.substring(eq + 1).trim();
            }
        }
        return null;
    }

    /** Sets the launcher property, in the place it has in the list; null or "" removes it. */
    private void setPropertyValue(String key, String value) {
        for (int i = 0; i < propertyList.size(); i++) {
            String entry = String.valueOf(propertyList.elementAt(i));
            int eq = entry.indexOf('=');
            if (eq > 0 && entry.substring(0, eq).trim().equals(key)) {
                if (value == null || value.trim().length() == 0) {
                    propertyList.removeElementAt(i);
                } else {
                    propertyList.setElementAt(key + "=" + value.trim(), i);
                }
                return;
            }
        }
        if (value != null && value.trim().length() > 0) {
            propertyList.addElement(key + "=" + value.trim());
        }
    }

    public String getUnixPermissions() {
        if (unixPermissions == null) {
            unixPermissions = "755";
        }
        return unixPermissions;
    }

    public String getLogDescription() {
        return "Create Launcher:          " + getDestinationPath() + getDestinationName();
    }

    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        String mainClass = getPropertyValue("lax.main.class");
        if (mainClass == null || mainClass.length() == 0) {
            status.setStatus("No main class (lax.main.class) for the launcher", IAStatus.ERROR);
            return status;
        }
        File folder = new File(getDestinationPath());
        folder.mkdirs();
        String name = variableManager.substitute(getDestinationName());
        File lax = new File(folder, name + ".lax");
        PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(lax), "ISO-8859-1"));
        try {
            Enumeration e = propertyList.elements();
            while (e.hasMoreElements()) {
                String entry = String.valueOf(e.nextElement());
                int eq = entry.indexOf('=');
                if (eq > 0) {
                    String key = entry.substring(0, eq).trim();
                    out.println(key + "=" + getPropertyValue(key));
                }
            }
        } finally {
            out.close();
        }
        String java = new File(new File(System.getProperty("java.home"), "bin"), PlatformUtil.isWindows ? (guiLauncher ? "javaw.exe" : "java.exe") : "java").getPath();
        String classPath = getPropertyValue("lax.class.path");
        String arguments = getPropertyValue("lax.command.line.args");
        File launcher = new File(folder, PlatformUtil.isWindows ? name + ".bat" : name);
        out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(launcher), "ISO-8859-1"));
        try {
            StringBuffer command = new StringBuffer();
            command.append('"').append(java).append('"');
            if (classPath != null && classPath.length() > 0) {
                command.append(" -cp \"").append(classPath).append('"');
            }
            command.append(' ').append(mainClass);
            if (arguments != null && arguments.length() > 0) {
                command.append(' ').append(arguments);
            }
            if (PlatformUtil.isWindows) {
                out.print("@echo off\r\ncd /d \"" + folder.getAbsolutePath() + "\"\r\n" + command + " %*\r\n");
            } else {
                out.print("#!/bin/sh\ncd \"" + folder.getAbsolutePath() + "\"\nexec " + command + " \"$@\"\n");
            }
        } finally {
            out.close();
        }
        if (PlatformUtil.supportsUnixPermissions) {
            FileCommandBatch.getInstance().setMode(launcher.getAbsolutePath(), getUnixPermissions());
        }
        uninstallLog.addRecord(new FileUninstallRecord(getInstallComponent(), lax.getAbsolutePath(), getShouldUninstall()));
        uninstallLog.addRecord(new FileUninstallRecord(getInstallComponent(), launcher.getAbsolutePath(), getShouldUninstall()));
        status.setDestinationPath(folder.getAbsolutePath());
        status.setDestinationName(launcher.getName());
        return status;
    }
}
