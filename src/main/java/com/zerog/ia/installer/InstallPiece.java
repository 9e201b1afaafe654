package com.zerog.ia.installer;

import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.script.AbstractScriptObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.PieceEvent;
import unnamed.PieceEventListener;
import unnamed.TargetEvent;
import unnamed.TargetListener;

/**
 * A node of the install script. Each piece sits in two trees: the visual tree (the order in which
 * the script shows and installs its pieces) and the install tree, which links install sets to
 * features (bundles), features to components and components to the actions they install. A piece
 * carries rules, which decide whether it is installed.
 * <p/>
 * Only the children of a piece are script properties; the parent links are set from them.
 */
public abstract class InstallPiece extends AbstractScriptObject implements HierarchicalScriptObject, unnamed.ListenableTarget {
    /** The installer variables, shared by all pieces. */
    public static VariableManager variableManager = VariableManager.getInstance();
    public static VariableManager variableSubstitutor = variableManager;
    public static VariableManager substitutor = variableManager;
    public static VariableManager variableResolver = variableManager;
    public static VariableManager a = variableManager;
    /** The path substitution of the installer, shared by all pieces. */
    public static ZGPathManager pathManager = ZGPathManager.getInstance();
    public static ZGPathManager pathResolver = pathManager;

    public Installer installer;
    public InstallPiece visualParent;
    public Vector visualChildren = new Vector();
    public Vector installParents = new Vector();
    public Vector installChildren = new Vector();
    public Vector rules = new Vector();
    private boolean logically_AND_Rules = true;

    public InstallPiece() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"visualChildren", "installChildren", "rules", "logically_AND_Rules"};
    }

    // ---------------------------------------------------------------- installer

    /**
     * The installer this piece belongs to: its own, else that of its visual parent.
     */
    public Installer getInstaller() {
        if (installer == null && visualParent != null) {
            installer = visualParent.getInstaller();
        }
        return installer;
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    // ---------------------------------------------------------------- visual tree

    public InstallPiece getVisualParent() {
        return visualParent;
    }

    public void setVisualParent(HierarchicalScriptObject parent) {
        this.visualParent = (InstallPiece) parent;
    }

    public Enumeration getVisualChildren() {
        return visualChildren.elements();
    }

    public Vector getVisualChildrenVector() {
        return visualChildren;
    }

    /**
     * Replaces the visual children; each one gets this piece as its visual parent.
     */
    public void setVisualChildren(Vector children) {
        visualChildren = new Vector();
        if (children != null) {
            Enumeration e = children.elements();
            while (e.hasMoreElements()) {
                addVisualChild((HierarchicalScriptObject) e.nextElement());
            }
        }
    }

    public void addVisualChild(HierarchicalScriptObject child) {
        addVisualChild(child, visualChildren.size());
    }

    /** At the index; a negative index (the designer's "no place chosen") puts the child last. */
    public void addVisualChild(HierarchicalScriptObject child, int index) throws ArrayIndexOutOfBoundsException {
        visualChildren.insertElementAt(child, index < 0 ? visualChildren.size() : index);
        child.setVisualParent(this);
    }

    public void removeVisualChild(HierarchicalScriptObject child) {
        if (visualChildren.removeElement(child) && child.getVisualParent() == this) {
            child.setVisualParent(null);
        }
    }

    public void removeVisualChildAt(int index) throws ArrayIndexOutOfBoundsException {
        removeVisualChild((HierarchicalScriptObject) visualChildren.elementAt(index));
    }

    public int getNumberVisualChildren() {
        return visualChildren.size();
    }

    public InstallPiece getVisualChildAt(int index) throws ArrayIndexOutOfBoundsException {
        return (InstallPiece) visualChildren.elementAt(index);
    }

    /**
     * The icons the designer draws for this piece, as image paths on the class path, the
     * bottom one first: the icon registered for its kind (its class or the nearest superclass
     * with one); empty when none is registered.
     */
    public Vector getInstanceIcons() {
        Vector icons = new Vector();
        for (Class kind = getClass(); kind != null; kind = kind.getSuperclass()) {
            String path = unnamed.ActionRegistry.getIconPath(kind);
            if (path != null) {
                icons.addElement(path);
                break;
            }
        }
        return icons;
    }

    /**
     * A copy of this piece for the designer's clipboards: written in the project's script form and
     * read back (so its script properties and the pieces under it are copied), then given this
     * piece's installer and rules (see declone). Null when the piece cannot be written.
     */
    public InstallPiece getCopy() {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            unnamed.InstallScriptWriter.write(this, out);
            InstallPiece copy = (InstallPiece) unnamed.InstallScriptReader.readObject(new java.io.ByteArrayInputStream(out.toByteArray()));
            copy.declone(this);
            return copy;
        } catch (java.io.IOException e) {
            System.err.println("cannot copy " + getVisualName() + ": " + e);
            return null;
        }
    }

    /** Whether the child is linked under the parent in the install tree (as a feature under an install set). */
    public static boolean isInstallChildOf(InstallPiece parent, InstallPiece child) {
        return parent != null && child != null && parent.installChildren.contains(child);
    }

    /** Marks the project this piece belongs to as changed and not built since. */
    public void setDirtyFlags() {
        Installer project = getInstaller();
        if (project != null) {
            project.setSaveDirty(true);
            project.setBuildDirty(true);
        }
    }

    /** Where the child stands among the visual children; -1 when it is not one. */
    public int getIndexOfVisualChild(InstallPiece child) {
        return visualChildren.indexOf(child);
    }

    // ---------------------------------------------------------------- install tree

    public Enumeration getInstallParents() {
        return installParents.elements();
    }

    public Vector getInstallParentsVector() {
        return installParents;
    }

    public Enumeration getInstallChildren() {
        return installChildren.elements();
    }

    public Vector getInstallChildrenVector() {
        return installChildren;
    }

    /**
     * Replaces the install children; each one gets this piece among its install parents.
     */
    public void setInstallChildren(Vector children) {
        Enumeration old = ((Vector) installChildren.clone()).elements();
        while (old.hasMoreElements()) {
            InstallPiece child = (InstallPiece) old.nextElement();
            removeInstallChild(child);
            child.removeInstallParent(this);
        }
        if (children != null) {
            Enumeration e = children.elements();
            while (e.hasMoreElements()) {
                ((InstallPiece) e.nextElement()).addInstallParent(this, false);
            }
        }
    }

    /**
     * Adds the child on this side only.
     */
    public void addInstallChild(InstallPiece child) {
        if (!installChildren.contains(child)) {
            installChildren.addElement(child);
        }
    }

    /**
     * Links the child under this piece on both sides (as a file under the component that
     * installs it); with markChanged the project is marked changed too.
     */
    public void addInstallChild(InstallPiece child, boolean markChanged) {
        child.addInstallParent(this);
        if (markChanged) {
            setDirtyFlags();
        }
    }

    /**
     * Links the child and, all the way down, its visual children under this piece on both sides
     * (a folder with the files in it, installed by this component).
     */
    public void addInstallChildAndItsVisualChildren(InstallPiece child) {
        child.addInstallParent(this, true);
    }

    /**
     * Removes the child on this side only.
     */
    public void removeInstallChild(InstallPiece child) {
        installChildren.removeElement(child);
    }

    /**
     * Links this piece under the parent on both sides. With recursive set the visual children of
     * this piece are linked under the parent as well.
     */
    public void addInstallParent(InstallPiece parent, boolean recursive) {
        if (!installParents.contains(parent)) {
            installParents.addElement(parent);
        }
        parent.addInstallChild(this);
        if (recursive) {
            Enumeration e = visualChildren.elements();
            while (e.hasMoreElements()) {
                ((InstallPiece) e.nextElement()).addInstallParent(parent, true);
            }
        }
    }

    /**
     * Removes the parent on this side only.
     */
    public void removeInstallParent(InstallPiece parent) {
        installParents.removeElement(parent);
    }

    /**
     * Unlinks this piece from all its install parents, on both sides.
     */
    public void removeAllInstallParents() {
        Enumeration e = ((Vector) installParents.clone()).elements();
        while (e.hasMoreElements()) {
            ((InstallPiece) e.nextElement()).removeInstallChild(this);
        }
        installParents.removeAllElements();
    }

    /**
     * After the piece is put in the visual tree: it (and what is under it) installs with the
     * components and features its visual parent installs with.
     */
    public void addToInstallTree() {
        if (visualParent == null) {
            return;
        }
        Enumeration e = visualParent.installParents.elements();
        while (e.hasMoreElements()) {
            addInstallParent((InstallPiece) e.nextElement(), true);
        }
    }

    /** Links this piece under the parent on both sides (its visual children stay as they are). */
    public void addInstallParent(InstallPiece parent) {
        addInstallParent(parent, false);
    }

    /**
     * Takes this piece out of the project: out of its visual parent, unlinked from its install
     * parents and children on both sides, and out of the installer's lists of sets, bundles and
     * components.
     */
    public void removeFromTrees() {
        if (visualParent != null) {
            visualParent.removeVisualChild(this);
        }
        removeAllInstallParents();
        Enumeration children = ((Vector) installChildren.clone()).elements();
        while (children.hasMoreElements()) {
            ((InstallPiece) children.nextElement()).removeInstallParent(this);
        }
        installChildren.removeAllElements();
        Installer owner = getInstaller();
        if (owner != null && owner != this) {
            // sets take features on their side only (addInstallChild): each set lets go of the piece
            for (Enumeration sets = owner.installSets.elements(); sets.hasMoreElements();) {
                ((InstallPiece) sets.nextElement()).removeInstallChild(this);
            }
            owner.installSets.removeElement(this);
            owner.installBundles.removeElement(this);
            owner.installComponents.removeElement(this);
            owner.billboards.removeElement(this);
        }
    }

    /**
     * Unlinks this piece and every piece under it from the install tree, on both sides, leaving
     * them in the visual tree: as when the piece is cut, to be pasted elsewhere.
     */
    public void detachFromTrees() {
        removeAllInstallParents();
        Enumeration children = ((Vector) installChildren.clone()).elements();
        while (children.hasMoreElements()) {
            ((InstallPiece) children.nextElement()).removeInstallParent(this);
        }
        installChildren.removeAllElements();
        Enumeration e = visualChildren.elements();
        while (e.hasMoreElements()) {
            ((InstallPiece) e.nextElement()).detachFromTrees();
        }
    }

    /** Whether the piece lies below this one in the visual tree. */
    public boolean isVisualAncestorOf(InstallPiece piece) {
        for (InstallPiece p = piece == null ? null : piece.getVisualParent(); p != null; p = p.getVisualParent()) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }

    /** Whether the designer may copy the piece to its clipboard; pieces a project holds once say no. */
    public boolean isCopyable() {
        return true;
    }

    /**
     * A copy put into the project takes a reference ID of its own, so that it does not share the
     * texts and links its original keeps under that ID.
     */
    public void restoreSpecialPropertiesForCopy() {
        updateReferenceIDs(0);
    }

    /** The pieces of the type below this one in the visual tree, in tree order. */
    public Enumeration getChildrenOfType(Class type) {
        Vector found = new Vector();
        collectChildrenOfType(this, type, found);
        return found.elements();
    }

    private static void collectChildrenOfType(InstallPiece piece, Class type, Vector found) {
        Enumeration e = piece.visualChildren.elements();
        while (e.hasMoreElements()) {
            Object child = e.nextElement();
            if (type.isInstance(child)) {
                found.addElement(child);
            }
            if (child instanceof InstallPiece) {
                collectChildrenOfType((InstallPiece) child, type, found);
            }
        }
    }

    /** The project (designer) the piece came from: the installer's own, or a merged one. */
    private transient Project project;
    /** The name that projects of older designers knew the piece by; null for pieces made since. */
    private String externalID;

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    /**
     * The first install parent that is a component whose rules pass, or null.
     */
    public InstallComponent getInstallComponent() {
        Enumeration e = installParents.elements();
        while (e.hasMoreElements()) {
            Object parent = e.nextElement();
            if (parent instanceof InstallComponent && ((InstallComponent) parent).checkRules()) {
                return (InstallComponent) parent;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- rules

    public Enumeration getRules() {
        return rules.elements();
    }

    public void setRules(Vector newRules) {
        removeAllRules();
        if (newRules != null) {
            Enumeration e = newRules.elements();
            while (e.hasMoreElements()) {
                addRule((Rule) e.nextElement());
            }
        }
    }

    public void addRule(Rule rule) {
        rules.addElement(rule);
        rule.setContainer(this);
    }

    public void removeRule(Rule rule) {
        if (rules.removeElement(rule) && rule.getContainer() == this) {
            rule.setContainer(null);
        }
    }

    public void removeAllRules() {
        Enumeration e = ((Vector) rules.clone()).elements();
        while (e.hasMoreElements()) {
            removeRule((Rule) e.nextElement());
        }
    }

    /**
     * True when all rules must pass, false when one passing rule is enough.
     */
    public boolean getLogically_AND_Rules() {
        return logically_AND_Rules;
    }

    public void setLogically_AND_Rules(boolean and) {
        this.logically_AND_Rules = and;
    }

    public boolean checkRules() {
        return checkRulesSelf(null);
    }

    /**
     * Evaluates the rules of this piece, combined by AND or OR; no rules pass. When results is not
     * null, each rule's result is kept there and reused.
     */
    public boolean checkRulesSelf(Hashtable results) {
        if (rules.isEmpty()) {
            return true;
        }
        Enumeration e = rules.elements();
        while (e.hasMoreElements()) {
            Rule rule = (Rule) e.nextElement();
            boolean passed;
            Boolean known = results == null ? null : (Boolean) results.get(rule);
            if (known != null) {
                passed = known.booleanValue();
            } else {
                passed = rule.evaluateRule();
                if (results != null) {
                    results.put(rule, Boolean.valueOf(passed));
                }
            }
            if (passed && !logically_AND_Rules) {
                return true;
            }
            if (!passed && logically_AND_Rules) {
                return false;
            }
        }
        return logically_AND_Rules;
    }

    /**
     * Whether this piece installs itself now: its rules pass and, when it belongs to components,
     * one of them is chosen for this install.
     */
    public boolean evalInstallRules(Hashtable results) {
        return isChosenForInstall() && checkRulesSelf(results);
    }

    /**
     * True when the piece belongs to no component, or to a component the installer has chosen.
     */
    public boolean isChosenForInstall() {
        boolean hasComponent = false;
        Installer owner = getInstaller();
        Enumeration e = installParents.elements();
        while (e.hasMoreElements()) {
            Object parent = e.nextElement();
            if (parent instanceof InstallComponent) {
                hasComponent = true;
                if (owner == null || owner.isComponentChosen((InstallComponent) parent)) {
                    return true;
                }
            }
        }
        return !hasComponent;
    }

    // ---------------------------------------------------------------- install

    /**
     * Installs this piece when its install rules pass, logging its status, then its visual
     * children when its own rules pass. A failing child is logged and the others go on.
     */
    public void install() throws Exception {
        if (evalInstallRules(null)) {
            processEvent(new unnamed.StartEvent(this));
            IAStatus status = installSelf();
            IAStatusLog.getInstance().addStatus(status);
            processEvent(new com.zerog.ia.installer.events.EndEvent(this));
        }
        if (checkRules()) {
            installVisualChildren();
        }
    }

    protected void installVisualChildren() {
        Enumeration e = ((Vector) visualChildren.clone()).elements();
        while (e.hasMoreElements()) {
            installChild(e.nextElement());
        }
    }

    /** Installs one visual child, when it is installable; a failure is logged and passed over. */
    protected void installChild(Object child) {
        if (child instanceof Installable) {
            try {
                ((Installable) child).install();
            } catch (Exception ex) {
                System.err.println("InstallPiece: exception while installing " + child);
                ex.printStackTrace();
                IAStatus status = new IAStatus((InstallPiece) child, ex.toString(), IAStatus.ERROR);
                IAStatusLog.getInstance().addStatus(status);
            }
        }
    }

    /** The bytes this piece and its children lay down, once worked out; -1 until then. */
    private transient long sizeRead = -1;

    /**
     * The bytes this piece lays down when installed, with its children's: what install() would
     * install as the rules stand when it is first asked (kept until resetSizeRead).
     */
    public long getSize() {
        if (sizeRead < 0) {
            long size = evalInstallRules(null) ? getSizeSelf() : 0;
            if (checkRules()) {
                Enumeration e = visualChildren.elements();
                while (e.hasMoreElements()) {
                    Object child = e.nextElement();
                    if (child instanceof InstallPiece) {
                        size += ((InstallPiece) child).getSize();
                    }
                }
            }
            sizeRead = size;
        }
        return sizeRead;
    }

    /** The bytes this piece alone lays down; a piece that writes no file has none. */
    public long getSizeSelf() {
        return 0;
    }

    /** Forgets the sizes worked out for this piece and its children, after the choices changed. */
    public void resetSizeRead() {
        sizeRead = -1;
        Enumeration e = visualChildren.elements();
        while (e.hasMoreElements()) {
            Object child = e.nextElement();
            if (child instanceof InstallPiece) {
                ((InstallPiece) child).resetSizeRead();
            }
        }
    }

    /**
     * The work of this piece alone; a piece with nothing to do returns null, which is not logged.
     */
    public IAStatus installSelf() throws Exception {
        return null;
    }

    // ---------------------------------------------------------------- events

    /** Listeners told of this piece's events; the designer tree keeps nodeExpanded. */
    public transient Vector pieceListeners = new Vector();
    private boolean nodeExpanded = true;

    /**
     * Hands the event to each listener of this piece.
     */
    public void processEvent(PieceEvent event) {
        Enumeration e = ((Vector) pieceListeners.clone()).elements();
        while (e.hasMoreElements()) {
            ((PieceEventListener) e.nextElement()).pieceEventOccurred(event);
        }
    }

    /** The actions that point at this piece; told when the piece goes away. */
    public transient Vector targetListeners = new Vector();

    public void addTargetListener(TargetListener listener) {
        if (!targetListeners.contains(listener)) {
            targetListeners.addElement(listener);
        }
    }

    public void removeTargetListener(TargetListener listener) {
        targetListeners.removeElement(listener);
    }

    /**
     * Tells every action that points at this piece that it is being removed, so that they drop it.
     */
    public void notifyAllTargetListeners() {
        Enumeration e = ((Vector) targetListeners.clone()).elements();
        while (e.hasMoreElements()) {
            ((TargetListener) e.nextElement()).targetChanged(new TargetEvent(this, TargetEvent.TARGET_REMOVED));
        }
    }

    /**
     * Takes over, after a copy, what this piece shares with the piece it was copied from: its
     * installer and its rules. Subclasses add their own links.
     */
    public void declone(InstallPiece source) {
        installer = source.installer;
        rules = (Vector) source.rules.clone();
    }

    /**
     * Adds a listener of this piece's events; a piece only knows piece event listeners, so any
     * other kind is refused. Subclasses that send more kinds of events take theirs first.
     */
    public void addListener(java.util.EventListener listener) throws com.zerog.ia.installer.exceptions.ListenerUnknownException {
        if (listener instanceof PieceEventListener) {
            if (!pieceListeners.contains(listener)) {
                pieceListeners.addElement(listener);
            }
        } else {
            throw new com.zerog.ia.installer.exceptions.ListenerUnknownException(getClass().getName() + " has no events for " + listener);
        }
    }

    public void removeListener(java.util.EventListener listener) throws com.zerog.ia.installer.exceptions.ListenerUnknownException {
        if (listener instanceof PieceEventListener) {
            pieceListeners.removeElement(listener);
        } else {
            throw new com.zerog.ia.installer.exceptions.ListenerUnknownException(getClass().getName() + " has no events for " + listener);
        }
    }

    /**
     * Writes what this piece installs into the installer archive being built: a piece holds no
     * files of its own, so it writes its visual children's. Names already in written (entry name to
     * piece) are not written twice.
     */
    public void zipTo(com.zerog.resources.ZGBuildOutputStream out, Hashtable written) throws Exception {
        Enumeration e = ((Vector) visualChildren.clone()).elements();
        while (e.hasMoreElements()) {
            ((InstallPiece) e.nextElement()).zipTo(out, written);
        }
    }

    /**
     * What InstallPiece.zipTo writes (the visual children's files), each failure printed and
     * never thrown: for kinds whose own zipTo goes through the designer's zip utility.
     */
    public void zipToQuietly(com.zerog.resources.ZGBuildOutputStream out, Hashtable written) {
        Enumeration e = ((Vector) visualChildren.clone()).elements();
        while (e.hasMoreElements()) {
            try {
                ((InstallPiece) e.nextElement()).zipTo(out, written);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Runs the designer's zip utility method of that name on this piece, found by name (the
     * runtime holds no link to the designer's classes): with the installer it is called as
     * (piece, installer, out, filter), else as (piece, out, filter), the piece typed as kind.
     * A failure is printed and logged to the build log, never thrown.
     */
    protected void zipThroughUtility(String method, Class kind, boolean withInstaller, com.zerog.resources.ZGBuildOutputStream out, Hashtable filter) {
        try {
            Class zipper = Class.forName("com.zerog.ia.designer.build.ZipToUtility");
            if (withInstaller) {
                zipper.getMethod(method, new Class[] { kind, Installer.class, com.zerog.resources.ZGBuildOutputStream.class, Hashtable.class })
                        .invoke(null, new Object[] { this, getInstaller(), out, filter });
            } else {
                zipper.getMethod(method, new Class[] { kind, com.zerog.resources.ZGBuildOutputStream.class, Hashtable.class })
                        .invoke(null, new Object[] { this, out, filter });
            }
        } catch (Throwable t) {
            if (t instanceof java.lang.reflect.InvocationTargetException && t.getCause() != null) {
                t = t.getCause();
            }
            t.printStackTrace();
            unnamed.BuildErrorLog.getInstance().logError(getVisualNameSelf(), null, null, "Zipping of " + getVisualNameSelf() + " has failed: " + t.getMessage());
        }
    }

    /** The build's zip of a top piece of the installer (install set, product, feature): zipTo. */
    public void executeZipTo(com.zerog.resources.ZGBuildOutputStream out, Hashtable filter) throws Exception {
        zipTo(out, filter);
    }

    /**
     * Puts the custom code of this piece and of its visual children that pass the filter's rules
     * into the installer's archive.
     */
    public void zipCustomCode(com.zerog.util.zip.ZipCreator installerJar, Hashtable filter) {
        zipCustomCodeSelf(installerJar);
        Enumeration e = ((Vector) visualChildren.clone()).elements();
        while (e.hasMoreElements()) {
            InstallPiece child = (InstallPiece) e.nextElement();
            if (filter == null || child.checkRulesSelf(filter)) {
                child.zipCustomCode(installerJar, filter);
            }
        }
    }

    /** The custom code of this piece alone; a kind that runs code of the author's adds it. */
    public void zipCustomCodeSelf(com.zerog.util.zip.ZipCreator installerJar) {
    }

    /**
     * With 0 this piece takes a fresh reference ID (as after a copy); any other value releases
     * its reference ID (as when it is removed). Pieces that hold other script objects update
     * theirs too.
     */
    public void updateReferenceIDs(int action) {
        if (action == 0) {
            resetReferenceID();
        } else {
            releaseReferenceID();
        }
    }

    public boolean isNodeExpanded() {
        return nodeExpanded;
    }

    public void setNodeExpanded(boolean nodeExpanded) {
        this.nodeExpanded = nodeExpanded;
    }

    // ---------------------------------------------------------------- description

    /**
     * What the designer's choosers call a kind of piece: the name registered for the class (see
     * unnamed.ActionRegistry), else its short class name.
     */
    public static String getClassDescription(Class kind) {
        String name = unnamed.ActionRegistry.getVisualName(kind);
        if (name != null) {
            return name;
        }
        return kind.getName().substring(kind.getName().lastIndexOf('.') + 1);
    }

    /** The icon registered for a kind of piece, loaded; null when none is registered or found. */
    public static java.awt.Image getClassIcon(Class kind) {
        String path = unnamed.ActionRegistry.getIconPath(kind);
        return path == null ? null : unnamed.GuiUtil.loadImage(path);
    }

    public String getVisualName() {
        return getVisualNameSelf();
    }

    public String getVisualNameSelf() {
        String name = getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public String getLogDescription() {
        return getVisualName();
    }

    /** What the designer says about the piece: its visual name unless a kind says more. */
    public String getDescription() {
        return getVisualName();
    }

    public boolean hasInstallPermissions() {
        return true;
    }

    public boolean isInInvalidState() {
        return false;
    }

    public String toString() {
        return getVisualName();
    }
}
