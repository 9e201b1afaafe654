package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.context.FileActionResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.FileUninstallRecord;
import unnamed.PlatformUtil;
import unnamed.ResourceStrings;
import unnamed.TargetCheck;

/**
 * Installs the files that a manifest (bill of materials) lists. The manifest (sourcePath,
 * sourceName) names one path a line, relative to the manifest's own folder; blank lines and lines
 * starting with '#' are skipped, and a path ending in '/' is a folder. The installer carries the
 * manifest and the files it lists under their source paths; each goes to the same relative path
 * under the destination folder, if the target check allows it, and is removed on uninstall unless
 * shouldUninstall is off.
 */
public class BOMAction extends FileAction {
    public static final String ACTION_NAME = ResourceStrings.getString("Designer.Action.BOMAction.visualName");

    public static String[] getSerializableProperties() {
        return new String[] {"targetCheckKind"};
    }

    public String getVisualNameSelf() {
        return ACTION_NAME + ": " + trimVisualName(getSourceName());
    }

    public IAStatus installSelf() throws IOException {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        status.setDestinationPath(getDestinationPath());
        String manifest = makeZipArchivePath(true);
        String base = manifest.lastIndexOf('/') < 0 ? "" : manifest.substring(0, manifest.lastIndexOf('/') + 1);
        Vector paths = readManifest(getFileActionContext().getFileActionResource(manifest).getInputStream());
        for (int i = 0; i < paths.size(); i++) {
            String relative = (String) paths.elementAt(i);
            String dest = PlatformUtil.joinPath(getDestinationPath(), relative);
            if (relative.endsWith("/")) {
                new File(dest).mkdirs();
                continue;
            }
            try {
                installEntry(base + relative, dest);
            } catch (IOException e) {
                status.reportErrorDetail("The file " + dest + " could not be installed.", IAStatus.ERROR, e.toString());
            }
        }
        return status;
    }

    /** The manifest's paths, '/' separated and without a leading '/'. */
    public static Vector readManifest(InputStream in) throws IOException {
        Vector paths = new Vector();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            for (String line; (line = reader.readLine()) != null;) {
                String path = line.trim().replace('\\', '/');
                while (path.startsWith("/")) {
                    path = path.substring(1);
                }
                if (path.length() > 0 && !path.startsWith("#")) {
                    paths.addElement(path);
                }
            }
        } finally {
            reader.close();
        }
        return paths;
    }

    private void installEntry(String archivePath, String dest) throws IOException {
        FileActionResource resource = getFileActionContext().getFileActionResource(archivePath);
        TargetCheck check = createTargetCheck(dest);
        check.checkTime = resource.getTimestamp();
        if (!check.evaluate()) {
            return;
        }
        new File(dest).getAbsoluteFile().getParentFile().mkdirs();
        InputStream in = resource.getInputStream();
        OutputStream out = new FileOutputStream(dest);
        try {
            out.write(ASCIIFileManipulator.readAll(in));
        } finally {
            in.close();
            out.close();
        }
        setFileModificationTimestamp(dest, check.sourceTimeOverride != -99L ? check.sourceTimeOverride : resource.getTimestamp());
        if (getShouldUninstall()) {
            uninstallLog.addRecord(new FileUninstallRecord(getInstallComponent(), dest, true));
        }
    }

    static {
        ActionRegistry.registerAction(BOMAction.class, ACTION_NAME, "com/zerog/ia/designer/images/actions/InstallFile.png");
    }
}
