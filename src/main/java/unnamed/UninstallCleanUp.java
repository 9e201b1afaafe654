/*
 * Removes the files and folders an uninstall leaves behind, choosing a method for each platform.
 * cleanUp2 sorts the paths so that each folder's contents come before the folder, then hands them
 * to one platform routine. On Windows and Unix-like systems each path is first deleted directly
 * and, if still present, marked with File.deleteOnExit. What remains goes to a helper that is
 * started without being waited for: a copy of remove.exe fed a list file, or a generated /bin/sh
 * script. The platform services object and the cached File class are shared by every call.
 */
package unnamed;

import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.actions.ASCIIFileManipulator;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.platform.PlatformServices;
import com.zerog.util.nativelib.macos.MacFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.Locale;

public class UninstallCleanUp {

	/**
	 * Supplies the system temporary folder and starts the Windows helper process; one instance
	 * serves all calls.
	 */
	private static PlatformServices platformServices = new DefaultPlatformServices();

	public static void cleanUp2(String[] files, boolean shouldReboot) {
		// Descending order puts a path such as "/a/b" ahead of its parent "/a", because a prefix
		// sorts first in ascending order, so each folder's contents are handled before the folder.
		sortPathsDescending(files);

		// No reboots for merge modules
		if (Main.isMergeModule()) {
			shouldReboot = false;
		}

		System.err.println("cleanUp()");

		try {
			// Each branch also excludes the generic platform; Mac OS X and the other Unix systems
			// share the shell-script routine.
			if (SystemUtil.isWin32 && !SystemUtil.isGenericPlatform()) {
				System.err.println("calling cleanUpWin32()");
				cleanUpWin322(files, shouldReboot);
			} else if (SystemUtil.isMacOS && !SystemUtil.isGenericPlatform()) {
				System.err.println("calling cleanUpMacOS()");
				cleanUpMacOS2(files);
			} else if (SystemUtil.isMacOSX && !SystemUtil.isGenericPlatform()) {
				System.err.println("calling cleanUpMacOSX()");
				cleanUpUnix(files);
			} else if (SystemUtil.isUnix && !SystemUtil.isGenericPlatform()) {
				System.err.println("calling cleanUpUNIX()");
				cleanUpUnix(files);
			} else {
				System.err.println("calling cleanUpOther()");
				cleanUpOther2(files);
			}
			return;
		} catch (Throwable t) {
			// Any failure, including an Error, ends the process with status -1 after a ten-second
			// pause that prints one count per second.
			System.err
			        .println("A Fatal Uninstall Exception has occurred during cleanup");
			t.printStackTrace();
			System.err.println();
			System.err
			        .println("Your mission if you choose to accept it is to record debug information now.");
			System.err
			        .println("This uninstaller will self-destruct in 10 seconds.");
			for (int i = 10; i > 0; i--) {
				System.err.print(i + "... ");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
				}
			}
			System.err.println();
			System.err.println("...BOOM!");
			System.exit(-1);
			return;
		}
	}

	/**
	 * Sorts array of filenames in reverse alphabetical order.
	 */
	private static void sortPathsDescending(String[] paths) {
		// Bounds are inclusive, so 0..length-1 covers the whole array.
		SystemUtil.sort(paths, 0, paths.length - 1, new SortComparator() {
			public int compare(Object a, Object b) {
				String aa = (String) a;
				String bb = (String) b;

				if (SystemUtil.isWin32) {
					// case-insensitive on Windows
					aa = aa.toLowerCase(Locale.ENGLISH);
					bb = bb.toLowerCase(Locale.ENGLISH);
				}

				return -aa.compareTo(bb); // negative so descending
			}
		});
	}

	// Escapes single quotes for use inside a single-quoted shell string.
	private static String shellEscape(Object text) {
		// A null argument becomes the text "null", as String.valueOf gives.
		String value = String.valueOf(text);
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (ch == '\'') {
				// Closes the quoted string, adds an escaped quote and reopens it, so it's becomes
				// it'\''s inside single quotes.
				escaped.append("'\\''");
			} else {
				escaped.append(ch);
			}
		}
		return escaped.toString();
	}

	private static void cleanUpUnix(String[] files) throws Exception {
		// The script lives in the scratch folder, and its last command removes the script itself.
		String cleanUpFilename = PlatformFile.resolvePath(ScratchDirectory.getInstance().getFile("ia_remove.sh"));

		// Create the shell script in a buffer.
		StringBuffer cleanUpBuffer = new StringBuffer();
		cleanUpBuffer.append("echo 'Uninstaller Native Support Begin...'\n");
		cleanUpBuffer.append("cd '" + shellEscape(ScratchDirectory.getInstance()) + "'\n");
		// On all systems but Mac OS X the script waits nine seconds before its first removal.
		if (!SystemUtil.isMacOSX) {
			cleanUpBuffer.append("sleep 9\n");
		}

		File file = null;
		// Null when the running Java lacks File.deleteOnExit; entries that survive deletion are
		// then left to the script alone.
		Method method = getDeleteOnExitMethod();
		for (int i = 0; i < files.length; i++) {
			logMessage("cleanUpUnix: File[" + i + "]: " + files[i]);

			// Null entries and paths containing ia_remove.sh., install.log or install.u.log
			// (compared in lower case) get neither a deletion attempt nor a script line.
			if (files[i] != null
			        && files[i].toLowerCase().indexOf("ia_remove.sh.") == -1
			        && files[i].toLowerCase().indexOf("install.log") == -1
			        && files[i].toLowerCase().indexOf("install.u.log") == -1) {
				file = new File(files[i]);
				logMessage("    - (java path): " + file.getAbsolutePath());
				file.delete();

				// A path still present after delete, such as a folder that is not yet empty, is
				// marked for deletion at exit and also put in the script.
				if ((method != null) && (file.exists())) {
					method.invoke(file);
					logMessage("    - MARKED for deletion on exit");
				} else {
					if (!file.exists()) {
						logMessage("    - !! deleted !!");
					}
				}
			} else {
				logMessage("    - ignoring: " + files[i]);
				continue;
			}

			// Ignored and null entries never reach this point, so file is the current entry.
			if (file.isFile()) {
				// Anything that is not a regular file at this point gets rmdir, which removes only
				// empty folders. On Mac OS X the folder's .DS_Store is removed first.
				cleanUpBuffer.append("    rm -f '" + shellEscape(files[i]) + "'\n");
			} else {
				if (SystemUtil.isMacOSX) {
					String dsFilename = SystemUtil.normalizePath(files[i] + "/.DS_Store");
					cleanUpBuffer.append("    rm -f '" + shellEscape(dsFilename) + "'\n");
				}
				cleanUpBuffer.append("    rmdir '" + shellEscape(files[i]) + "'\n");
			}
		}
		cleanUpBuffer.append("echo '...Uninstaller Native Support is "
		        + "complete.'\n");
		cleanUpBuffer.append("rm -f '" + shellEscape(cleanUpFilename) + "'\n");

		String cleanUpDataString = cleanUpBuffer.toString();

		if (SystemUtil.isMacOSX) {
			// On Mac OS X the script is written as UTF-8.
			FileOutputStream out = new FileOutputStream(cleanUpFilename);
			try {
				out.write(cleanUpDataString.getBytes("UTF8"));
			} catch (UnsupportedEncodingException ex) {
				out.write(cleanUpDataString.getBytes());
			}
			out.close();
		} else {
			(new ASCIIFileManipulator())
			        .writeFile(null, cleanUpFilename, cleanUpDataString, null,
			                false, null, false);
		}

		// Record the script.
		logMessage("\nUninstaller: native helper shell script:\n    "
		        + cleanUpFilename + "\n\n" + cleanUpDataString);

		// Run the script!
		System.err.flush();
		// Output that is still buffered is written out before the child starts.
		System.out.flush();
		// The script runs detached and is not waited for, so the uninstaller can exit while the
		// script is still running.
		ProcessRunner proc = new ProcessRunner("/bin/sh");
		proc.arguments = new String[] { cleanUpFilename };
		proc.waitForExit = false;
		proc.detach = true;
		proc.run();
	}

	private static void cleanUpWin322(String[] files, boolean shouldReboot)
	        throws Exception {
		// The helper is copied into .cleanup.tmp under the system temporary folder. The list file
		// and the helper's working folder are the system temporary folder itself.
		String sysTempDir = platformServices.getTemporaryDirectoryPath();
		File tempDir = new PlatformFile(sysTempDir,
		        ".cleanup.tmp");
		PlatformFile remDirVM = new PlatformFile(SystemUtil.getUninstallerDirectory(),
		        "remove.exe");
		// copy of remove.exe in the temporary directory
		PlatformFile remDirWindows = new PlatformFile(tempDir, "remove.exe");

		if (!tempDir.exists() && !tempDir.mkdirs()) {
			System.err
			        .println("Error while attempting to create temp directory hierarchy");
			System.err.println("    :    tempDir = " + tempDir);
			System.err.println("    :            = "
			        + PlatformFile.resolvePath(tempDir));
			System.err.println("    : sysTempDir = " + sysTempDir);
			throw new IOException("Could not create cleanup dir " + tempDir);
		}

		// find a usable name if an old copy cannot be deleted
		try {
			// baseName should only eval to "remove" below
			//
			String baseName = "remove.exe".substring(0,
			        "remove.exe".lastIndexOf(".exe"));
			int seed = 1;
			// An old copy that cannot be deleted is left alone and the next name is tried:
			// remove1, remove2 and so on, each without the .exe ending.
			while (remDirWindows.exists() && !remDirWindows.delete()) {
				remDirWindows = new PlatformFile(tempDir,
				        baseName + (seed++));
			}
		} catch (Throwable t) {
			// prog should continue even if this fails
			t.printStackTrace();
		}

		// --- copy remove.exe ---
		CopyFile.copyFile(remDirVM, remDirWindows);

		// register the copy for deletion
		try {
			// A failure here is only logged, and the copy then stays in the temporary folder.
			DeleteOnRebootRegistry.getInstance().register(
			        remDirWindows.getAbsolutePath());
		} catch (Exception ie) {
			System.err
			        .println("May not have registered remove.exe for delete "
			                + ie);
		}

		// ------ names ------
		String[] command = new String[files.length];

		Method method = getDeleteOnExitMethod();
		for (int i = 0; i < files.length; i++) {
			logMessage("cleanUpWin32: File[" + i + "]: " + files[i]);

			// Null entries and any path containing remove.exe in lower case skip deletion but
			// still get a name line below.
			if (files[i] == null
			        || files[i].toLowerCase().indexOf("remove.exe") != -1) {
				logMessage("    - ignoring: " + files[i]);
			} else {
				File f = new File(files[i]);
				if (f.exists()) {
					logMessage("    - (java path): "
					        + f.getAbsolutePath());
					f.delete();

					if ((method != null) && (f.exists())) {
						method.invoke(f);
						logMessage("    - MARKED for deletion on exit");
					} else {
						if (!f.exists()) {
							logMessage("    - !! deleted !!");
						}
					}
				} else {
					logMessage("    - " + files[i]
					        + ": does not exist");
				}
			}
			// Entry i gives the line name<i>=<path>; a null entry gives name<i>=null.
			command[i] = "name" + i + "=" + files[i];
		}

		// Write the list of files for remove.exe.
		File locationsFile = new File(sysTempDir,
		        "removefiles.txt");
		// The list is written anew on each call: one name line per entry, then a rebootFlag line.
		PrintStream ps = new PrintStream(new FileOutputStream(locationsFile));
		if (ps != null) {
			System.err.println();
			for (int i = 0; i < command.length; i++) {
				logMessage("remove.exe: " + command[i]);
				ps.print(command[i]);
				ps.print('\n');
			}

			if (shouldReboot) {
				ps.print("rebootFlag=" + "iaShouldReboot");
			} else {
				ps.print("rebootFlag=" + "iaShouldNotReboot");
			}

			// The numfiles count below equals the lines written here: files.length name lines plus
			// the rebootFlag line.
			ps.print('\n');

			// ------ arguments ------
			command = new String[4];
			// 3 files give "numfiles=4".
			command[0] = "numfiles=" + (files.length + 1);
			command[1] = "filepath=" + locationsFile.getPath();

			ps.flush();
			ps.close();
		}

		// keep a backup copy of the file list
		CopyFile.copyFile(locationsFile,
		        new File(locationsFile.getAbsolutePath() + "temp"));

		// command now has four slots, so these fill indices 2 and 3 after numfiles and filepath.
		command[command.length - 2] = "delay=5";
		command[command.length - 1] = "loops=5";

		System.err.flush();
		System.out.flush();
		platformServices.startProcess(
		        new PlatformFile(remDirWindows), command, sysTempDir, false);
	}

	/**
	 * A path that survives delete goes to the Trash only if it is a file or an empty folder, so a
	 * folder that still holds items stays in place.
	 */
	private static void cleanUpMacOS2(String[] files) throws Exception {
		for (int i = 0; i < files.length; i++) {
			MacFile file = new MacFile(files[i]);
			if (file.exists()) {
				file.delete();

				if (file.exists()) {
					if (!file.isDirectory()
					        || (file.isDirectory() && file.list().length == 0)) {
						file.moveToTrash();
					}
				}
			}
		}
	}

	private static void cleanUpOther2(String[] files) throws Exception {
		for (int i = 0; i < files.length; i++) {
			// Survivors of delete are marked for deletion at exit; any error from the marking is
			// ignored.
			File file = new File(files[i]);
			if (file.exists()) {
				file.delete();
				if ((getDeleteOnExitMethod() != null) && file.exists()) {
					try {
						getDeleteOnExitMethod().invoke(file);
					} catch (Throwable t) {
					}
				}
			}
		}
	}

	/**
	 * The java.io.File class, filled in on the first lookup and reused by every later call to
	 * getDeleteOnExitMethod.
	 */
	public static Class fileClass;
	private static Method getDeleteOnExitMethod() {
		Method method = null;

		try {
			if (fileClass == null) {
				fileClass = classForName("java.io.File");
			}
			// The lookup is repeated on every call. Only missing-method and security failures are
			// caught; they are logged and give null.
			method = fileClass.getMethod("deleteOnExit");
		} catch (NoSuchMethodException noMethodException) {
			logMessage("File.deleteOnExit not supported by current JVM: "
			        + noMethodException);
		} catch (SecurityException securityException) {
			logMessage("File.deleteOnExit not supported by current JVM: "
			        + securityException);
		}
		return method;
	}

	private static void logMessage(String message) {
		DebugLog.log(message);
	}

	public static Class classForName(String s) {
		try {
			// A missing class becomes a NoClassDefFoundError, an unchecked error, so callers need
			// not declare it.
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError err = new NoClassDefFoundError(e.getMessage());
			throw err;
		}
	}
}
