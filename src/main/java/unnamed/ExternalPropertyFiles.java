package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The renaming that the texts of the project last read for a merge (ProjectReader) need: its
 * locale files key each text by the reference ID of the object it belongs to
 * (category.referenceID.property[.index]); the objects that got fresh IDs when read take their
 * texts under keys with the fresh ID. getPropertyFiles gives the table (old key, new key) over all
 * of its locale files, which ExternalPropertySaver.mergeExternalPropertyFiles applies.
 */
public class ExternalPropertyFiles {
    private static Hashtable propertyFiles = new Hashtable();

    /** The read project's renamed IDs (old, new) and the folder of its locale files. */
    static synchronized void setRenamedReferences(Hashtable renamedIDs, File localesFolder) {
        Hashtable keys = new Hashtable();
        File[] files = localesFolder.listFiles();
        for (int i = 0; files != null && !renamedIDs.isEmpty() && i < files.length; i++) {
            if (!files[i].isFile()) {
                continue;
            }
            Properties properties = new Properties();
            try {
                InputStream in = new FileInputStream(files[i]);
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                Log.warn("ExternalPropertyFiles: cannot read " + files[i] + ": " + e.getMessage());
                continue;
            }
            Enumeration names = properties.keys();
            while (names.hasMoreElements()) {
                String key = (String) names.nextElement();
                String renamed = renameKey(key, renamedIDs);
                if (renamed != null) {
                    keys.put(key, renamed);
                }
            }
        }
        propertyFiles = keys;
    }

    /** The key with its reference ID part replaced by the fresh ID; null when its ID was kept. */
    private static String renameKey(String key, Hashtable renamedIDs) {
        String[] parts = key.split("\\.");
        for (int i = 1; i < parts.length; i++) {
            String fresh = (String) renamedIDs.get(parts[i]);
            if (fresh != null) {
                parts[i] = fresh;
                StringBuffer renamed = new StringBuffer(parts[0]);
                for (int j = 1; j < parts.length; j++) {
                    renamed.append('.').append(parts[j]);
                }
                return renamed.toString();
            }
        }
        return null;
    }

    /** The table (old key, new key) for the texts of the project last read for a merge. */
    public static synchronized Hashtable getPropertyFiles() {
        return propertyFiles;
    }
}
