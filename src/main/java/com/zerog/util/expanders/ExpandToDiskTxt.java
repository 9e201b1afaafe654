/*
 * Copies an input stream byte for byte into one file under the install directory, accepting only
 * file types whose string form equals THE_TYPE. The file is named po when po is non-null and
 * non-empty, otherwise targetFileName. A listener added beforehand through addExpandListener logs
 * the normalized absolute path before any bytes are written.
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

public class ExpandToDiskTxt implements ExpandToDiskInterface {

	/**
	 * Public and non-final, so reassigning it changes what isSupported accepts.
	 */
	public static String THE_TYPE = "txt";
	private ExpandListener listener;
	/**
	 * Bytes are copied unchanged through a FileOutputStream; an IOException is printed and thrown
	 * to the caller.
	 */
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

			// Creating the stream creates or truncates the file, so an empty input leaves an empty
			// file.
			FileOutputStream out = new FileOutputStream(outputFile);
			int i = -1;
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
		// A null sd throws here, since toString() is called on it.
		return THE_TYPE.equals(sd.toString());
	}

	public boolean wantsToKnowAboutInstallerEnding() {
		return false;
	}
	public void cleanUp() {}

    public void setTargetCheck(TargetCheck check) {
    }

}
