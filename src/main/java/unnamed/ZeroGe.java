package unnamed;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;

import java.io.File;
import java.io.IOException;

/** Gives a file written by the designer its Mac file type, on the Mac; elsewhere files have none. */
public class ZeroGe {

    /** Sets the file's Mac type (e.g. "TEXT"); the creator code is not kept by this runtime. */
    public static void a(File file, String type, String creator) {
        if (!(PlatformUtil.isMacOS || PlatformUtil.isMacOSX) || !file.isFile()) {
            return;
        }
        try {
            MRJFileUtils.setFileType(file, new MRJOSType(type));
        } catch (IOException e) {
            DebugLog.log("ZeroGe: could not set the type of " + file + ": " + e.getMessage());
        }
    }
}
