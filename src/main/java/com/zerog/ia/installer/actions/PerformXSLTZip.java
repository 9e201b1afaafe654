/*
 * Runs an XSL transform whose input is a single entry inside a ZIP archive rather than the whole
 * source file. openSourceStream checks the entry path with requireArgument and opens the source
 * through the parent class. It then wraps that source in a ZipInputStream and skips entries until
 * the named one is current, so the transform reads only that entry's bytes. The entry path is
 * stored raw and passed through the installer variable substitutor on each read. The serializable
 * property list extends the parent's with the entry path, and the label is built from the target
 * action or the source system path.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import java.beans.Beans;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.ActionIconRegistry;
import unnamed.ResourceStrings;

public class PerformXSLTZip
    extends PerformXSLT{
    public static final String visualNamePrefix2 = ResourceStrings.get(
        "Designer.Action.PerformXSLTZip.visualName")+ ": ";
    public static final String performingXsltPrefix = ResourceStrings.get("Designer.Action.PerformXSLT.performingXSLtransform") +
        " ";
    public static final String visualName6 = ResourceStrings.get(
        "Designer.Action.PerformXSLTZip.visualName");
    /**
     * getSerializableProperties appends this after the parent's properties, so the entry path is
     * saved with the action.
     */
    private static final String[] extraProperties = {"zipEntryPath"};

    static {
        // Registers the designer name and archive icon once, when the class loads.
        ActionIconRegistry.register(class$("com.zerog.ia.installer.actions.PerformXSLTZip"),
                  visualName6, "com/zerog/ia/designer/images/actions/XSLTransformArchive.png");
    }

    private String zipEntryPath;

    public void setZipEntryPath(String zipEntryPath) {
        this.zipEntryPath = zipEntryPath;
    }

    public String getZipEntryPath() {
        // The raw path is kept, and substitution runs on every call, so variables in the path are
        // resolved when the getter is called rather than when the setter ran.
        return InstallPiece.substitutor.substitute(zipEntryPath);
    }

    public void declone(InstallPiece clone) {
        super.declone(clone);
        // After the parent's declone, copies the clone's target action back onto this instance.
        this.setTargetAction(((PerformXSLTZip)clone).getTargetAction());
    }

    public String getLogDescription() {
      StringBuffer descriptionBuffer = new StringBuffer(visualNamePrefix2 + "  ");
      if(getTargetAction()==null){
        descriptionBuffer.append("No Target Chosen");
      }else{
        descriptionBuffer.append(getTargetAction().getDestinationName());
      }
      return descriptionBuffer.toString();
    }

    public String getVisualNameSelf(){
        String trimmedFileName = "";
        // At design time the label uses the action-name prefix; at install time it reads as a
        // progress message.
        String filePrefix = Beans.isDesignTime() ? visualNamePrefix2 : performingXsltPrefix;

        // Source type 0 takes the target action's destination name and type 1 the trimmed system
        // path. Any other type, or a null target, leaves the name empty and falls through to the
        // no-file message.
        if(getSourceFileType() == 0){
            if(getTargetAction()!=null){
                trimmedFileName=getTargetAction().getDestinationName();
            }
        }else if(getSourceFileType() == 1){
            trimmedFileName = trimVisualName(getSourceSystemFilePath());
        }
        if (trimmedFileName == null ||trimmedFileName.equals("")) {
           return filePrefix + PerformXSLT.noFileMessage;
        }else{
          // Keeps only the first line, so "a.xml\nb.xml" becomes "a.xml...".
          int nextLineIndex = trimmedFileName.indexOf("\n");
          if(nextLineIndex!=-1){
              trimmedFileName = trimmedFileName.substring(0,nextLineIndex) + "...";
          }
          // Names longer than 63 characters are cut to 60 plus "...", which keeps the result at
          // most 63 characters. A 70-character name becomes 63.
          if(trimmedFileName.length()>63){
              trimmedFileName = trimmedFileName.substring(0,60) + "...";
          }
          return filePrefix + trimmedFileName ;
        }
    }

    public InputStream openSourceStream() throws IOException {
        requireArgument("path in ZIP archive", getZipEntryPath());
        InputStream superstream = super.openSourceStream();

        // The returned stream wraps the parent's stream, so closing it also closes the underlying
        // source.
        ZipInputStream zis = new ZipInputStream(superstream);
        return findEntry(getZipEntryPath(), zis);
    }

    // positions the stream at the entry with the given name
    private InputStream findEntry(String path, ZipInputStream zis) throws IOException {
        // Names are compared exactly. The loop stops with the stream at the start of the first
        // matching entry, or with ze null once the archive is exhausted.
        ZipEntry ze;
        while ((ze = zis.getNextEntry()) != null) {
            if (ze.getName().equals(path))
              break;
            zis.closeEntry();
        }
        // A null entry means no name matched, which is reported as an IOException that names the
        // missing path.
        if (ze == null)
          throw new IOException("Archive doesn't contain entry: " + path);
        return zis;

    }

    public static String[] getSerializableProperties() {
        String[] parent = PerformXSLT.getSerializableProperties();
        // The parent's properties come first, then extraProperties in their declared order.
        String[] temp = new String[parent.length+extraProperties.length];
        System.arraycopy(parent,0,temp,0,parent.length);
        System.arraycopy(extraProperties,0,temp,parent.length,extraProperties.length);
        return temp;
    }
    /**
     * Converts a missing class into NoClassDefFoundError.
     */
    public static Class class$(String className) {
        Class kl = null;
        try {
            kl = Class.forName(className);
        } catch(ClassNotFoundException cnf) {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
        return kl;
    }
}
