/*
 * File-system view for Mac OS X that treats "/" and each entry under /Volumes as roots. It names
 * new folders with a numbered "untitled folder" scheme, and hides names ending in a carriage
 * return along with /Volumes itself. getFiles applies isHiddenFile only when file hiding is
 * requested.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

public class MacFileSystemView extends FileSystemView {

   public boolean isRoot(File f) {
      if (f==null) {
         return false;
      }
      // A file with no parent, such as "/", is a root; so is a direct child like "/Volumes/Data",
      // whose parent is "/Volumes".
      if (f.getParent()==null) {
         return true;
      }
      else if (f.getParent().equalsIgnoreCase("/Volumes")) {
         return true;
      }
      else {
         return false;
      }
   }

   public File createNewFolder(File parentDir) throws IOException
   {
      if (parentDir == null) {
         throw new IOException("Containing folder is null");
      }
      File f = createFileObject(parentDir, "untitled folder");
      int i = 1;
      // Tries "untitled folder", then "untitled folder 1" up to "untitled folder 99"; if all of
      // them exist, the check below throws.
      while (f.exists() && i<100) {
         f = createFileObject(parentDir, "untitled folder "+i);
         i++;
      }

      if (f.exists()) {
         throw new IOException ("Folder already exists:"+f.getAbsolutePath());
      }

      f.mkdirs();
      return f;
   }

   public boolean isHiddenFile(File f) {
      String path;
      if (f!= null) {
         path = f.getName();
      }
      else {
         path = "";
      }
      boolean isHidden = false;
      // Hide names ending in a carriage return and the /Volumes directory itself
      if (path.endsWith("\r")) {
         isHidden = true;
      }
      else if (f.isDirectory() && f.getAbsolutePath().equalsIgnoreCase("/Volumes")) {
         isHidden = true;
      }
      return isHidden;
   }

   public File[] getRoots() {
      File root = new File("/Volumes");
      String volumes[] = root.list();
      // Slot 0 holds "/", so the array is one longer than the /Volumes listing.
      File roots[] = new File[volumes.length+1];
      roots[0] = new File("/");
      for (int i = 0; i < volumes.length; i++) {
         roots[i+1] = new File (root.getPath() + "/" + volumes[i]);
      }
      return roots;
   }

   public File[] getFiles(File dir, boolean useFileHiding) {
      Vector files = new Vector();
      if (dir == null) {
         dir = new File("/");
      }
      String filenames[] = dir.list();
      // An unreadable or non-directory path gives a null listing, which yields an empty array.
      int len = (filenames == null) ? 0 : filenames.length;

      for (int i=0; i<len; i++) {
         File f = createFileObject(dir, filenames[i]);
         if (useFileHiding) {
            if (!isHiddenFile(f)) {
               files.addElement(f);
            }
         }
         else {
            files.addElement(f);
         }
      }

      File[] result = new File[files.size()];
      files.copyInto(result);
      return result;
   }
}
