/*
 * Copies directory trees. copyDirectoryContents checks that the source exists and is a directory,
 * creates the destination together with any missing parents, walks the entries, recurses into
 * subdirectories, and copies each file through ZeroGFileHandles once the TargetCheck allows the
 * write. Every directory it creates and every file it copies is collected in the returned Vector.
 * getMissingParentPaths records which directories are missing before mkdirs creates them. The
 * install action and the two-file convenience method both call the copy recursively, without
 * keeping timestamps, without force, and with a fresh ZeroGOverwriteCheck.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ZeroGFileHandle;
import unnamed.ZeroGFileHandles;
import unnamed.ZeroGActionRegistry;
import unnamed.ZeroGSettings;
import unnamed.ZeroGFileUtil;
import unnamed.TargetCheck;
import unnamed.ZeroGOverwriteCheck;
import unnamed.ZeroGFile;
import unnamed.ZeroGInstallException;

public class CopyDirectory extends FileAction {

   /**
    * Raw paths read by installSelf; the log description uses the inherited destination path and
    * name instead.
    */
   public String originalDirectory;
   public String destinationDirectory;
   public static Class actionClass;


   public CopyDirectory() {
      super();
   }

   public static int getUninstallSequenceNum() {
      return 8400;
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

   public void setOriginalDirectory(String originalDirectory) {
      this.originalDirectory = originalDirectory;
   }

   public String getOriginalDirectory() {
      return this.originalDirectory;
   }

   public void setDestinationDirectory(String destinationDirectory) {
      this.destinationDirectory = destinationDirectory;
   }

   public String getDestinationDirectory() {
      return this.destinationDirectory;
   }

   public static void copyDirectory(File source, File destination) throws IOException, ZeroGInstallException {
      // Each call builds its own check object, and the list of created paths is discarded.
      ZeroGOverwriteCheck overwriteCheck = new ZeroGOverwriteCheck("", 1);
      copyDirectoryContents(source, destination.getAbsolutePath(), true, false, overwriteCheck, false);
   }

   /**
    * Copies the contents of a directory and returns the paths of the directories and files it created.
    */
   public static Vector copyDirectoryContents(File sourceDirectory, String destinationPath, boolean recursive, boolean keepLastModified, TargetCheck overwriteCheck, boolean force) throws IOException, ZeroGInstallException {
      Vector createdPaths = new Vector();
      File source;
      // Wraps plain Files in ZeroGFile and uses an existing ZeroGFile as it is.
      if(sourceDirectory instanceof ZeroGFile) {
         source = sourceDirectory;
      } else {
         source = new ZeroGFile(sourceDirectory);
      }

      if(!source.exists()) {
         throw new FileNotFoundException(new StringBuffer().append("CopyDirectory: sourceDirectory ").append(source).append(" not found.").toString());
      }

      if(!source.isDirectory()) {
         throw new FileNotFoundException(new StringBuffer().append("CopyDirectory: sourceDirectory ").append(source).append(" is not a directory.").toString());
      }

      // list() can return null; that is treated as zero entries, so only the destination gets
      // created.
      String[] names = source.list();
      int count = 0;
      if(names != null) {
         count = names.length;
      }

      File destination = new ZeroGFile(destinationPath);
      if(!destination.exists()) {
         // The missing paths must be gathered before mkdirs, because afterwards they exist; for
         // example, if /a exists and the destination is /a/b/c, this yields [/a/b/c, /a/b].
         Vector missingPaths = getMissingParentPaths(destination);
         if(!destination.mkdirs()) {
            throw new IOException(new StringBuffer().append("(1) Couldn\'t create directory ").append(destination.getAbsolutePath()).toString());
         }

         Enumeration enumeration = missingPaths.elements();
         while(enumeration.hasMoreElements()) {
            createdPaths.addElement(enumeration.nextElement());
         }
      }

      // An empty source still leaves the created destination in place and reports it.
      if(count == 0) {
         return createdPaths;
      }

      for(int index = 0; index < count; index++) {
         File child = new ZeroGFile(new StringBuffer().append(source.getPath()).append(System.getProperty("file.separator")).append(names[index]).toString());
         if(child.isDirectory()) {
            // A subdirectory path is recorded here only if it is absent at the destination before
            // the copy.
            if(!new File(destination.getPath(), child.getName()).exists()) {
               createdPaths.addElement(new StringBuffer().append(destination.getPath()).append(ZeroGSettings.fileSeparator).append(child.getName()).toString());
            }

            if(recursive) {
               // The recursive call merges the created paths of the whole subtree into this list,
               // in depth-first order.
               Enumeration enumeration = copyDirectoryContents(child, new StringBuffer().append(destination.getPath()).append(ZeroGSettings.fileSeparator).append(child.getName()).toString(), true, keepLastModified, overwriteCheck, force).elements();
               while(enumeration != null && enumeration.hasMoreElements()) {
                  createdPaths.addElement(enumeration.nextElement());
               }
            }
         } else {
            File target = new File(destination.getPath(), child.getName());
            long lastModified = child.lastModified();
            // One check object is shared across all files and recursion levels; its target and
            // time are overwritten before each allowsWrite call, so it must not be used
            // concurrently.
            overwriteCheck.targetPath = target.getAbsolutePath();
            overwriteCheck.checkTime = lastModified;
            if(overwriteCheck.allowsWrite()) {
               // The destination is re-created if it has disappeared since the top of the method.
               if(!destination.exists()) {
                  Vector missingPaths = getMissingParentPaths(destination);
                  if(!destination.mkdirs()) {
                     throw new IOException(new StringBuffer().append("(2) Couldn\'t make directory ").append(destination.getAbsolutePath()).toString());
                  }

                  Enumeration enumeration = missingPaths.elements();
                  while(enumeration.hasMoreElements()) {
                     createdPaths.addElement(enumeration.nextElement());
                  }
               }

               ZeroGFileHandle sourceHandle = ZeroGFileHandles.getInstance().getHandle(child.getAbsolutePath());
               sourceHandle.setForce(force);
               ZeroGFileHandle destinationHandle = ZeroGFileHandles.getInstance().getHandle(new StringBuffer().append(destination.getPath()).append(ZeroGSettings.fileSeparator).append(child.getName()).toString());
               destinationHandle.setForce(force);
               // The timestamp below goes to the path the write reports, while the list records
               // the handle's own path.
               String writtenPath = destinationHandle.write(sourceHandle.open()).writtenPath;
               File writtenFile = new File(writtenPath);
               createdPaths.addElement(destinationHandle.path);
               File copiedFile = new File(new StringBuffer().append(destination.getPath()).append(ZeroGSettings.fileSeparator).append(child.getName()).toString());
               if(keepLastModified) {
                  ZeroGFileUtil.setLastModified(writtenFile, lastModified);
               }

               // Attributes of the copied file are refreshed only on Mac OS.
               if(ZeroGSettings.isMacOS) {
                  ZeroGFile.updateAttributes(copiedFile);
               }
            }
         }
      }

      return createdPaths;
   }

   /** The same copy under the name some actions use. */
   public static Vector copyDirectory(File sourceDirectory, String destinationPath, boolean recursive, boolean keepLastModified, TargetCheck overwriteCheck, boolean force) throws IOException, ZeroGInstallException {
      return copyDirectoryContents(sourceDirectory, destinationPath, recursive, keepLastModified, overwriteCheck, force);
   }

   /**
    * Collects the absolute paths of the given directory and of its missing parents, innermost first.
    */
   private static Vector getMissingParentPaths(File directory) {
      File current = directory;
      Vector paths = new Vector();
      // Walks upward until it finds an existing ancestor or runs out of parents; the depth cap of
      // 10000 bounds the loop even if getParent keeps returning paths.
      for(int depth = 0; current != null && !current.exists() && depth < 10000; depth++) {
         paths.addElement(current.getAbsolutePath());
         String parent = current.getParent();
         // An empty parent string ends the walk in the same way as null.
         if(parent != null && !parent.equals("")) {
            current = new File(parent);
         } else {
            current = null;
         }
      }

      return paths;
   }

   public String getLogDescription() {
      return "Copy Directory:           " + this.getDestinationPath() + File.separator + this.getDestinationName() + File.separator;
   }

   public IAStatus installSelf() throws IOException, ZeroGInstallException {
      ZeroGOverwriteCheck overwriteCheck = new ZeroGOverwriteCheck("", 1);
      // destinationDirectory is used as given; missing levels are created by
      // copyDirectoryContents.
      copyDirectoryContents(new File(this.originalDirectory), this.destinationDirectory, true, false, overwriteCheck, false);
      return new IAStatus(this, 95);
   }

   public static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   static {
      String iconPath = "com/zerog/ia/designer/images/actions/CopyFolder.png";
      // Mac OS X gets its own icon variant.
      if(ZeroGSettings.isMacOSX) {
         iconPath = "com/zerog/ia/designer/images/actions/CopyFolderX.png";
      }

      if(actionClass == null) {
         actionClass = loadClass("com.zerog.ia.installer.actions.CopyDirectory");
      }

      ZeroGActionRegistry.register(actionClass, "Copy Folder", iconPath);
   }
}
