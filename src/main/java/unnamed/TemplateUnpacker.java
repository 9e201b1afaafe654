/*
 * Unpacks a template archive into a new project's folder. The constructor only stores the archive
 * and the folder; unpack opens the zip and walks its entries in order, renaming each path and
 * checking that it stays in the folder, then makes folders or copies files. It records every
 * copied file and the first project file found at the archive's top. The zip is closed before a
 * missing project file is reported.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a template archive into the folder of the new project. The project's translated strings
 * (locales/ in the archive) go to the folder zgtmplocales there, for the new project to take into
 * its own locales folder. No entry may lead out of the project's folder.
 */
public class TemplateUnpacker {
    /** The files unpacked, in archive order; null until unpack has run. */
    public List unpackedFiles = null;

    private final TemplateArchive archive;
    private final File directory;

    public TemplateUnpacker(TemplateArchive archive, File directory) {
        this.archive = archive;
        this.directory = directory;
    }

    public UnpackedTemplate unpack() throws TemplateUnpackerException, IOException {
        ZipFile zip;
        try {
            zip = new ZipFile(this.archive.getFile());
        } catch (IOException e) {
            throw new TemplateUnpackerException("cannot read the template " + this.archive.getFile() + ": " + e.getMessage());
        }
        List files = new LinkedList();
        File project = null;
        try {
            // The trailing separator makes a sibling folder that shares the prefix fail the check:
            // with /work/proj as the folder, /work/proj2/a does not start with /work/proj/.
            String top = this.directory.getCanonicalPath() + File.separator;
            for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();
                if (name.startsWith("locales/")) {
                    name = "zgtmplocales/" + name.substring("locales/".length());
                }
                File target = new File(this.directory, name);
                // The canonical path resolves ".." steps and links, so an entry named ../x
                // resolves outside the folder and stops the whole unpack.
                if (!target.getCanonicalPath().startsWith(top)) {
                    throw new TemplateUnpackerException("the template entry " + entry.getName() + " lies outside the project's folder");
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Archives may list a file before the entry for its folder, or leave that entry
                // out.
                target.getParentFile().mkdirs();
                copy(zip.getInputStream(entry), target);
                files.add(target);
                // Only a name without '/' counts, checked after renaming: demo.iap_xml qualifies,
                // but sub/demo.iap_xml does not. If there are several, the first one in archive
                // order wins.
                if (project == null && name.indexOf('/') < 0 && name.endsWith(".iap_xml")) {
                    project = target;
                }
            }
        } finally {
            zip.close();
        }
        // This is set before the project check, so a caller still sees the written files when
        // unpack throws for a missing project file.
        this.unpackedFiles = files;
        if (project == null) {
            throw new TemplateUnpackerException("the template " + this.archive.getFile() + " holds no project file (.iap_xml)");
        }
        return new UnpackedTemplate(project);
    }

    private static void copy(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
