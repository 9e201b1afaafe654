package com.zerog.common.io.codecs.macbinary;

import com.zerog.common.io.codecs.Encoder;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.PlatformUtil;

/**
 * Makes the encoders of MacBinary files: what MBDecoder (and MacFileDecoder) read back. A
 * MacBinary II file is a 128-byte header (name, type, creator, Finder flags, fork lengths, dates,
 * CRC), then the data fork and the resource fork, each padded with zeros to a multiple of 128.
 */
public class MBEncoderFactory {
    public static Encoder createEncoder() {
        return new MBEncoder();
    }

    /**
     * Encodes a file of this machine. The resource fork and the Finder info (type, creator, flags)
     * are taken from where MacForkWriter keeps them: on Mac OS X the file's named fork and its
     * com.apple.FinderInfo attribute, elsewhere an AppleDouble file "._name" beside it; without
     * them the resource fork is empty and the Finder info zero.
     */
    static class MBEncoder implements Encoder {
        /** The largest fork MacBinary holds (MBDecoder refuses more). */
        private static final long MAX_FORK = 0x7fffffL;

        private File source;

        public void setSource(File source) {
            this.source = source;
        }

        public void encode(String folder, String name) throws IOException {
            File target = new File(folder, name);
            if (source != null && target.getCanonicalFile().equals(source.getCanonicalFile())) {
                throw new IOException("MacBinary: the encoded file would replace its source " + source);
            }
            OutputStream out = new FileOutputStream(target);
            try {
                encode(out);
            } finally {
                out.close();
            }
        }

        public void encode(OutputStream out) throws IOException {
            if (source == null || !source.isFile()) {
                throw new IOException("MacBinary: no source file " + source);
            }
            byte[] finderInfo = new byte[16];
            byte[] resource = readForks(finderInfo);
            long dataLength = source.length();
            if (dataLength > MAX_FORK || resource.length > MAX_FORK) {
                throw new IOException("MacBinary: " + source + " is too large for MacBinary");
            }
            out.write(header(finderInfo, dataLength, resource.length));
            InputStream in = new FileInputStream(source);
            try {
                byte[] buffer = new byte[8192];
                long left = dataLength;
                while (left > 0) {
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (n == -1) {
                        throw new IOException("MacBinary: " + source + " changed while it was read");
                    }
                    out.write(buffer, 0, n);
                    left -= n;
                }
            } finally {
                in.close();
            }
            out.write(new byte[padding(dataLength)]);
            out.write(resource);
            out.write(new byte[padding(resource.length)]);
        }

        private byte[] header(byte[] finderInfo, long dataLength, long resourceLength) throws IOException {
            byte[] header = new byte[MBDecoder.HEADER_LENGTH];
            byte[] name = source.getName().replace(':', '/').getBytes("ISO-8859-1");
            int nameLength = Math.min(name.length, 63);
            header[1] = (byte) nameLength;
            System.arraycopy(name, 0, header, 2, nameLength);
            System.arraycopy(finderInfo, 0, header, 65, 8);   // type and creator
            header[73] = finderInfo[8];                       // Finder flags, high byte
            System.arraycopy(finderInfo, 10, header, 75, 6);  // location in the window, folder
            header[101] = finderInfo[9];                      // Finder flags, low byte
            writeInt(header, 83, dataLength);
            writeInt(header, 87, resourceLength);
            long modified = source.lastModified() / 1000L + MBDecoder.MAC_EPOCH_OFFSET;
            writeInt(header, 91, modified);
            writeInt(header, 95, modified);
            header[122] = (byte) 129;                         // MacBinary II
            header[123] = (byte) 129;
            int crc = MBDecoder.crc(header, 0, 124);
            header[124] = (byte) (crc >> 8);
            header[125] = (byte) crc;
            return header;
        }

        /** The resource fork; fills the 16 bytes of Finder info where the file has them. */
        private byte[] readForks(byte[] finderInfo) throws IOException {
            if (PlatformUtil.isMacOSX) {
                readFinderInfoAttribute(finderInfo);
                File fork = new File(source.getPath() + "/..namedfork/rsrc");
                return fork.isFile() ? readAll(new FileInputStream(fork), fork.length()) : new byte[0];
            }
            File appleDouble = new File(source.getAbsoluteFile().getParentFile(), "._" + source.getName());
            if (!appleDouble.isFile()) {
                return new byte[0];
            }
            DataInputStream in = new DataInputStream(new FileInputStream(appleDouble));
            byte[] all;
            try {
                all = readAll(in, appleDouble.length());
            } finally {
                in.close();
            }
            byte[] resource = new byte[0];
            if (all.length < 26 || readInt(all, 0) != 0x00051607) {
                return resource;
            }
            int entries = ((all[24] & 0xff) << 8) | (all[25] & 0xff);
            for (int i = 0; i < entries && 26 + i * 12 + 12 <= all.length; i++) {
                int at = 26 + i * 12;
                long id = readInt(all, at);
                int offset = (int) readInt(all, at + 4);
                int length = (int) readInt(all, at + 8);
                if (offset < 0 || length < 0 || offset + length > all.length) {
                    continue;
                }
                if (id == 2) {
                    resource = new byte[length];
                    System.arraycopy(all, offset, resource, 0, length);
                } else if (id == 9) {
                    System.arraycopy(all, offset, finderInfo, 0, Math.min(16, length));
                }
            }
            return resource;
        }

        /** The com.apple.FinderInfo attribute of the file on Mac OS X, as xattr prints it in hex. */
        private void readFinderInfoAttribute(byte[] finderInfo) {
            try {
                Process p = Runtime.getRuntime().exec(new String[] {"xattr", "-px", "com.apple.FinderInfo", source.getAbsolutePath()});
                byte[] out = readAll(p.getInputStream(), -1);
                if (p.waitFor() != 0) {
                    return;
                }
                String hex = new String(out, "ISO-8859-1").replaceAll("\\s", "");
                for (int i = 0; i < finderInfo.length && 2 * i + 2 <= hex.length(); i++) {
                    finderInfo[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
            } catch (Exception e) {
                // no attribute: the Finder info stays zero
            }
        }

        private static byte[] readAll(InputStream in, long sizeHint) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream(sizeHint > 0 ? (int) Math.min(sizeHint, MAX_FORK) : 256);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return bytes.toByteArray();
        }

        private static int padding(long length) {
            long rest = length % MBDecoder.HEADER_LENGTH;
            return rest == 0 ? 0 : (int) (MBDecoder.HEADER_LENGTH - rest);
        }

        private static long readInt(byte[] b, int offset) {
            return ((long) (b[offset] & 0xff) << 24) | ((b[offset + 1] & 0xff) << 16) | ((b[offset + 2] & 0xff) << 8)
                    | (b[offset + 3] & 0xff);
        }

        private static void writeInt(byte[] b, int offset, long value) {
            b[offset] = (byte) (value >> 24);
            b[offset + 1] = (byte) (value >> 16);
            b[offset + 2] = (byte) (value >> 8);
            b[offset + 3] = (byte) value;
        }
    }
}
