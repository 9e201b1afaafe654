/*
 * Contract each expander implements: isSupported tells which FileType it handles, expand writes a
 * stream into an install directory, and the listener, TargetCheck and cleanUp hooks carry logging,
 * overwrite checks and teardown.
 */
package com.zerog.util.expanders;

import java.io.IOException;
import java.io.InputStream;

import unnamed.TargetCheck;
import unnamed.PublicApi;
import unnamed.FileType;

public interface ExpandToDiskInterface extends PublicApi {
	public final int EVENT_UPDATE_RATIO = 100;

	public void expand(InputStream in, String installDir, String po, String targetFileName) throws java.io.IOException;

	public abstract boolean isSupported(FileType sd);
	public void addExpandListener(ExpandListener listener);

	public boolean wantsToKnowAboutInstallerEnding();
	public void cleanUp();
    public void setTargetCheck(TargetCheck check);
}
