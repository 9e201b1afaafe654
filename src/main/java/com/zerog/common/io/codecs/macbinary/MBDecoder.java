package com.zerog.common.io.codecs.macbinary;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;
import com.zerog.common.io.codecs.Decoder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.PlatformUtil;

/**
 * Decodes MacBinary (I, II and III): a 128-byte header (name, type, creator, fork lengths, dates;
 * from II on with a CRC), an optional secondary header, then the data fork and the resource fork,
 * each padded to a multiple of 128 bytes. The data fork becomes the file; the resource fork is kept
 * where the file system has one (Mac OS X), else dropped. The file gets its modification date and
 * Mac type.
 */
public class MBDecoder implements Decoder {
    public static final int HEADER_LENGTH = 128;
    /** Seconds from the Mac epoch (1904-01-01) to the Java epoch (1970-01-01). */
    public static final long MAC_EPOCH_OFFSET = 2082844800L;

    private InputStream source;

    public void setSource(InputStream in) {
        this.source = in;
    }

    public File decode(String directory) throws IOException {
        return decode(directory, null);
    }

    public File decode(String directory, String name) throws IOException {
        if (source == null) {
            throw new IOException("MacBinary: no source");
        }
        DataInputStream in = new DataInputStream(source);
        byte[] header = new byte[HEADER_LENGTH];
        in.readFully(header);
        checkHeader(header);
        int nameLength = header[1] & 0xff;
        String headerName = new String(header, 2, nameLength, "ISO-8859-1");
        String type = new String(header, 65, 4, "ISO-8859-1");
        long dataLength = readInt(header, 83);
        long resourceLength = readInt(header, 87);
        long modified = (readInt(header, 95) - MAC_EPOCH_OFFSET) * 1000L;
        int secondaryLength = ((header[120] & 0xff) << 8) | (header[121] & 0xff);
        skipPadded(in, secondaryLength);

        File file = new File(directory, name == null || name.length() == 0 ? headerName.replace('/', ':').replace(File.separatorChar, ':') : name);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            copy(in, out, dataLength);
        } finally {
            out.close();
        }
        skip(in, padding(dataLength));
        if (resourceLength > 0) {
            if (PlatformUtil.isMacOSX) {
                OutputStream rsrc = new FileOutputStream(new File(file, "..namedfork/rsrc"));
                try {
                    copy(in, rsrc, resourceLength);
                } finally {
                    rsrc.close();
                }
            } else {
                skip(in, resourceLength);
            }
            skip(in, padding(resourceLength));
        }
        if (modified > 0) {
            file.setLastModified(modified);
        }
        if (PlatformUtil.isMacOS || PlatformUtil.isMacOSX) {
            MRJFileUtils.setFileType(file, new MRJOSType(type));
        }
        return file;
    }

    /**
     * A MacBinary header has zeros at bytes 0, 74 and 82, a name of 1 to 63 characters, forks below
     * 8 MB; from MacBinary II on (version byte 129 or more) its CRC must match.
     */
    public static void checkHeader(byte[] header) throws IOException {
        int nameLength = header[1] & 0xff;
        if (header[0] != 0 || header[74] != 0 || nameLength < 1 || nameLength > 63) {
            throw new IOException("MacBinary: not a MacBinary header");
        }
        if (readInt(header, 83) > 0x7fffffL || readInt(header, 87) > 0x7fffffL) {
            throw new IOException("MacBinary: fork length out of range");
        }
        if ((header[122] & 0xff) >= 129) {
            int stored = ((header[124] & 0xff) << 8) | (header[125] & 0xff);
            if (crc(header, 0, 124) != stored) {
                throw new IOException("MacBinary: header CRC does not match");
            }
        } else if (header[82] != 0) {
            throw new IOException("MacBinary: not a MacBinary header");
        }
    }

    /** The CRC-16 (CCITT, polynomial 0x1021, start 0) that MacBinary II keeps of its header. */
    public static int crc(byte[] data, int offset, int length) {
        int crc = 0;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xffff;
        }
        return crc;
    }

    private static long readInt(byte[] b, int offset) {
        return ((long) (b[offset] & 0xff) << 24) | ((b[offset + 1] & 0xff) << 16) | ((b[offset + 2] & 0xff) << 8)
                | (b[offset + 3] & 0xff);
    }

    private static long padding(long length) {
        long rest = length % HEADER_LENGTH;
        return rest == 0 ? 0 : HEADER_LENGTH - rest;
    }

    private static void skipPadded(InputStream in, long length) throws IOException {
        skip(in, length + padding(length));
    }

    private static void copy(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buffer = new byte[8192];
        long left = length;
        while (left > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n == -1) {
                throw new IOException("MacBinary: file ends inside a fork");
            }
            out.write(buffer, 0, n);
            left -= n;
        }
    }

    /** Skips length bytes; the end of the stream within the padding after the last fork is fine. */
    private static void skip(InputStream in, long length) throws IOException {
        byte[] buffer = new byte[HEADER_LENGTH];
        long left = length;
        while (left > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n == -1) {
                return;
            }
            left -= n;
        }
    }
}
