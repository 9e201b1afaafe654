package unnamed;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallDirectory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;

public class InstallerUtil {
	/** True when the designer runs without a display, as a build from the command line does: nobody can be asked. */
	public static boolean isBuildMode() {
		return PlatformUtil.isHeadless();
	}

	/** The object as logs name it: its short class name, and for a script piece its name as the designer shows it. */
	public static String describe(Object object) {
		if (object == null) {
			return "null";
		}
		String kind = PlatformHelper.shortClassName(object);
		if (object instanceof com.zerog.ia.installer.InstallPiece) {
			return kind + " \"" + ((com.zerog.ia.installer.InstallPiece) object).getVisualName() + "\"";
		}
		return kind;
	}

	/** Adds all the elements of from to the end of to. */
	public static void appendAll(java.util.Vector to, java.util.Vector from) {
		if (from != null) {
			to.addAll(from);
		}
	}

	/** Where the resource (a path such as com/zerog/ia/installer/images/a.png) is found: on the class path, else in the designer's folder; null when nowhere. */
	public static java.net.URL findResource(String path) {
		java.net.URL url = InstallerUtil.class.getClassLoader().getResource(path.replace('\\', '/'));
		if (url != null) {
			return url;
		}
		File file = new File(PlatformUtil.getInstallDirectory(), path);
		try {
			return file.exists() ? file.toURI().toURL() : null;
		} catch (java.net.MalformedURLException e) {
			return null;
		}
	}

	/** Sorts a[lo..hi] (both ends included) in place, by the keys the provider gives, ignoring case. */
	public static void sort(Object[] a, int lo, int hi, final SortKeyProvider keys) {
		if (lo >= hi) {
			return;
		}
		java.util.Arrays.sort(a, lo, hi + 1, new java.util.Comparator() {
			public int compare(Object o1, Object o2) {
				String k1 = keys.getSortKey(o1);
				String k2 = keys.getSortKey(o2);
				return String.valueOf(k1).compareToIgnoreCase(String.valueOf(k2));
			}
		});
	}

	/**
	 * A path within an archive as its entries name it: forward slashes, no doubled slash and no
	 * leading one (so "/com//x" gives "com/x").
	 */
	public static String normalizePath(String path) {
		if (path == null) {
			return null;
		}
		String s = path.replace('\\', '/');
		int i;
		while ((i = s.indexOf("//")) != -1) {
			s = s.substring(0, i) + s.substring(i + 1);
		}
		while (s.startsWith("/")) {
			s = s.substring(1);
		}
		return s;
	}

	/** Sorts v[lo..hi] (both ends included) in place. */
	public static void sort(java.util.Vector v, int lo, int hi, Comparer comparer) {
		PlatformUtil.sortVector(v, lo, hi, comparer);
	}
	/**
	 * Tests writability by creating and deleting a test file in the nearest existing ancestor of
	 * directoryName.
	 */
	public static boolean canWriteDirectory(String directoryName) {

		// chop off the last part of the path string until we hit a directory
		// that exists or until we reach the root.
		File newDirectoryFile = new File(directoryName);
		while (!newDirectoryFile.exists()) {
			int i = newDirectoryFile.getPath().lastIndexOf(SystemUtil.fileSeparator);
			if (i > -1) {
				newDirectoryFile = new File(newDirectoryFile.getPath()
				        .substring(0, i));
			} else {
				// With no separator left the relative path cannot be shortened further, so the
				// loop stops.
				break;
			}
		}

		boolean mustDelete = false;

		// The ancestor may still be missing, for example on a relative path; it is created and
		// later removed.
		if (!newDirectoryFile.exists()) {
			mustDelete = true;
		}

		try {
			newDirectoryFile.mkdirs();
		} catch (Exception e) {
			try {
				newDirectoryFile.mkdir();
			} catch (Exception e2) {
			}
		}

		// we know the directory exists
		try {
			File testFile = new File(newDirectoryFile.getPath()
			        + SystemUtil.fileSeparator + "test");
			int template = 1;
			// Picks test, test1, test2, ... so an existing file is never overwritten.
			while (testFile.exists()) {
				testFile = new File(newDirectoryFile.getPath()
				        + SystemUtil.fileSeparator + "test" + template);
				template++;
			}
			FileOutputStream fos = new FileOutputStream(testFile);
			PrintStream ps = new PrintStream(fos);
			ps.println("I can write here!");
			ps.close();
			fos.close();
			testFile.delete();

			if (mustDelete) {
				newDirectoryFile.delete();
			}

			return true;
		} catch (Exception e) {
			// Any failure to write, close or delete counts as not writable.
			return false;
		}
	}

	public static InstallDirectory createInstallDirectory(
	        Installer installer, File dir) {
		InstallDirectory installDirectory = new InstallDirectory() {
			//----- attributes -----//
			private final File target;
			
			{
				target = dir;
			}

			public String getDestinationPath() {
				String destinationPath = "";
				// A null target gives an empty path; a non-directory target gives its parent with
				// a trailing separator.
				if (target != null) {
					if (target.isDirectory()) {
						destinationPath = target
						        .getAbsolutePath();
					} else {
						destinationPath = target
						        .getParent()
						        + File.separator;
					}
				}
				return destinationPath;
			}

		};
		installDirectory.setInstaller(installer);
		installDirectory.setDestinationName(dir.getName());
		return installDirectory;
	}

	/**
	 * Confirms that the given File represents a directory, and creates it if it
	 * does not. Files are not guaranteed not to have been created if an
	 * exception is thrown.
	 */
	public synchronized static boolean createDirectory(File dir,
	        InstallComponent component, boolean createUninstaller,
	        boolean isExecutable, boolean isActiveXSupport, boolean isSharedFile, boolean updateCount, long timestamp) throws Exception
	        {
		return createDirectory(dir, component, createUninstaller, isExecutable, isActiveXSupport, isSharedFile, updateCount, timestamp, noPermissionsMarker);
	}
	
	/**
	 * Creates missing parents first, recursively, then this directory; returns false only when
	 * mkdir fails.
	 */
	public synchronized static boolean createDirectory(File dir,
	        InstallComponent component, boolean createUninstaller,
	        boolean isExecutable, boolean isActiveXSupport,
	        boolean isSharedFile, boolean updateCount, long timestamp, String permissions) throws Exception {
		if (!dir.exists()) {
			File realTarget = new File(PlatformFile.resolvePath(dir));

			String parentName = realTarget.getParent();

			// drive roots need a trailing separator on Windows
			if (SystemUtil.isWin32 && parentName.endsWith(":")) {
				parentName += File.separator;
			}
			// Parents are created with updateCount false, so each newly created parent is also
			// recorded for uninstall.
			if (createDirectory(new File(parentName), component,
			        createUninstaller, isExecutable, isActiveXSupport,
			        isSharedFile, false, timestamp)) {
				if (realTarget.mkdir()) {
					if (component != null) {
						if (createUninstaller && !updateCount) {
							// Only created directories are recorded, so the uninstaller never
							// removes directories that existed before.
							UninstallData data = UninstallData
							        .getInstance();
							data.addResource(new DirectoryResource(
							        component, realTarget.getAbsolutePath(),
							        isSharedFile, isExecutable));
						}
					}

					// Now, for Mac OS X & UNIX we can set permissions.
					if (realTarget.exists()) {
						
						// If there's a permissions string, use it.
						if (!permissions.equals(noPermissionsMarker)) {
							if (SystemUtil.isMacOSX || SystemUtil.isUnix) {
								PermissionsUtil.getInstance().setModeRecursive(realTarget.getAbsolutePath(), permissions, false);
							}						
						}
						
						// -1 means no timestamp.
						if(timestamp != -1L) {
							setFileTime(realTarget, timestamp);							
						}
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else if (!dir.isDirectory()) {
			// An existing plain file at the path is an error rather than a false result.
			throw new Exception(
			        "Cannot replace existing file \""
			                + PlatformFile.resolvePath(dir)
			                + "\" with a directory");
		}

		return true;
	}
	
	//----------------------------------------------------------------------
	// PUBLIC STATE METHODS
	//----------------------------------------------------------------------
	public static long roundToSecond(long l) {
		// drop millisecond precision
		long r = (l / 1000) * 1000;
		return r;
	}
	
	/**
	 * Returns -1 for null or non-hex text, so -1 also stands for unknown time.
	 */
	public static long parseHexTime(String text) {
		long result = -1l;
		if (text != null) {
			try {
				result = Long.parseLong(text, 16);
			} catch (NumberFormatException nfe) {
				result = -1l;
			}
		}
		return result;
	}
	
	public static long getEntryTime(ZipEntry entry) {
		// the extra field, if present, holds a hex timestamp
		long result = -1;
		byte[] extra = entry.getExtra();
		// Any extra field is read as hex text; a non-hex extra gives -1 instead of the entry's
		// time.
		if (extra != null) {
			String hexTime = new String(extra);
			result = parseHexTime(hexTime);
		} else {
			result = entry.getTime();
		}
		return result;
	}
	
	/*
	 * File.setLastModified, looked up by reflection.
	 */
	static public Method setLastModifiedMethod = null;
	public static String noPermissionsMarker = "NO_PERMISSIONS";
	public static Class fileClass;
	static {
		// Resolved once at class load; a null method makes setFileTime do nothing.
		try {
			if (fileClass == null) {
				fileClass = classForName("java.io.File");
			}
			setLastModifiedMethod = fileClass.getMethod(
			        "setLastModified", new Class[] { long.class });
		} catch (Throwable t) {
			System.err
			        .println("InstallerUtil: File.setLastModified not supported by current JVM");
			setLastModifiedMethod = null;
		}
	}

	/*
	 * Sets the modification time of the file if setLastModified is available.
	 */
	public static void setFileTime(File targetFile, long timeInMillis) {
		if ((setLastModifiedMethod != null) && (timeInMillis != -1)) {
			try {
				setLastModifiedMethod.invoke(targetFile, new Object[] {
				        new Long(timeInMillis) });
			} catch (Throwable th) {
				System.err
				        .println("InstallerUtil: exception occurred setting timestamp");
				th.printStackTrace();
			}
		}
	}
	
	public static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError err = new NoClassDefFoundError(e.getMessage());
			throw err;
		}
	}

	/** Whether build archives leave out folders and excluded files (FileListFilter). */
	public static boolean filterFileLists = true;

	/** Copies the input to its end into the output with a buffer of the size; returns the bytes copied. */
	public static long copyStream(java.io.InputStream in, java.io.OutputStream out, int bufferSize) throws java.io.IOException {
		return FileUtil.copy(in, out, new byte[bufferSize > 0 ? bufferSize : 8192]);
	}

	/**
	 * The text as a key or value of a properties file, so that java.util.Properties.load (which
	 * the launcher reads them with) gives it back: '\', spaces, '=', ':', '#', '!' and the line
	 * breaks, tabs and form feeds escaped, characters outside printable ASCII as \\uXXXX. Null
	 * stays null.
	 */
	public static String encodePropertyString(String text) {
		if (text == null) {
			return null;
		}
		StringBuffer b = new StringBuffer(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '\\': b.append("\\\\"); break;
			case '\t': b.append("\\t"); break;
			case '\n': b.append("\\n"); break;
			case '\r': b.append("\\r"); break;
			case '\f': b.append("\\f"); break;
			case ' ': case '=': case ':': case '#': case '!':
				b.append('\\').append(c);
				break;
			default:
				if (c < 0x20 || c > 0x7e) {
					String hex = Integer.toHexString(c).toUpperCase();
					b.append("\\u");
					for (int j = hex.length(); j < 4; j++) {
						b.append('0');
					}
					b.append(hex);
				} else {
					b.append(c);
				}
			}
		}
		return b.toString();
	}

	/**
	 * The path with '\' and '/' both turned into one separator: the local file separator when
	 * toLocal is set, else '/' (archive form); joined to the base folder when one is given.
	 */
	public static String convertPath(String base, String path, boolean toLocal) {
		char sep = toLocal ? File.separatorChar : '/';
		String p = path.replace('\\', sep).replace('/', sep);
		if (base == null || base.length() == 0) {
			return p;
		}
		String b = base.replace('\\', sep).replace('/', sep);
		return b.charAt(b.length() - 1) == sep ? b + p : b + sep + p;
	}
}
