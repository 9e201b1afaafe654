package unnamed;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.registry.UUID;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The product registry: which products are installed where, their features, the components each
 * feature holds and the items each component installed, kept as one XMLRegistry model. It lives
 * in the file ".com.zerog.registry.xml" in its folder (the user's home unless setRegistryLocation
 * names another, as the uninstaller does with its own folder), read and written by RegistryStore
 * (see there for the file form). The file is read on first use and written by save, or once by
 * commit at the end of a run when anything changed. What an install puts on the target is recorded
 * through RegistryFacade, whose registries commit also writes.
 */
public class RegistryManager {
    public static final String FILE_NAME = RegistryLocator.FILE_NAME;
    private static RegistryManager instance = null;
    private static boolean enabled = true;
    /** The installed components by id, for the registry search. */
    public final InstalledComponentIndex b = new InstalledComponentIndex(this);

    /** Set once commit has run, so the registry is written at most once per run. */
    public boolean committed = false;
    private String location = null;
    /** The uninstaller's folder, whose registry the facade loaded; null for none. */
    private String localLocation = null;
    /** Whether the registry facade recorded anything (or loaded a local registry) this run. */
    private boolean recorded = false;
    private boolean changed = false;
    private Registry registry = null;

    public static synchronized RegistryManager getInstance() {
        if (instance == null) {
            // the one registry, which callers also reach under the name ProductRegistry
            instance = new ProductRegistry();
        }
        return instance;
    }

    /**
     * Uses the registry in the given folder from now on; a different folder is read afresh.
     */
    public synchronized void setRegistryLocation(String folder) {
        if (folder == null || folder.equals(this.location)) {
            return;
        }
        this.location = folder;
        this.registry = null;
    }

    /**
     * The file a registry model is stored in.
     */
    public synchronized File getLocation(Registry registry) {
        return RegistryLocator.getInstance().getRegistryFile(registry);
    }

    public synchronized File getRegistryFile() {
        String folder = this.location != null ? this.location : System.getProperty("user.home");
        return RegistryLocator.getInstance().getRegistryFile(folder);
    }

    /** The registry model, read on first use. */
    public synchronized Registry getRegistry() {
        load();
        return this.registry;
    }

    /**
     * Writes the registry, if anything changed, unless commit has run already.
     */
    public synchronized void commit() {
        if (this.committed) {
            return;
        }
        this.committed = true;
        if (this.changed) {
            save();
        }
        if (this.recorded) {
            RegistryFacade.getInstance().commit();
        }
    }

    /**
     * Names the uninstaller's folder: the registry facade loads the registry there, records the
     * installed resources in it and writes it at commit, for the uninstaller to read beside itself.
     */
    public synchronized void loadLocalRegistry(String folder) {
        if (folder == null || folder.equals(this.localLocation)) {
            return;
        }
        this.localLocation = folder;
        RegistryFacade.getInstance().loadLocalRegistry(folder);
        this.recorded = true;
    }

    /** loadLocalRegistry, under the name the registry loader action uses. */
    public void load(String folder) {
        loadLocalRegistry(folder);
    }

    /**
     * Off when the install has no uninstaller: the registry facade then keeps no registry beside
     * it, and records the components in the user's registry only.
     */
    public static synchronized void setEnabled(boolean on) {
        enabled = on;
        RegistryFacade.setLocalEnabled(on);
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    /**
     * Records an installed resource through the registry facade: its component (with the component's
     * features and product) in the user's registry, and the resource with them in the registry
     * beside the uninstaller. A resource of no component, or of a component outside an installer,
     * is not recorded.
     */
    public synchronized void register(Resource resource) {
        ComponentInfo info = resource.getResourceComponent();
        if (!(info instanceof InstallComponent) || ((InstallComponent) info).getInstaller() == null) {
            return;
        }
        RegistryFacade.getInstance().register(resource);
        this.recorded = true;
    }

    public synchronized Enumeration getProducts() {
        load();
        return this.registry.getProducts();
    }

    /**
     * The product with this id installed in this folder; with no folder, the first with the id.
     */
    public synchronized RegistryProduct getProduct(UUID id, String path) {
        load();
        if (id == null) {
            return null;
        }
        for (Enumeration e = this.registry.getProducts(); e.hasMoreElements();) {
            Product product = (Product) e.nextElement();
            // the registry facade records a product without its folder: that matches any folder
            if (id.equals(product.getId()) && (path == null || product.getPath() == null || samePath(path, product.getPath()))) {
                return product;
            }
        }
        return null;
    }

    /**
     * The top features of the product, or null for no product.
     */
    public synchronized Enumeration getFeatures(RegistryProduct product) {
        if (!(product instanceof Product)) {
            return null;
        }
        return getRegistry().getFeatures((Product) product);
    }

    public synchronized Enumeration getChildFeatures(RegistryFeature feature) {
        return getRegistry().getSubFeatures((Feature) feature);
    }

    public synchronized Enumeration getComponents(RegistryFeature feature) {
        return getRegistry().getComponents((Feature) feature);
    }

    /**
     * Every feature in the product's tree that holds the component, parents before children.
     */
    public synchronized Enumeration getFeaturesUsing(RegistryProduct product, RegistryComponent component) {
        Vector found = new Vector();
        if (product instanceof Product) {
            collectFeaturesUsing(getRegistry().getFeatures((Product) product), component, found);
        }
        return found.elements();
    }

    private void collectFeaturesUsing(Enumeration features, RegistryComponent component, Vector found) {
        while (features.hasMoreElements()) {
            Feature feature = (Feature) features.nextElement();
            for (Enumeration e = this.registry.getComponents(feature); e.hasMoreElements();) {
                if (e.nextElement().equals(component)) {
                    found.addElement(feature);
                    break;
                }
            }
            collectFeaturesUsing(this.registry.getSubFeatures(feature), component, found);
        }
    }

    /**
     * The installed items of the component.
     */
    public synchronized Enumeration getEntries(RegistryComponent component) {
        return getRegistry().getResources((Component) component);
    }

    public synchronized void removeFeatureFromProduct(RegistryFeature feature, RegistryProduct product) {
        getRegistry().removeFeatureFromProduct((Feature) feature, (Product) product);
        this.changed = true;
        removeFromUserRegistry(product, feature);
    }

    public synchronized void removeFeatureFromFeature(RegistryFeature feature, RegistryFeature parent) {
        getRegistry().removeFeatureFromFeature((Feature) feature, (Feature) parent);
        this.changed = true;
        removeFromUserRegistry(parent, feature);
    }

    public synchronized void removeProduct(RegistryProduct product) {
        if (product instanceof Product && getRegistry().removeProduct((Product) product) != null) {
            this.changed = true;
        }
        removeFromUserRegistry(product, null);
    }

    /**
     * When the registry in use is not the user's (the uninstaller's, beside it), a removal from it
     * is made in the user's registry too, where the install recorded the product (see
     * RegistryFacade): the product of the same id and version there, or its feature of that name
     * (node is the product or a feature of it), and each component entry that the removed part
     * referred to and nothing refers to any more. commit writes the user's registry.
     */
    private void removeFromUserRegistry(RegistryNode node, RegistryFeature feature) {
        Registry user = RegistryFacade.getInstance().globalRegistry;
        while (node instanceof RegistryFeature) {
            node = node.getParent();
        }
        Product product = node instanceof Product && this.location != null && user != null
            ? (Product) RegistryFacade.getInstance().findProductIn(user, ((Product) node).getId(), ((Product) node).getVersionString()) : null;
        XMLRegistryEntry gone = feature == null || product == null ? product : user.getFeatureByName(feature.getName(), product);
        if (gone == null) {
            return;
        }
        XmlNode element = (XmlNode) gone.getElement();
        XmlNode root = element.getRoot();
        Vector removed = new Vector();
        for (Enumeration e = XmlNodeFinder.findAll(element, "component").elements(); e.hasMoreElements();) {
            XmlNode ref = (XmlNode) e.nextElement();
            String key = ref.getAttribute("ref_id") + " " + ref.getAttribute("location");
            if (!removed.contains(key)) {
                removed.addElement(key);
            }
        }
        element.parent.removeChild(element);
        Vector components = XmlNodeFinder.findAll(root, "component");
        for (int i = 0; i < components.size(); i++) {
            XmlNode ref = (XmlNode) components.elementAt(i);
            removed.removeElement(ref.getAttribute("ref_id") + " " + ref.getAttribute("location"));
        }
        for (int i = 0; i < components.size(); i++) {
            XmlNode entry = (XmlNode) components.elementAt(i);
            if (removed.contains(entry.getAttribute("id") + " " + entry.getAttribute("location"))) {
                entry.parent.removeChild(entry);
            }
        }
        this.recorded = true;
    }

    /**
     * Reads the registry file on first use; a missing or unreadable file is an empty registry.
     * The user's registry is the one the registry facade records components in.
     */
    public synchronized void load() {
        if (this.registry != null) {
            return;
        }
        this.changed = false;
        if (this.location == null && RegistryFacade.getInstance().globalRegistry != null) {
            this.registry = RegistryFacade.getInstance().globalRegistry;
            return;
        }
        File file = getRegistryFile();
        try {
            this.registry = RegistryStore.getInstance().load(file);
        } catch (IOException e) {
            System.err.println("RegistryManager: " + e.getMessage());
            this.registry = new XMLRegistry();
            RegistryLocator.getInstance().setRegistryFile(this.registry, file);
        }
    }

    /**
     * Writes the registry file.
     */
    public synchronized void save() {
        save(getRegistryFile());
    }

    private void save(File file) {
        load();
        try {
            RegistryStore.getInstance().store(this.registry, file);
            this.changed = false;
        } catch (IOException e) {
            System.err.println("RegistryManager: " + e.getMessage());
        }
    }

    private static boolean samePath(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.equals(b) || new File(a).getAbsoluteFile().equals(new File(b).getAbsoluteFile());
    }
}
