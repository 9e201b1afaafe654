package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * Rule that holds on the platforms listed to install on and fails on those listed not to install
 * on. Platforms are named as the Java runtime names them (the os.name property, e.g. "Linux",
 * "Mac OS X", "Windows 10"). An entry matches the running platform when it equals its name, or is
 * its first words (so "Windows" matches "Windows 10"), ignoring case. When entries on both lists
 * match, the longest, most specific one decides; when none matches, the rule fails.
 */
public class PlatformChk extends Rule {
    private Vector installOnPlatformList = new Vector();
    private Vector doNotInstallOnPlatformList = new Vector();

    public PlatformChk() {
        super();
        installOnPlatformList.addElement("Windows");
        installOnPlatformList.addElement("Mac OS X");
        installOnPlatformList.addElement("Linux");
        installOnPlatformList.addElement("SunOS");
        installOnPlatformList.addElement("HP-UX");
        installOnPlatformList.addElement("AIX");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"installOnPlatformList", "doNotInstallOnPlatformList"};
    }

    public Vector getInstallOnPlatformList() {
        return installOnPlatformList;
    }

    public void setInstallOnPlatformList(Vector list) {
        installOnPlatformList = list == null ? new Vector() : list;
    }

    public Vector getDoNotInstallOnPlatformList() {
        return doNotInstallOnPlatformList;
    }

    public void setDoNotInstallOnPlatformList(Vector list) {
        doNotInstallOnPlatformList = list == null ? new Vector() : list;
    }

    public void addInstallOnPlatform(String platform) {
        if (!installOnPlatformList.contains(platform)) {
            installOnPlatformList.addElement(platform);
        }
    }

    public void removeInstallOnPlatform(String platform) {
        installOnPlatformList.removeElement(platform);
    }

    public void addDoNotInstallOnPlatform(String platform) {
        if (!doNotInstallOnPlatformList.contains(platform)) {
            doNotInstallOnPlatformList.addElement(platform);
        }
    }

    public void removeDoNotInstallOnPlatform(String platform) {
        doNotInstallOnPlatformList.removeElement(platform);
    }

    public boolean evaluateRule() {
        return evaluateFor(System.getProperty("os.name", ""));
    }

    /**
     * Whether the rule holds on the platform of that name.
     */
    boolean evaluateFor(String platform) {
        int install = longestMatch(installOnPlatformList, platform);
        int doNotInstall = longestMatch(doNotInstallOnPlatformList, platform);
        return install >= 0 && install > doNotInstall;
    }

    /**
     * The length of the longest entry of the list that matches the platform, or -1.
     */
    private static int longestMatch(Vector list, String platform) {
        String name = platform.trim().toLowerCase(Locale.ENGLISH);
        int longest = -1;
        Enumeration e = list.elements();
        while (e.hasMoreElements()) {
            String entry = ((String) e.nextElement()).trim().toLowerCase(Locale.ENGLISH);
            if (entry.length() > 0 && (name.equals(entry) || name.startsWith(entry + " ")) && entry.length() > longest) {
                longest = entry.length();
            }
        }
        return longest;
    }
}
