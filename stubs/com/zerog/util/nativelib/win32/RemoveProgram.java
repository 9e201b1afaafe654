// Stand-in for remove.exe, the Windows program that the uninstaller leaves behind to delete what it
// could not delete while it ran: "remove.exe numfiles=N filepath=<list> delay=S loops=L", where the
// list file holds lines "name0=<path>", "name1=<path>"... (children before their folders) and a
// "rebootFlag=" line. Here it deletes the listed paths at once, trying again up to L times, S seconds
// apart, while some remain; it does not reboot.
package com.zerog.util.nativelib.win32;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class RemoveProgram {
    /** Whether the program is remove.exe, or a copy of it renamed remove1, remove2... */
    public static boolean handles(File program) {
        return program.getName().toLowerCase().matches("remove[0-9]*(\\.exe)?");
    }

    /** Carries out the command; 0 when every listed path is gone, else 1. */
    public static int run(String[] arguments) throws IOException {
        String listPath = null;
        int delay = 0;
        int loops = 1;
        for (int i = 0; i < arguments.length; i++) {
            String a = arguments[i];
            if (a.startsWith("filepath=")) {
                listPath = a.substring("filepath=".length());
            } else if (a.startsWith("delay=")) {
                delay = Integer.parseInt(a.substring("delay=".length()));
            } else if (a.startsWith("loops=")) {
                loops = Integer.parseInt(a.substring("loops=".length()));
            }
        }
        if (listPath == null) {
            return 1;
        }
        Vector paths = new Vector();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(listPath), "UTF-8"));
        try {
            for (String line; (line = in.readLine()) != null;) {
                if (line.startsWith("name") && line.indexOf('=') != -1) {
                    String path = line.substring(line.indexOf('=') + 1);
                    if (!path.equals("null")) {
                        paths.addElement(path);
                    }
                }
            }
        } finally {
            in.close();
        }
        for (int loop = 0; loop < loops; loop++) {
            boolean remaining = false;
            for (int i = 0; i < paths.size(); i++) {
                File f = new File((String) paths.elementAt(i));
                if (f.exists() && !f.delete()) {
                    remaining = true;
                }
            }
            if (!remaining) {
                return 0;
            }
            try {
                Thread.sleep(delay * 1000L);
            } catch (InterruptedException e) {
                return 1;
            }
        }
        return 1;
    }
}
