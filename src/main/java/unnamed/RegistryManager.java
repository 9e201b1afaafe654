package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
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
 * commit at the end of a run when anything changed.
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
    /** The uninstaller's folder, whose registry file gets a copy at commit; null for none. */
    private String localLocation = null;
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
        if (this.committed || !isEnabled()) {
            return;
        }
        this.committed = true;
        if (this.changed) {
            save();
            if (this.localLocation != null) {
                save(RegistryLocator.getInstance().getRegistryFile(this.localLocation));
            }
        }
    }

    /**
     * Names the uninstaller's folder: commit writes the registry there too, for the uninstaller
     * to read beside itself.
     */
    public synchronized void loadLocalRegistry(String folder) {
        this.localLocation = folder;
    }

    /** loadLocalRegistry, under the name the registry loader action uses. */
    public void load(String folder) {
        loadLocalRegistry(folder);
    }

    /**
     * Off when the install has no uninstaller: nothing is recorded or written then.
     */
    public static synchronized void setEnabled(boolean on) {
        enabled = on;
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    /**
     * Records an installed resource: the product (the installer of the resource's component) in
     * its install folder, each feature that holds the component (with its parent features), the
     * component, and the resource itself, each once.
     */
    public synchronized void register(Resource resource) {
        if (!isEnabled()) {
            return;
        }
        ComponentInfo info = resource.getResourceComponent();
        if (!(info instanceof InstallComponent)) {
            return;
        }
        InstallComponent componentDef = (InstallComponent) info;
        Installer installer = componentDef.getInstaller();
        if (installer == null || installer.getProductID() == null) {
            return;
        }
        load();
        String installDir = componentDef.getComponentResource().getResourcePath();
        Product product = (Product) getProduct(installer.getProductID(), installDir);
        if (product == null) {
            product = this.registry.createProduct();
            product.setUniqueId(installer.getProductID());
            product.setName(installer.getProductName());
            ((XMLProduct) product).setVersionText(installer.getProductVersionString());
            ((XMLProduct) product).setPath(installDir);
            product = this.registry.addProduct(product);
        }
        String version = RegistryUtil.versionToString(componentDef);
        ComponentItem[] items = componentDef.getComponentItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].shouldRegister() && items[i] instanceof InstallBundle) {
                Feature feature = findOrCreateFeature(product, (InstallBundle) items[i]);
                if (findComponent(this.registry.getComponents(feature), componentDef.getUniqueId(), version, installDir) == null) {
                    Component copyOf = findComponent(this.registry.getComponentsByIdAndVersion(componentDef.getUniqueId(), version), componentDef.getUniqueId(), version, installDir);
                    XMLComponent component = (XMLComponent) this.registry.createComponent();
                    component.setId(componentDef.getUniqueId());
                    component.setName(componentDef.getComponentName());
                    component.setDescription(componentDef.getComponentDescription());
                    component.setVersionText(version);
                    component.setPath(installDir);
                    if (copyOf != null) {
                        // another feature holds the component already: this copy gets its resources
                        for (Enumeration e = this.registry.getResources(copyOf); e.hasMoreElements();) {
                            ResourceEntry held = (ResourceEntry) e.nextElement();
                            component.setRequirement(newResource(held.getType(), held.getQualifier(), held.getValue(), held.isInstalled()));
                        }
                    }
                    this.registry.addComponentToFeature(component, feature);
                }
            }
        }
        // every copy of the component (one in each feature holding it) gets the resource
        for (Enumeration e = this.registry.getComponentsByIdAndVersion(componentDef.getUniqueId(), version); e.hasMoreElements();) {
            Component component = (Component) e.nextElement();
            if (samePath(installDir, component.getPath())) {
                this.registry.addResourceToComponent(newResource(resource.getResourceType(), resource.getResourceArguments(), resource.getResourcePath(), resource.isResourceUninstallable()), component, false);
            }
        }
        this.changed = true;
    }

    private ResourceRecord newResource(String type, String qualifier, String value, boolean installed) {
        XMLResource record = (XMLResource) this.registry.createResource();
        record.setType(type);
        record.setQualifier(qualifier == null ? "" : qualifier);
        record.setValue(value);
        record.setInstalled(installed);
        return record;
    }

    /** The first of the components with the id, version and folder, or null. */
    private static Component findComponent(Enumeration components, UUID id, String version, String path) {
        while (components != null && components.hasMoreElements()) {
            Component c = (Component) components.nextElement();
            if (id.equals(c.getId()) && version.equals(((XMLComponent) c).getVersionText()) && samePath(path, c.getPath())) {
                return c;
            }
        }
        return null;
    }

    /**
     * The product's feature for the bundle, found by name under its parent feature (or the
     * product), made with its parent chain when missing.
     */
    private Feature findOrCreateFeature(Product product, InstallBundle bundle) {
        Feature parent = null;
        Enumeration parents = bundle.getInstallParents();
        while (parents.hasMoreElements()) {
            Object p = parents.nextElement();
            if (p instanceof InstallBundle) {
                parent = findOrCreateFeature(product, (InstallBundle) p);
                break;
            }
        }
        Enumeration siblings = parent == null ? this.registry.getFeatures(product) : this.registry.getSubFeatures(parent);
        while (siblings.hasMoreElements()) {
            Feature feature = (Feature) siblings.nextElement();
            if (same(feature.getName(), bundle.getShortName())) {
                return feature;
            }
        }
        Feature feature = this.registry.createFeature();
        feature.setName(bundle.getShortName());
        ((XMLFeature) feature).setDescription(bundle.getBundleName());
        if (parent == null) {
            return this.registry.addFeatureToProduct(feature, product);
        }
        return this.registry.addFeatureToFeature(feature, parent);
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
            if (id.equals(product.getId()) && (path == null || samePath(path, product.getPath()))) {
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
    }

    public synchronized void removeFeatureFromFeature(RegistryFeature feature, RegistryFeature parent) {
        getRegistry().removeFeatureFromFeature((Feature) feature, (Feature) parent);
        this.changed = true;
    }

    public synchronized void removeProduct(RegistryProduct product) {
        if (product instanceof Product && getRegistry().removeProduct((Product) product) != null) {
            this.changed = true;
        }
    }

    /**
     * Reads the registry file on first use; a missing or unreadable file is an empty registry.
     */
    public synchronized void load() {
        if (this.registry != null) {
            return;
        }
        this.changed = false;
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

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static boolean samePath(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.equals(b) || new File(a).getAbsoluteFile().equals(new File(b).getAbsoluteFile());
    }
}
