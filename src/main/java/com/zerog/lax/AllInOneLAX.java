/*
 * Launches an application whose properties are stored inside its own .EXE file. addProperties
 * reads the executable through a stream that stops at an end sentinel. It searches that stream for
 * a begin sentinel, loads properties from it and merges them into the system properties. main
 * builds the launcher from the command-line arguments, calls launch and turns any failure into
 * exit status -1.
 */
package com.zerog.lax;

import com.zerog.common.java.util.PropertiesUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import unnamed.SentinelTerminatedInputStream;
import unnamed.ZeroGng;

public class AllInOneLAX extends LAX {
    private static int[] lax_file_sentinel_begin = {33, 67, 75, 64, 67, 66, 66, 67, 66, 93, 74, 63, 86, 93, 68, 71, 74, 67, 93, 64, 67, 69, 71, 76}, lax_file_sentinel_end = {35, 69, 77, 66, 69, 68, 68, 69, 68, 95, 76, 65, 88, 95, 70, 73, 76, 69, 95, 69, 78, 68};
    private static int lax_file_sentinel_offset = 2;
    private Thread waitThread;

    /**
     * Only an .EXE first argument (in any case) is read; otherwise the system properties stay
     * untouched. An empty array throws ArrayIndexOutOfBoundsException.
     */
    public void addProperties(String[] strings) throws IOException {
        if (!strings[0].toUpperCase().endsWith(".EXE")) {
            return;
        }

        BufferedInputStream inputStream = null;
        Properties properties = new Properties();

        try {
            inputStream = new BufferedInputStream(new SentinelTerminatedInputStream(new FileInputStream(strings[0]), lax_file_sentinel_end));
        } catch (FileNotFoundException ex) {
            System.err.println("LAX: Could not find the application.");
        } catch (IOException ex) {
            System.err.println("LAX: Error opening the application file stream.");
        }
        // When opening failed, the still-empty properties fall through to the merge, so the merge
        // adds nothing.
        if (inputStream == null) {
            System.err.println("LAX: Error opening the lax file.");
        } else {
            // -1L means the begin sentinel was not found, so properties are loaded only otherwise.
            if (ZeroGng.a(inputStream, lax_file_sentinel_begin, lax_file_sentinel_offset) != -1L) {
                try {
                    // A failed reset is ignored, and loading goes on from the current position.
                    inputStream.reset();
                } catch (IOException ex) {
                }
                properties.load(inputStream);
            } else {
                System.err.println("LAX: Could not find the lax file in the application.");
            }
            try {
                inputStream.close();
            } catch (IOException ex) {
            }
        }
        PropertiesUtil.mergeIntoProps(System.getProperties(), properties);
    }

    public AllInOneLAX(String[] strings) throws Throwable {
        super(strings);
    }

    /**
     * Any Throwable, including one from the constructor, is printed and ends the JVM with status
     * -1.
     */
    public static void main(String[] strings) {
        try {
            AllInOneLAX allInOneLAX = new AllInOneLAX(strings);
            allInOneLAX.launch();
        } catch (Throwable throwable) {
            System.err.println("LAX: Internal LaunchAnywhere Application Error:");
            throwable.printStackTrace(System.err);
            System.err.println("LAX: exiting.");
            System.exit(-1);
        }
    }
}
