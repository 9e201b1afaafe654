/*
 * Checks that ExpanderFactory picks an expander class by the archive's extension, regardless of
 * case as the JAR name shows, and that .bin and .sit get Mac expanders only when PlatformUtil
 * reports a Mac; anything else, including a name without an extension, gets the plain expander.
 */
package com.zerog.util.expanders;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.PlatformUtil;

/** The expander for an archive: by its type, then the most specific class for the platform. */
public class ExpanderFactoryTest {
    private static String expanderFor(String fileName) throws Exception {
        // Compares class names with the TOP prefix cut off, so every returned expander's full name
        // must start with TOP.
        return new ExpanderFactory().expandToDiskFactory(fileName).getClass().getName().substring(ExpanderFactory.TOP.length());
    }

    @Test
    public void zipJarWarAndEarGoToTheZipExpander() throws Exception {
        assertEquals("ExpandToDiskZip", expanderFor("archive.zip"));
        assertEquals("ExpandToDiskZip", expanderFor("lib.JAR"));
        assertEquals("ExpandToDiskZip", expanderFor("web.war"));
        assertEquals("ExpandToDiskZip", expanderFor("app.ear"));
    }

    @Test
    public void textAndPatternZipFilesHaveTheirOwnExpanders() throws Exception {
        assertEquals("ExpandToDiskTxt", expanderFor("readme.txt"));
        assertEquals("ExpandToDiskPMZ", expanderFor("folder.pmz"));
    }

    @Test
    public void macArchivesUseTheMacExpandersOnlyOnTheMac() throws Exception {
        // The expectation follows the running platform, so the test passes on Mac and non-Mac
        // machines alike.
        String mac = PlatformUtil.isMacOS || PlatformUtil.isMacOSX ? "Macos" : "";
        assertEquals(mac.length() > 0 ? "ExpandToDiskBinMacos" : "ExpandToDisk", expanderFor("tool.bin"));
        assertEquals(mac.length() > 0 ? "ExpandToDiskSitMacos" : "ExpandToDisk", expanderFor("tool.sit"));
    }

    @Test
    public void anyOtherFileIsWrittenAsItIs() throws Exception {
        assertEquals("ExpandToDisk", expanderFor("data.dat"));
        assertEquals("ExpandToDisk", expanderFor("noextension"));
    }
}
