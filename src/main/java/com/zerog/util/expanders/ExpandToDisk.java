/*
 * Copies an input stream byte for byte into one file under the install directory, and reports
 * every file type as supported. The file is named po when po is non-null and non-empty, otherwise
 * targetFileName. A listener, if one was added beforehand through addExpandListener, logs the
 * normalized absolute path before any bytes are written.
 */
package com.zerog.util.expanders;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.SystemUtil;
import unnamed.TargetCheck;
import unnamed.InstallFile;
import unnamed.FileType;

/**
 *	Write InputStream to disk.
 *	
 */

public class ExpandToDisk implements ExpandToDiskInterface {

	/**
	 * Stays null until addExpandListener is called, and a later call replaces it.
	 */
	private ExpandListener listener;
	public void expand(InputStream in, String installDir, String po, String targetFileName) throws IOException {

		try {
			InstallFile outputFile = null;
			if (po != null && !po.equals("")) {
				outputFile = new InstallFile(installDir, po);
			} else {
				outputFile = new InstallFile(installDir, targetFileName);
			}
			if(listener != null)
				listener.writeFilePathToInstallerLog(SystemUtil.normalizePath(outputFile.getAbsolutePath()), false, true);

			// Each byte read is written unchanged; an IOException goes to the caller, and the stream
			// is not closed on failure.
			FileOutputStream out = new FileOutputStream(outputFile);
			int i = -1;
			// read() returns -1 at end of stream, so an already empty stream leaves an empty file.
			while ((i=in.read()) > -1) {
				out.write(i);
			}
			out.flush();
			out.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		}


	}
	public void addExpandListener(ExpandListener listener) {
		this.listener = listener;
	}

	public boolean isSupported(FileType sd)
	{
		return true;
	}

	public boolean wantsToKnowAboutInstallerEnding() {
		return false;
	}
	public void cleanUp() {}

    public void setTargetCheck(TargetCheck check) {
    }

}
