package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.util.zip.ZipCreator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The base of the actions that run code an installer's author wrote (custom code, console and
 * panel actions): the archive that holds the code (resourcePath, resourceName), the archives it
 * depends on, and the installer it runs in.
 */
public abstract class CustomActionBase extends Action {
    /** What the designer shows for a step whose title is empty. */
    public static final String NO_TITLE_SPECIFIED = unnamed.LocalizedStrings.get("Designer.Customizer.noTitleSpecified");
    private String resourcePath;
    private String resourceName;
    /** Further archives the code needs (name and folder of each), each put into the installer like the code's own. */
    private Vector dependencies = new Vector();
    /** The installer the code runs in, handed to the code through its proxy. */
    public transient Installer installerContext;

    public CustomActionBase() {
        super();
    }

    public void setInstaller(Installer installer) {
        super.setInstaller(installer);
        installerContext = installer;
    }

    /** The designer's tree icon: the icon registered for the action's class. */
    public java.awt.Image getMyDesignerTreeIcon() {
        String iconPath = unnamed.ActionRegistry.getIconPath(getClass());
        java.net.URL url = iconPath == null ? null : CustomActionBase.class.getClassLoader().getResource(iconPath);
        return url == null ? null : java.awt.Toolkit.getDefaultToolkit().getImage(url);
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public Vector getDependencies() {
        return dependencies;
    }

    public void setDependencies(Vector dependencies) {
        this.dependencies = dependencies == null ? new Vector() : dependencies;
    }

    /**
     * Puts the classes of the code's archive, and of the archives it depends on, into the
     * installer's archive, so that the code can be loaded when the installer runs.
     */
    public void zipCustomCodeSelf(ZipCreator installerJar) {
        Vector archives = new Vector();
        archives.addElement(InstallPiece.pathResolver.getSubstitutedFilePath(getResourcePath()) + File.separator + getResourceName());
        Enumeration e = dependencies.elements();
        while (e.hasMoreElements()) {
            com.zerog.ia.installer.util.DependenciesPropertyData dependency = (com.zerog.ia.installer.util.DependenciesPropertyData) e.nextElement();
            archives.addElement(InstallPiece.pathResolver.getSubstitutedFilePath(dependency.getPropertyPath()) + File.separator + dependency.getPropertyName());
        }
        e = archives.elements();
        while (e.hasMoreElements()) {
            String path = (String) e.nextElement();
            try {
                copyEntries(installerJar, new File(path));
            } catch (IOException ex) {
                System.err.println("Unable to add the custom code archive " + path + ": " + ex);
                unnamed.ZeroGBuildLog.getInstance().log(getVisualNameSelf() + ": Unable to add the custom code archive " + path + ": " + ex, true);
            }
        }
    }

    private static void copyEntries(ZipCreator installerJar, File archive) throws IOException {
        ZipFile zip = new ZipFile(archive);
        try {
            Enumeration entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                if (entry.isDirectory() || entry.getName().equalsIgnoreCase("META-INF/MANIFEST.MF")) {
                    continue;
                }
                InputStream in = zip.getInputStream(entry);
                try {
                    installerJar.writeEntry(in, new ZipEntry(entry.getName()));
                } finally {
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
