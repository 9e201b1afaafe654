package com.zerog.ia.installer.actions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes and rewrites text files. */
public class ASCIIFileManipulator {

    /**
     * Writes text to destPath: after the contents of sourcePath when one is given, else after
     * destPath's own contents when append is set, else alone. Line ends become lineSeparator when
     * one is given, else the platform's when nativeLineEnds is set. A null encoding is the
     * platform's.
     */
    public void writeFile(String sourcePath, String destPath, String text, String encoding, boolean append,
            String lineSeparator, boolean nativeLineEnds) throws IOException {
        String before = "";
        if (sourcePath != null) {
            before = readFile(sourcePath, encoding);
        } else if (append && new File(destPath).isFile()) {
            before = readFile(destPath, encoding);
        }
        String all = before + (text == null ? "" : text);
        String eol = lineSeparator != null ? lineSeparator
                : (nativeLineEnds ? System.getProperty("line.separator") : null);
        if (eol != null) {
            all = all.replace("\r\n", "\n").replace("\n", eol);
        }
        OutputStream out = new FileOutputStream(destPath);
        try {
            out.write(encoding == null ? all.getBytes() : all.getBytes(encoding));
        } finally {
            out.close();
        }
    }

    private static String readFile(String path, String encoding) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            return encoding == null ? buf.toString() : buf.toString(encoding);
        } finally {
            in.close();
        }
    }
}
