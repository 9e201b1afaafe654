package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Merges entries from several source archives into one zip written to output. The first copy of an
 * entry name wins, and manifests found in the sources are never copied.
 */
public class ArchiveBuilder {
	private final byte[] buffer = new byte[8192];
	private final File[] sourceFiles;
	private final ZipFile[] zipSources;
	private final String[] entryNames;
	private final OutputStream output;
	private final InputStream[] listStreams;
	private final InputStream[] dataStreams;
	private final String[] dataNames;
	/**
	 * Names already written to the output. ZipOutputStream rejects a duplicate entry name, so
	 * every write path checks and fills this.
	 */
	private final Dictionary writtenEntries = new Hashtable();
	public String manifestMainClass = null;
	private boolean finished = false;

	public ArchiveBuilder(OutputStream output, File[] sourceFiles, InputStream[] listStreams, String[] entryNames, ZipFile[] zipSources, InputStream[] dataStreams, String[] dataNames) {
		this.output = output;
		this.listStreams = listStreams;
		this.sourceFiles = sourceFiles;
		this.entryNames = entryNames;
		this.zipSources = zipSources;
		this.dataStreams = dataStreams;
		this.dataNames = dataNames;
	}

	public ArchiveBuilder(OutputStream output, File sourceZipFile, InputStream[] list) {
		this(output, new File[]{sourceZipFile}, list, null, null, null, null);
	}

	/**
	 * Runs at most once; later calls return at once. The order is list streams, entryNames,
	 * zipSources, manifest, then data entries, and because the first write wins, earlier steps
	 * take precedence for a shared name.
	 */
	public void writeArchive() throws IOException {
		if (finished || output == null) {
			return;
		}

		// A source that cannot be opened is left null here and skipped during lookup.
		ZipFile[] srcFiles = new ZipFile[sourceFiles.length];

		for (int i = 0; i < sourceFiles.length; ++i) {
			try {
				srcFiles[i] = new ZipFile(sourceFiles[i]);
			} catch (IOException ex) {
				srcFiles[i] = null;
			}
		}

		if (srcFiles == null || srcFiles.length == 0) {
			finished = true;
			return;
		}

		BufferedReader reader = null;
		ZipOutputStream zos = new ZipOutputStream(output);
		// 8 is ZipOutputStream.DEFLATED, so entries are compressed.
		zos.setMethod(8);

		//	Copy all files that are in the list stream into the output zip.

		if (listStreams != null) {
			for (int j = 0; j < listStreams.length; ++j) {
				if (listStreams[j] != null) {
					reader = new BufferedReader(new InputStreamReader(listStreams[j], Environment.textEncoding));
					String filename = reader.readLine();
					while (filename != null) {
						if (!filename.toLowerCase(Locale.ENGLISH).endsWith("manifest.mf")) {
							copyEntry(filename, srcFiles, zos);
						}
						filename = reader.readLine();
					}
					reader.close();
				}
			}
		}

		//	Now copy any entries that were specified as data file names.

		if (entryNames != null) {
			for (int i = 0; i < entryNames.length; ++i) {
				if (entryNames[i] != null && !entryNames[i].toLowerCase(Locale.ENGLISH).endsWith("manifest.mf")) {
					copyEntry(entryNames[i], srcFiles, zos);
				}
			}
		}

		//	Now look through all provided zip sources and copy the entries from them.

		if (zipSources != null) {
			for (int i = 0; i < zipSources.length; ++i) {
				if (zipSources[i] == null) {
					continue;
				}
				// Lookup is limited to this one zip, so the entry comes from the archive being
				// enumerated and not from a source file holding the same name.
				ZipFile[] tmpSrc = new ZipFile[1];
				tmpSrc[0] = zipSources[i];
				Enumeration entries = zipSources[i].entries();
				while (entries.hasMoreElements()) {
					ZipEntry e = (ZipEntry) entries.nextElement();
					if (!e.getName().toLowerCase(Locale.ENGLISH).endsWith("manifest.mf")) {
						copyEntry(e.getName(), tmpSrc, zos);
					}
				}
			}
		}

		//	Write the manifest, if any.

		if (manifestMainClass != null) {
			writeManifest(manifestMainClass, zos);
		}

		//	Write any data entries.

		writeDataEntries(zos);

		zos.finish();

		finished = true;
	}

	/**
	 * Streams and names are paired by index up to the shorter array. A name already written is
	 * skipped, and each written stream is closed here.
	 */
	private void writeDataEntries(ZipOutputStream zos) throws IOException {
		if (dataStreams == null || dataNames == null) {
			return;
		}

		for (int i = 0, len = Math.min(dataStreams.length, dataNames.length); i < len; ++i) {
			if (writtenEntries.get(dataNames[i]) != null) {
				continue;
			}
			zos.putNextEntry(new ZipEntry(dataNames[i]));
			writtenEntries.put(dataNames[i], Boolean.TRUE);
			try {
				copyStream(dataStreams[i], zos);
			} finally {
				dataStreams[i].close();
				zos.closeEntry();
			}
		}
	}

	/**
	 * Ignores null, empty and '#'-prefixed names, which are comment lines in a list. Sources are
	 * searched in array order and the first one containing the name supplies the data.
	 */
	private void copyEntry(String filename, ZipFile[] srcFiles, ZipOutputStream zos) throws IOException {
		if (filename == null || filename.equals("") || filename.startsWith("#")) {
			return;
		}

		if (writtenEntries.get(filename) != null) {
			return;
		}

		// Enumerate zip source files looking for this
		// filename (all of our jars merged into one).

		ZipEntry zipEntry = null;
		InputStream entryStream = null;
		ZipFile srcFile = null;

		try {
			for (int i = 0; zipEntry == null && i < srcFiles.length; ++i) {
				srcFile = srcFiles[i];
				if (srcFile == null) {
					continue;
				}

				zipEntry = srcFile.getEntry(filename);
			}

			// If we couldn't find it, just return.

			if (zipEntry == null) {
				return;
			}

			zos.putNextEntry(new ZipEntry(filename));
			// The name is recorded as soon as the entry is opened, so a later source cannot add it
			// again.
			writtenEntries.put(filename, Boolean.TRUE);

			entryStream = srcFile.getInputStream(zipEntry);
			copyStream(entryStream, zos);
		} finally {
			if (entryStream != null) {
				entryStream.close();
			}
			// closeEntry only follows a putNextEntry, which happens only when an entry was found.
			if (zipEntry != null) {
				zos.closeEntry();
			}
		}
	}

	private void writeManifest(String mainClassName, ZipOutputStream zos) throws IOException {
		final String manifestEntryName = "META-INF/MANIFEST.MF";

		try {
			StringBuffer manifestText = new StringBuffer();
			// Add the version info

			manifestText.append("Manifest-Version: 1.0\n");

			// Indicate the Main-Class to launch automatically
			manifestText.append("Main-Class: ").append(mainClassName).
					append("\n");

			// Create and add the manifest
			zos.putNextEntry(new ZipEntry(manifestEntryName));
			zos.write(manifestText.toString().getBytes());
		} finally {
			if (zos != null) {
				zos.closeEntry();
			}
		}
	}

	/**
	 * Copies while available() reports bytes and stops at the first read returning zero or less.
	 */
	private void copyStream(InputStream is, OutputStream os) throws IOException {
		int r = 0;
		while (is.available() > 0) {
			r = is.read(buffer);
			if (r <= 0) {
				break;
			}
			os.write(buffer, 0, r);
		}
	}
}
