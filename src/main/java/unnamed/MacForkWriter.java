package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.zerog.util.nativelib.macos.MacFile;

/**
 * Writes the forks of a Mac file that MacFileDecoder unpacks: fork 0 is the data fork (the file
 * itself), fork 1 the resource fork, fork 2 the 16 bytes of Finder info. On Mac OS X close puts
 * the resource fork in the file's named fork and the Finder info in its com.apple.FinderInfo
 * attribute; elsewhere both go into an AppleDouble file "._name" beside it, as Mac archivers do.
 */
public class MacForkWriter {
    public static final int DATA_FORK = 0;
    public static final int RESOURCE_FORK = 1;
    public static final int FINDER_INFO = 2;

    private final MacFile file;
    private OutputStream data;
    private final ByteArrayOutputStream resource = new ByteArrayOutputStream();
    private final byte[] finderInfo = new byte[32];

    public MacForkWriter(MacFile file) throws IOException {
        this.file = file;
        this.data = new FileOutputStream(file);
    }

    /** Appends the bytes to the fork of that id (DATA_FORK, RESOURCE_FORK; FINDER_INFO takes its 16 bytes whole). */
    public void writeFork(int fork, byte[] buffer, int offset, int count) throws IOException {
        if (fork == DATA_FORK) {
            data.write(buffer, offset, count);
        } else if (fork == RESOURCE_FORK) {
            resource.write(buffer, offset, count);
        } else if (fork == FINDER_INFO) {
            System.arraycopy(buffer, offset, finderInfo, 0, Math.min(count, 16));
        } else {
            throw new IOException("Unknown fork " + fork);
        }
    }

    /** Closes the data fork and writes the resource fork and Finder info where they are kept. */
    public void close() throws IOException {
        if (data == null) {
            return;
        }
        data.close();
        data = null;
        boolean hasInfo = false;
        for (int i = 0; i < finderInfo.length; i++) {
            hasInfo |= finderInfo[i] != 0;
        }
        if (resource.size() == 0 && !hasInfo) {
            return;
        }
        if (PlatformUtil.isMacOSX) {
            if (resource.size() > 0) {
                OutputStream out = new FileOutputStream(file.getPath() + "/..namedfork/rsrc");
                try {
                    resource.writeTo(out);
                } finally {
                    out.close();
                }
            }
            if (hasInfo) {
                StringBuffer hex = new StringBuffer();
                for (int i = 0; i < finderInfo.length; i++) {
                    hex.append(Integer.toHexString((finderInfo[i] & 0xFF) | 0x100).substring(1));
                }
                Process p = Runtime.getRuntime().exec(new String[] {"xattr", "-wx", "com.apple.FinderInfo", hex.toString(), file.getAbsolutePath()});
                try {
                    if (p.waitFor() != 0) {
                        throw new IOException("Could not set the Finder info of " + file);
                    }
                } catch (InterruptedException e) {
                    throw new IOException("Interrupted setting the Finder info of " + file);
                }
            }
        } else {
            writeAppleDouble(new File(file.getAbsoluteFile().getParentFile(), "._" + file.getName()));
        }
    }

    /** An AppleDouble header file: the Finder info entry (9) and the resource fork entry (2). */
    private void writeAppleDouble(File target) throws IOException {
        int headerLength = 26 + 2 * 12;
        DataOutputStream out = new DataOutputStream(new FileOutputStream(target));
        try {
            out.writeInt(0x00051607);
            out.writeInt(0x00020000);
            out.write(new byte[16]);
            out.writeShort(2);
            out.writeInt(9);
            out.writeInt(headerLength);
            out.writeInt(finderInfo.length);
            out.writeInt(2);
            out.writeInt(headerLength + finderInfo.length);
            out.writeInt(resource.size());
            out.write(finderInfo);
            resource.writeTo(out);
        } finally {
            out.close();
        }
    }
}
