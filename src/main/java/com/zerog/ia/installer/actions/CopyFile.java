/*
 * Copies a single file. The overloads accept a String or a File for each side, supply a null
 * installer and force=false where they are omitted, and all end in copyFile(File, File, Installer,
 * boolean). That method wraps both sides in ZeroGFile and finds the target's parent directory.
 * When an installer is given and the parent is missing, it creates the parent through an
 * InstallDirectory action. It then writes the file via ZeroGFileHandles and updates the target's
 * attributes. installSelf copies between the originalFile and destinationFile fields.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.ZeroGFileHandle;
import unnamed.ZeroGFileHandles;
import unnamed.ZeroGActionRegistry;
import unnamed.ZeroGSettings;
import unnamed.ZeroGWriteResult;
import unnamed.ZeroGFileUtil;
import unnamed.ZeroGFile;
import unnamed.ZeroGInstallException;

public class CopyFile extends FileAction {

   public String originalFile;
   public String destinationFile;
   public static Class actionClass;


   public CopyFile() {
      super();
   }

   public static int getUninstallSequenceNum() {
      return 2035;
   }

   public static boolean canBeDisplayed() {
      return false;
   }

   public static boolean canBePreAction() {
      return false;
   }

   public static boolean canBePostAction() {
      return false;
   }

   public void setDestinationFile(String destinationFile) {
      this.destinationFile = destinationFile;
   }

   public String getDestinationFile() {
      return this.destinationFile;
   }

   public void setOriginalFile(String originalFile) {
      this.originalFile = originalFile;
   }

   public String getOriginalFile() {
      return this.originalFile;
   }

   public String getLogDescription() {
      return "Copy File:                " + this.getDestinationPath() + File.separator + this.getDestinationName();
   }

   public IAStatus installSelf() throws Exception {
      // No installer is passed, so a missing parent directory is not created first, and force
      // stays false.
      copyFile(new File(this.originalFile), new File(this.destinationFile));
      return new IAStatus(this, 95);
   }

   /**
    * The String overloads drop the write result; use a File and File overload to get it.
    */
   public static void copyFile(String source, String destination) throws ZeroGInstallException {
      copyFile(new File(source), new File(destination));
   }

   public static void copyFile(File source, String destination) throws ZeroGInstallException {
      copyFile(source, new File(destination));
   }

   public static void copyFile(String source, File destination) throws ZeroGInstallException {
      copyFile(new File(source), destination);
   }

   public static ZeroGWriteResult copyFile(File source, File destination) throws ZeroGInstallException {
      return copyFile(source, destination, (Installer)null, false);
   }

   public static ZeroGWriteResult copyFile(File source, File destination, boolean force) throws ZeroGInstallException {
      return copyFile(source, destination, (Installer)null, force);
   }

   public static ZeroGWriteResult copyFile(File source, File destination, Installer installer, boolean force) throws ZeroGInstallException {
      File sourceFile;
      if(source instanceof ZeroGFile) {
         sourceFile = source;
      } else {
         sourceFile = new ZeroGFile(source);
      }

      File target;
      if(destination instanceof ZeroGFile) {
         target = destination;
      } else {
         target = new ZeroGFile(destination);
      }

      File parentDirectory;
      // getParent is null for a bare name; the fallback cuts the absolute path at its last
      // separator, so "data.txt" in /home/x gives the parent /home/x.
      if(target.getParent() == null) {
         String absolutePath = target.getAbsolutePath();
         parentDirectory = new File(absolutePath.substring(0, absolutePath.lastIndexOf(ZeroGSettings.fileSeparator)));
      } else {
         parentDirectory = new File(target.getParent());
      }

      // Without an installer a missing parent is left in place, and whether the write then
      // succeeds depends on the file handle.
      if(!parentDirectory.exists() && installer != null) {
         InstallDirectory installDirectory = ZeroGFileUtil.createInstallDirectory(installer, parentDirectory);
         try {
            // Errors from creating the directory are swallowed, and the write is attempted anyway.
            installDirectory.installSelf();
         } catch (Exception e) {
            // failures while creating the parent directory are ignored here
         }
      }

      ZeroGFileHandle sourceHandle = ZeroGFileHandles.getInstance().getHandle(sourceFile.getAbsolutePath());
      ZeroGFileHandle targetHandle = ZeroGFileHandles.getInstance().getHandle(target.getAbsolutePath());
      // Force is set on the target handle only.
      targetHandle.setForce(force);
      ZeroGWriteResult result;

      try {
         result = targetHandle.write(sourceHandle.open());
      } catch (FileNotFoundException e) {
         // A missing source is printed and rethrown as a RuntimeException with no message; other
         // failures propagate as ZeroGInstallException.
         e.printStackTrace();
         throw new RuntimeException();
      }

      // Runs after every successful write on every platform, unlike CopyDirectory, which does this
      // only on Mac OS.
      ZeroGFile.updateAttributes(target);
      return result;
   }

   public static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   static {
      if(actionClass == null) {
         actionClass = loadClass("com.zerog.ia.installer.actions.CopyFile");
      }

      ZeroGActionRegistry.register(actionClass, "Copy File", "com/zerog/ia/designer/images/actions/CopyFile.png");
   }
}
