package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Reads a project to be merged into the open one (MergeServices): loaded as ProjectManager loads
 * projects, but the open project stays the designer's project. The merged project's folder
 * becomes its merge path (a merge module made by the build keeps its texts in "locales" there).
 * Its objects whose reference IDs the open project already holds get fresh IDs; that renaming is
 * handed to ExternalPropertyFiles for the merge of its texts, and taken out of the shared key map,
 * which otherwise would rename the open project's own texts on its next save.
 */
public class ProjectReader extends ProjectManager {

    private ProjectReader() {
        super(null);
    }

    public static Installer readInstaller(Frame parent, File file, boolean showErrors) {
        Installer open = ProjectSession.getInstance().getInstaller();
        Hashtable keyMap = ReferenceIDRegistry.getInstance().getKeyMap();
        Hashtable before = (Hashtable) keyMap.clone();
        Installer read;
        try {
            read = loadInstaller(parent, file, showErrors);
        } finally {
            ProjectSession.getInstance().setInstaller(open);
        }
        Hashtable renamed = new Hashtable();
        Enumeration ids = ((Hashtable) keyMap.clone()).keys();
        while (ids.hasMoreElements()) {
            Object id = ids.nextElement();
            Object given = keyMap.get(id);
            if (!given.equals(before.get(id))) {
                renamed.put(id, given);
                if (before.containsKey(id)) {
                    keyMap.put(id, before.get(id));
                } else {
                    keyMap.remove(id);
                }
            }
        }
        if (read == null) {
            return null;
        }
        File folder = file.getAbsoluteFile().getParentFile();
        read.setMergePath(folder.getPath());
        ExternalPropertyFiles.setRenamedReferences(renamed, new File(folder, "locales"));
        return read;
    }
}
