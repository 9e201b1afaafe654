/*
 * Decodes a MacBinary stream into installDir with a decoder from MBDecoderFactory, then logs the
 * resulting file path; it accepts only the "bin" file type, and the listener is its only state.
 */
package com.zerog.util.expanders;

import com.zerog.common.io.codecs.Decoder;
import com.zerog.common.io.codecs.macbinary.MBDecoderFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.SystemUtil;
import unnamed.TargetCheck;
import unnamed.FileType;

public class ExpandToDiskBinMacos implements ExpandToDiskInterface
{
	public ExpandListener listener;
	public void expand(InputStream in, String installDir, String po, String targetFileName) throws java.io.IOException
	{
		Decoder decoder = MBDecoderFactory.createDecoder();
		decoder.setSource(in);

		File tmpFile = null;
		File outputFile = null;

		// With a po the decoder is also given po; otherwise it picks the output name itself, and
		// the returned File supplies the name logged below.
		if(po != null && po != "")
		{
			outputFile = decoder.decode(installDir, po);
			
		}
		else
		{
			outputFile = decoder.decode(installDir);
		}

		if(listener != null)
		{
			// The logged path is rebuilt from installDir and the decoded file's name, not taken
			// from the File's full path.
			listener.writeFilePathToInstallerLog( SystemUtil.normalizePath( installDir + File.separator + outputFile.getName() ), false, true );
		}
	}

	public boolean isSupported(FileType sd)
	{
		return (sd.toString()).equals("bin");
	}
	public void addExpandListener(ExpandListener listener) {
		this.listener = listener;
	}

	public boolean wantsToKnowAboutInstallerEnding() {
		return false;
	}
	public void cleanUp() {}

    public void setTargetCheck(TargetCheck check) {
    }

}
