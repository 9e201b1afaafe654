/*
 * Converts an .iap project file into a compiled class file at the same base path. The file is
 * first renamed to a _oldBackup.iap copy, and its first 2048 bytes are searched for a public class
 * declaration. If the class is named InstallScript, it is renamed to ia followed by the current
 * time in milliseconds, and an implements IAScript clause is added. The edited head and the rest
 * of the backup stream are written to a Backup.iap file, copied to a .java file named after the
 * new class, and compiled with ProjectBuilder. The resulting .class file is then renamed to the
 * .iap path, which is returned.
 */
package unnamed;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProjectConverter {
    public static File convert(File project, Frame owner) throws IOException, IllegalArgumentException {
        File result = null;
        if (project.exists() && project.isFile() && project.getName().endsWith(".iap")) {
            InputStream temp = null;

            File backupProject = null;

            // For a name ending in Backup.iap, in any case, the 10-character suffix is cut. So
            // a/fooBackup.iap and a/foo.iap both map to a/foo_oldBackup.iap.
            if (project.getName().toLowerCase().endsWith("Backup.iap".toLowerCase())) {
                backupProject = new File(project.getPath().substring(0, project.getPath().length() - 10) + "_oldBackup.iap");
            } else {
                backupProject = new File(project.getPath().substring(0, project.getPath().length() - 4) + "_oldBackup.iap");
            }

            // An older backup of the same name is removed first, so the rename below can take its
            // place.
            if (backupProject.exists()) {
                backupProject.delete();
            }

            if (!project.renameTo(backupProject)) {
                throw new IOException("The file " + project + " could not be renamed to " + backupProject);
            }

            // Only the first chunk, up to 2048 bytes, is read here. The stream stays open at that
            // position, so its remainder can be appended after the edited head.
            byte[] bytes = new byte[2048];
            int read = 0;
            try {
                temp = new FileInputStream(backupProject);
            } catch (FileNotFoundException e1) {
                System.err.println("The file " + backupProject + "was not found.");
                e1.printStackTrace();
                throw e1;
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            try {
                read = temp.read(bytes, 0, bytes.length);
                System.err.println("Read in " + read + " bytes");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // only the bytes read: the rest of the buffer is not part of the file
            String snippet = new String(bytes, 0, Math.max(read, 0));
            System.err.println("Loaded backup file.");
            int nameIndex = 0;
            // indexOf gives -1 when the text is absent, which makes nameIndex 12, so the check
            // below for greater than 12 means the declaration was found. A match at offset 0 gives
            // 13, just past 'public class '.
            nameIndex = snippet.indexOf("public class ") + 13;
            ConcatInputStream fullstream;
            if (nameIndex > 12) {
                int lastChar = nameIndex;

                // advance to the end of the class name
                while (Character.isJavaLetterOrDigit(snippet.charAt(++lastChar))) ;

                // The comparison ignores case, and lastChar stops at the first character that is
                // not a Java letter or digit.
                if (snippet.substring(nameIndex, lastChar).toLowerCase().equals("installscript")) {
                    System.err.println("Found InstallScript.");

                    String className = Long.toString(System.currentTimeMillis());

                    System.err.println("Renaming class to " + className);

                    // At most the last 20 digits are kept, so the name is ia followed by no more
                    // than 20 digits.
                    if (className.length() > 20) {
                        className = className.substring(className.length() - 20, className.length());
                    }

                    className = "ia" + className;
                    // For example, 'public class InstallScript {' becomes 'public class ia<millis>
                    // implements IAScript  {', with everything after the old name kept.
                    snippet = snippet.substring(0, nameIndex) + className + " implements IAScript " + snippet.substring(lastChar, snippet.length());

                    // The edited head is re-encoded with the platform default charset and placed
                    // before temp, which still holds the unread rest of the backup.
                    ByteArrayInputStream bin = new ByteArrayInputStream(snippet.getBytes());
                    fullstream = new ConcatInputStream(new InputStream[]{bin, temp});

                    System.err.println("Added interfaces.");

                    project.delete();

                    System.err.println("Deleted original file.");

                    // A name not already ending in Backup.iap has its 4-character .iap cut and
                    // Backup.iap appended, so foo.iap becomes fooBackup.iap, which receives the
                    // rewritten source.
                    if (!project.getName().toLowerCase().endsWith("Backup.iap".toLowerCase())) {
                        project = new File(project.getPath().substring(0, project.getPath().length() - 4) + "Backup.iap");

                        if (project.exists()) {
                            project.delete();
                        }
                    }

                    System.err.println("Writing out new backup file.");

                    FileOutputStream output = new FileOutputStream(project);
                    StreamPump.copy(fullstream, output);

                    output.close();
                    fullstream.close();
                    bin.close();
                    temp.close();

                    System.err.println("Writing out new IAP.");

                    // A public class must sit in a .java file of the same name, so the rewritten
                    // source is copied under the new class name in the same directory.
                    File iScript = new File(project.getParent() + Platform.fileSeparator + className + ".java");

                    FileInputStream fin = new FileInputStream(project);
                    FileOutputStream fout = new FileOutputStream(iScript);

                    StreamPump.copy(fin, fout);

                    fout.close();
                    fin.close();

                    System.err.println("Compiling new IAP.");

                    // The third argument is true only when an owner frame was supplied.
                    ProjectBuilder.compile(owner, iScript, owner != null);

                    // Cutting the 10-character Backup.iap from fooBackup.iap gives foo.iap as the
                    // final output. The .class path is the .java path with its last four
                    // characters, java, replaced by class.
                    result = new File(project.getPath().substring(0, project.getPath().length() - 10) + ".iap");
                    File compiled = new File(iScript.getPath().substring(0, iScript.getPath().length() - 4) + "class");

                    iScript.delete();

                    if (result.exists()) {
                        result.delete();
                    }

                    if (compiled.exists()) {
                        System.err.println("Finishing...");
                        // The compiled class takes the .iap name, so the returned file holds
                        // bytecode rather than source.
                        compiled.renameTo(result);
                        return result;
                    }

                    temp.close();

                    throw new IOException("Couldn't find the compiled project class.");

                }
                // A public class with any other name is reported as already converted, and the
                // backup is moved back to the original path.
                temp.close();
                backupProject.renameTo(project);

                throw new IllegalArgumentException("This project file has already been converted or is corrupt.");
            }
            // Reached when 'public class ' does not occur in the chunk read; the backup is
            // restored as above.
            temp.close();
            backupProject.renameTo(project);

            throw new IllegalArgumentException("This project file was not the backup copy.");

        }
        // Reached for a missing path, a directory, or a name not ending in .iap; this check is
        // case-sensitive.
        throw new IllegalArgumentException("The project file doesn't exist.");
    }
}
