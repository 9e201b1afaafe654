/*
 * Expands ZIP streams with the inherited ExpandToDiskZip entry logic but reads per-entry
 * attributes from PatternMatchingZipper: a permissions attribute is passed to an ExpandPMZListener
 * after the entry is expanded, and a timestamp attribute replaces the standard ZIP time for
 * overwrite checks and preserved timestamps.
 */
package com.zerog.util.expanders;

import com.zerog.ia.installer.actions.PatternMatchingZipper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.SystemUtil;
import unnamed.TimestampUtil;
import unnamed.InstallFile;

/**
 * Extends ExpandToDiskZip.java to expand Patter-Matched Zipper (or, more
 * accurately, to expand ZIP files with Patter-Matched Zipper related attributes.
 *
 * @see ExpandToDiskZip
 * @see com.zerog.ia.installer.actions.PatternMatchingZipper
 * 
 */
public class ExpandToDiskPMZ extends ExpandToDiskZip
{
	public ExpandPMZListener listener;
	/**
	 * Overloads rather than overrides the base addExpandListener and stores the listener both here
	 * and in the superclass; expand calls handlePermissionedEntry on this field, so it must be set
	 * this way before entries with permissions are expanded.
	 */
	public void addExpandListener(ExpandPMZListener l)
	{
		listener = l;
		super.addExpandListener(l);
	}


	public void expand(InputStream in, String installDir, boolean uninstall, boolean isMB, String po) throws IOException
	{
		shouldUninstall = uninstall;
		ZipInputStream zin = new ZipInputStream(in);
		ZipEntry entry = null;
		while ((entry = zin.getNextEntry()) != null)
		{
			try
			{
				Map attrs = PatternMatchingZipper.getAttributes(entry);
				String p = (String)attrs.get(PatternMatchingZipper.ATTR_PERMISSIONS);
				expandEntry(zin, entry, installDir, isMB, po);
				if(p != null && p.length() > 0)
				{
					String entryPath = entry.getName();
					// Rebuilds the target path exactly as expandEntry does, so installDir must end
					// with a separator: po "app/", entry "app/bin/run" and installDir "/opt/" give
					// "/opt/bin/run".
					entryPath = entryPath.replace('/', File.separatorChar);

					if(po != null && !("".equals(po)) && entryPath.startsWith(po))
					{
						//Strip the PO but leave the filename here
						entryPath = entryPath.substring(po.length());
					}
					entryPath = SystemUtil.normalizePath(installDir + entryPath);
					InstallFile targetFile=new InstallFile(SystemUtil.toNativePath(entryPath));
					listener.handlePermissionedEntry(targetFile.getAbsolutePath(),p,true);
				}

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		zin.close();
	}



	public long decodeTimeStamp(ZipEntry entry) throws IOException
	{
		Map attrs = PatternMatchingZipper.getAttributes(entry);
		String s = (String)attrs.get(PatternMatchingZipper.ATTR_TIMESTAMP);
		// ExpandToDiskZip uses this value as TargetCheck.checkTime and under FM_PRESERVE, where -1
		// makes it fall back to the entry's own time.
		return TimestampUtil.parseTimestamp(s);
	}
}
