package com.zerog.util.commands;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Runs a system command and waits for it: its output and error output are read and kept, and its
 * exit value returned. The program is looked up on the PATH.
 */
public class NativeCommand {
    private String output = "";

    /**
     * Runs the command; an IOException when it cannot be started.
     */
    public int run(Vector command) throws IOException {
        String[] args = new String[command.size()];
        command.copyInto(args);
        Process process = Runtime.getRuntime().exec(args);
        process.getOutputStream().close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = process.getInputStream();
        final InputStream err = process.getErrorStream();
        final ByteArrayOutputStream errOut = new ByteArrayOutputStream();
        Thread errReader = new Thread() {
            public void run() {
                byte[] ebuf = new byte[4096];
                try {
                    for (int n; (n = err.read(ebuf)) > 0;) {
                        errOut.write(ebuf, 0, n);
                    }
                } catch (IOException e) {
                }
            }
        };
        errReader.start();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        try {
            errReader.join();
        } catch (InterruptedException e) {
            throw new IOException("interrupted while waiting for " + args[0]);
        }
        errOut.writeTo(out);
        in.close();
        err.close();
        try {
            int value = process.waitFor();
            output = out.toString();
            return value;
        } catch (InterruptedException e) {
            throw new IOException("interrupted while waiting for " + args[0]);
        }
    }

    /** What the last command wrote to its output and error output. */
    public String getOutput() {
        return output;
    }

    public static String join(Vector command) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < command.size(); i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(command.elementAt(i));
        }
        return sb.toString();
    }
}
