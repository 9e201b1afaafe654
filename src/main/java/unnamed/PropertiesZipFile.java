/*
 * ZipFile that reads a named entry's content as a Properties set.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class PropertiesZipFile extends ZipFile {

	public PropertiesZipFile(File f) throws ZipException, IOException {
		super(f);
	}

	public Properties loadProperties(String entryName) throws IOException {
		ZipEntry e = getEntry(entryName);
		// For a missing entry, getEntry returns null and getInputStream then throws.
		InputStream is = getInputStream(e);
		Properties p = new Properties();
		p.load(is);
		return p;
	}

	public Properties loadProperties(File fileName) throws IOException {
		// The File's path string is used unchanged as the entry name.
		return loadProperties(fileName.getPath());
	}
}
