package com.zerog.util.expanders;

import com.apple.mrj.MRJOSType;
import com.zerog.util.nativelib.macos.MacFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.SystemUtil;
import unnamed.NativeAppException;
import unnamed.TargetCheck;
import unnamed.InstallFile;
import unnamed.FileType;

/** 
 *	Reads the input stream into an exe file and then expands the exe file
 */
public class ExpandToDiskSitMacos implements ExpandToDiskInterface {

	private static final int BUFFER_SIZE_BYTES = 131072;
	/**
	 * Shared by all instances so that cleanUp only quits the expander this process started.
	 */
	private static boolean weLaunchedExpander = false;
	private ExpandListener listener;

	private static final MRJOSType expanderSignature =
		new MRJOSType("SITx");



	private static void startStuffitExpander() throws NativeAppException, IOException {
		String expanderPath = MacFile.findApplication(expanderSignature);
		MacFile executer = new MacFile(expanderPath);
		executer.launch(true);
		// Set after launch so a failed launch leaves quit to skip sending the event.
		weLaunchedExpander = true;
	}

	private static void quitStuffitExpander() throws IOException, NativeAppException {
		if (weLaunchedExpander) {
			try {
				MacFile.sendQuitEvent(expanderSignature);
				weLaunchedExpander = false;
			} catch (IOException e) {
				throw(e);
			}
		}
	}

	public void expand(InputStream in, String installDir, String po, String targetFileName) throws IOException {

		// The whole stream is copied to a temporary file first, since the expander works on a file
		// rather than a stream.
		MacFile tmpZipExe = new MacFile(InstallFile.tempPath());
		FileOutputStream tmpZipExeStream	= new FileOutputStream(tmpZipExe);
		byte[] buf = new byte[BUFFER_SIZE_BYTES];
		int l = -1;
		while ((l = in.read(buf, 0, buf.length)) != -1) {
			tmpZipExeStream.write(buf, 0, l);
		}
		tmpZipExeStream.flush();
		tmpZipExeStream.close();


		File outputFile = null;

		/*
		 *	Make installDir point to the real directory. Check to see if po exists,
		 *	if so, then append on to end of installDir. Otherwise append on the
		 *	targetFileName to the end of installDir.  Make a final product and
		 *	target directory pair for when we send the apple event later.
		 */

		String productDir = null;
		
		if (po != null && !po.equals("")) {
		
			productDir = SystemUtil.toNativePath(SystemUtil.expandPath(po));
			productDir = productDir + System.getProperty("file.separator");
			if (installDir != null && !installDir.equals("")) {
				installDir = SystemUtil.toNativePath(SystemUtil.expandPath(installDir));
				installDir = installDir + System.getProperty("file.separator");
				// With both set, output goes to installDir/po/; with no installDir, po alone is
				// used, and a second separator is appended.
				outputFile = new File(installDir + productDir);
			} else {
				outputFile = new File(productDir + System.getProperty("file.separator"));
			}

			try {
				tmpZipExe.sendExpandEvent(expanderSignature, new InstallFile(outputFile.getPath()), true);
			} catch (NativeAppException nae) {
				// On failure the retry targets the po folder chosen above.
				startAndExpand(nae, tmpZipExe, outputFile.getPath());
			}
		} else {
			//	No product override
			try {
				tmpZipExe.sendExpandEvent(expanderSignature, new InstallFile(installDir), true);
			} catch (NativeAppException nae) {
				startAndExpand(nae, tmpZipExe, installDir);
			}
		}

		if(listener != null)
		{
			listener.writeFilePathToInstallerLog("" + "Added files to " + installDir + "." + "", false, false);
		}
	}
	private void startAndExpand(NativeAppException nae, MacFile tmpZipExe, String installDir) throws IOException {

		int errCode = nae.error.getErrorNumber();
		
		// -609 makes this start the expander and retry once; the temp file is deleted after the
		// retry whether it succeeds or fails.
		if (errCode == -609) {
			try {
				startStuffitExpander();
				tmpZipExe.sendExpandEvent(expanderSignature, new InstallFile(installDir), true);
				tmpZipExe.delete();
			} catch (NativeAppException ioe) {
				tmpZipExe.delete();	
				throw(new IOException(((Throwable)ioe.error).getMessage()));
			}
		} else if (errCode == -43) {
			// -43 is surfaced as FileNotFoundException; any other code is printed and surfaced as
			// IOException.
			throw(new FileNotFoundException(tmpZipExe.toString() + " " + "not found!"));
		} else {
			nae.printStackTrace();
			throw(new IOException(((Throwable)nae.error).getMessage()));
		}
	}

	public boolean isSupported(FileType sd)
	{
		return (sd.toString()).equals("sit");
	}

	public void addExpandListener(ExpandListener listener) {
		this.listener = listener;
	}
	/**
	 * Quits the expander only if this class launched it.
	 */
	public void cleanUp() { killNativeApp(); }

	/*
	 *	Called by cleanUp() to clean up native applications
	 */
	public void killNativeApp() {
		try {
			quitStuffitExpander();
		} catch (NativeAppException ioe) {
			System.err.println("When quitting app" + ": " + ((Throwable)ioe.error).getMessage());
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public boolean wantsToKnowAboutInstallerEnding() {
		// True so that cleanUp is called at installer end to quit the expander.
		return true;
	}

    public void setTargetCheck(TargetCheck check) {
    }
    
}
