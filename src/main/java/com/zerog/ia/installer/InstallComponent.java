package com.zerog.ia.installer;

import com.zerog.registry.UUID;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.BasicResource;
import unnamed.ComponentInfo;
import unnamed.ComponentItem;
import unnamed.Resource;

/**
 * A component: the unit of installed content the product registry keeps track of, identified by a
 * unique ID and a version. Its install children are the actions that install its content.
 */
public class InstallComponent extends InstallPiece implements ComponentInfo, unnamed.InstallComponentModel {
    private String componentName = "";
    private String componentDescription = "";
    private String uniqueId;
    private int versionMajor;
    private int versionMinor;
    private int versionRevision;
    private int versionSubRevision;

    private String shortName;
    /** The author's note on the component. */
    private String comment;
    /** The file whose presence tells that the component is installed (e.g. its launcher). */
    private FileAction keyFile;

    public InstallComponent() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"componentName", "componentDescription", "uniqueIdString", "versionMajor", "versionMinor", "versionRevision", "versionSubRevision", "shortName", "comment", "keyFile"};
    }

    public String getComponentName() {
        return InstallPiece.variableManager.substitute(componentName);
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getComponentDescription() {
        return InstallPiece.variableManager.substitute(componentDescription);
    }

    public void setComponentDescription(String componentDescription) {
        this.componentDescription = componentDescription;
    }

    /**
     * The unique ID as text; a component without one gets a new one here.
     */
    public String getUniqueIdString() {
        if (uniqueId == null) {
            uniqueId = UUID.generate().toString();
        }
        return uniqueId;
    }

    public void setUniqueIdString(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public FileAction getKeyFile() {
        return keyFile;
    }

    public void setKeyFile(FileAction keyFile) {
        this.keyFile = keyFile;
    }

    public void setUniqueId(UUID uniqueId) {
        setUniqueIdString(uniqueId.toString());
    }

    /** The component's short name, as scripts and logs name it; its name when none is set. */
    public String getShortName() {
        return shortName == null || shortName.length() == 0 ? getComponentName() : shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public UUID getUniqueId() {
        return UUID.parse(getUniqueIdString());
    }

    public int getVersionMajor() {
        return versionMajor;
    }

    public void setVersionMajor(int versionMajor) {
        this.versionMajor = versionMajor;
    }

    public int getVersionMinor() {
        return versionMinor;
    }

    public void setVersionMinor(int versionMinor) {
        this.versionMinor = versionMinor;
    }

    public int getVersionRevision() {
        return versionRevision;
    }

    public void setVersionRevision(int versionRevision) {
        this.versionRevision = versionRevision;
    }

    public int getVersionSubRevision() {
        return versionSubRevision;
    }

    public void setVersionSubRevision(int versionSubRevision) {
        this.versionSubRevision = versionSubRevision;
    }

    /**
     * The component's own resource for the product registry: the folder the product is installed
     * to.
     */
    public Resource getComponentResource() {
        return new BasicResource("component", this, InstallPiece.variableManager.substitute("$USER_INSTALL_DIR$"), true);
    }

    /** The install parents (features) this component belongs to. */
    public ComponentItem[] getComponentItems() {
        Vector items = new Vector();
        Enumeration e = installParents.elements();
        while (e.hasMoreElements()) {
            Object parent = e.nextElement();
            if (parent instanceof ComponentItem) {
                items.addElement(parent);
            }
        }
        ComponentItem[] result = new ComponentItem[items.size()];
        items.copyInto(result);
        return result;
    }

    public String getVisualNameSelf() {
        return getComponentName();
    }

    public String getLogDescription() {
        return "Component:                " + getComponentName();
    }
}
