package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.registry.UUID;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The product registry: which products are installed where, their features, the components each
 * feature holds and the items each component installed. It lives in the file
 * ".com.zerog.registry.xml" in its folder (the user's home unless setRegistryLocation names
 * another, as the uninstaller does with its own folder). The file is read on first use and written
 * by save, or once by commit at the end of a run when anything changed.
 * <p>
 * File form:
 * <pre>
 * &lt;registry version="1.1"&gt;
 *   &lt;products&gt;
 *     &lt;product id="..." name="..." path="..." version="..."&gt;
 *       &lt;feature name="..." description="..."&gt;
 *         &lt;component ref="..." path="..."/&gt; &lt;feature ...&gt;...&lt;/feature&gt;
 *       &lt;/feature&gt;
 *     &lt;/product&gt;
 *   &lt;/products&gt;
 *   &lt;components&gt;
 *     &lt;component id="..." name="..." path="..." version="..."&gt;
 *       &lt;resource type="file" qualifier="" value="/opt/app/a.txt" installed="true"/&gt;
 *     &lt;/component&gt;
 *   &lt;/components&gt;
 * &lt;/registry&gt;
 * </pre>
 */
public class RegistryManager {
    public static final String FILE_NAME = ".com.zerog.registry.xml";
    private static RegistryManager instance = null;

    /** Set once commit has run, so the registry is written at most once per run. */
    public boolean committed = false;
    private String location = null;
    /** The uninstaller's folder, whose registry file gets a copy at commit; null for none. */
    private String localLocation = null;
    private boolean loaded = false;
    private boolean changed = false;
    private Vector products = new Vector();
    /** id|path of each component to the one shared record. */
    private Hashtable components = new Hashtable();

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
        this.loaded = false;
    }

    public synchronized File getRegistryFile() {
        String folder = this.location != null ? this.location : System.getProperty("user.home");
        return new File(folder, FILE_NAME);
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
            if (this.localLocation != null) {
                save(new File(this.localLocation, FILE_NAME));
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

    /**
     * Records an installed resource: the product (the installer of the resource's component) in
     * its install folder, each feature that holds the component (with its parent features), the
     * component, and the resource itself, each once.
     */
    public synchronized void register(Resource resource) {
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
        InstalledProduct product = (InstalledProduct) getProduct(installer.getProductID(), installDir);
        if (product == null) {
            product = new InstalledProduct();
            product.setId(installer.getProductID());
            product.setName(installer.getProductName());
            product.setVersionText(installer.getProductVersionString());
            product.setPath(installDir);
            this.products.addElement(product);
        }
        String key = componentKey(componentDef.getUniqueId(), installDir);
        InstalledComponent component = (InstalledComponent) this.components.get(key);
        if (component == null) {
            component = new InstalledComponent();
            component.setId(componentDef.getUniqueId());
            component.setName(componentDef.getComponentName());
            component.setDescription(componentDef.getComponentDescription());
            component.setVersionText(componentDef.getVersionMajor() + "." + componentDef.getVersionMinor() + "." + componentDef.getVersionRevision() + "." + componentDef.getVersionSubRevision());
            component.setPath(installDir);
            this.components.put(key, component);
        }
        ComponentItem[] items = componentDef.getComponentItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].shouldRegister() && items[i] instanceof InstallBundle) {
                findOrCreateFeature(product, (InstallBundle) items[i]).addMember(component);
            }
        }
        component.mergeRequirement(new InstalledResource(resource.getResourceType(), resource.getResourceArguments(), resource.getResourcePath(), resource.isResourceUninstallable()));
        this.changed = true;
    }

    /**
     * The product's feature for the bundle, found by name under its parent feature (or the
     * product), made with its parent chain when missing.
     */
    private RegistryObject findOrCreateFeature(InstalledProduct product, InstallBundle bundle) {
        RegistryObject parent = product;
        Enumeration parents = bundle.getInstallParents();
        while (parents.hasMoreElements()) {
            Object p = parents.nextElement();
            if (p instanceof InstallBundle) {
                parent = findOrCreateFeature(product, (InstallBundle) p);
                break;
            }
        }
        for (Enumeration e = parent.features(); e.hasMoreElements();) {
            RegistryObject feature = (RegistryObject) e.nextElement();
            if (same(feature.getName(), bundle.getShortName())) {
                return feature;
            }
        }
        InstalledFeature feature = new InstalledFeature();
        feature.setName(bundle.getShortName());
        feature.setDescription(bundle.getBundleName());
        parent.attachSuccessor(feature);
        return feature;
    }

    public synchronized Enumeration getProducts() {
        load();
        return ((Vector) this.products.clone()).elements();
    }

    /**
     * The product with this id installed in this folder; with no folder, the first with the id.
     */
    public synchronized RegistryProduct getProduct(UUID id, String path) {
        load();
        for (int i = 0; i < this.products.size(); i++) {
            InstalledProduct product = (InstalledProduct) this.products.elementAt(i);
            if (product.getId() != null && product.getId().equals(id) && (path == null || samePath(path, product.getPath()))) {
                return product;
            }
        }
        return null;
    }

    /**
     * The top features of the product, or null for no product.
     */
    public synchronized Enumeration getFeatures(RegistryProduct product) {
        if (!(product instanceof RegistryObject)) {
            return null;
        }
        return ((RegistryObject) product).features();
    }

    public synchronized Enumeration getChildFeatures(RegistryFeature feature) {
        return ((RegistryObject) feature).features();
    }

    public synchronized Enumeration getComponents(RegistryFeature feature) {
        return ((RegistryObject) feature).members();
    }

    /**
     * Every feature in the product's tree that holds the component, parents before children.
     */
    public synchronized Enumeration getFeaturesUsing(RegistryProduct product, RegistryComponent component) {
        Vector found = new Vector();
        if (product instanceof RegistryObject) {
            collectFeaturesUsing(((RegistryObject) product).features(), component, found);
        }
        return found.elements();
    }

    private void collectFeaturesUsing(Enumeration features, RegistryComponent component, Vector found) {
        while (features.hasMoreElements()) {
            RegistryObject feature = (RegistryObject) features.nextElement();
            if (feature.members.contains(component)) {
                found.addElement(feature);
            }
            collectFeaturesUsing(feature.features(), component, found);
        }
    }

    /**
     * The installed items of the component.
     */
    public synchronized Enumeration getEntries(RegistryComponent component) {
        return ((RegistryObject) component).resources();
    }

    public synchronized void removeFeatureFromProduct(RegistryFeature feature, RegistryProduct product) {
        ((RegistryObject) product).attachPredecessor(feature);
        this.changed = true;
    }

    public synchronized void removeFeatureFromFeature(RegistryFeature feature, RegistryFeature parent) {
        ((RegistryObject) parent).addPredecessor(feature);
        this.changed = true;
    }

    public synchronized void removeProduct(RegistryProduct product) {
        if (product != null && this.products.removeElement(product)) {
            this.changed = true;
        }
    }

    /**
     * Reads the registry file on first use; a missing file is an empty registry.
     */
    public synchronized void load() {
        if (this.loaded) {
            return;
        }
        this.loaded = true;
        this.changed = false;
        this.products = new Vector();
        this.components = new Hashtable();
        File file = getRegistryFile();
        if (!file.exists()) {
            return;
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            Element root = doc.getDocumentElement();
            Element comps = child(root, "components");
            if (comps != null) {
                NodeList list = comps.getChildNodes();
                for (int i = 0; i < list.getLength(); i++) {
                    if (isElement(list.item(i), "component")) {
                        readComponent((Element) list.item(i));
                    }
                }
            }
            Element prods = child(root, "products");
            if (prods != null) {
                NodeList list = prods.getChildNodes();
                for (int i = 0; i < list.getLength(); i++) {
                    if (isElement(list.item(i), "product")) {
                        InstalledProduct product = new InstalledProduct();
                        readCommon(product, (Element) list.item(i));
                        readFeatures(product, (Element) list.item(i));
                        this.products.addElement(product);
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("RegistryManager: unable to read " + file + ": " + e);
        }
    }

    /**
     * Writes the registry file. Components no feature holds any more are left out.
     */
    public synchronized void save() {
        save(getRegistryFile());
    }

    private void save(File file) {
        load();
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("registry");
            root.setAttribute("version", "1.1");
            doc.appendChild(root);
            Element prods = doc.createElement("products");
            root.appendChild(prods);
            Vector used = new Vector();
            for (int i = 0; i < this.products.size(); i++) {
                InstalledProduct product = (InstalledProduct) this.products.elementAt(i);
                Element p = doc.createElement("product");
                writeCommon(product, p);
                writeFeatures(doc, product, p, used);
                prods.appendChild(p);
            }
            Element comps = doc.createElement("components");
            root.appendChild(comps);
            for (int i = 0; i < used.size(); i++) {
                InstalledComponent component = (InstalledComponent) used.elementAt(i);
                Element c = doc.createElement("component");
                writeCommon(component, c);
                for (Enumeration e = component.resources(); e.hasMoreElements();) {
                    Requirement resource = (Requirement) e.nextElement();
                    Element r = doc.createElement("resource");
                    r.setAttribute("type", text(resource.getType()));
                    r.setAttribute("qualifier", text(resource.getQualifier()));
                    r.setAttribute("value", text(resource.getValue()));
                    r.setAttribute("installed", String.valueOf(resource.isInstalled()));
                    c.appendChild(r);
                }
                comps.appendChild(c);
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(doc), new StreamResult(file));
            this.changed = false;
        } catch (Exception e) {
            System.err.println("RegistryManager: unable to write " + file + ": " + e);
        }
    }

    private void readComponent(Element c) {
        InstalledComponent component = new InstalledComponent();
        readCommon(component, c);
        NodeList list = c.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            if (isElement(list.item(i), "resource")) {
                Element r = (Element) list.item(i);
                component.mergeRequirement(new InstalledResource(r.getAttribute("type"), r.getAttribute("qualifier"), r.getAttribute("value"), !"false".equals(r.getAttribute("installed"))));
            }
        }
        this.components.put(componentKey(component.getId(), component.getPath()), component);
    }

    private void readFeatures(RegistryObject parent, Element e) {
        NodeList list = e.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node n = list.item(i);
            if (isElement(n, "feature")) {
                InstalledFeature feature = new InstalledFeature();
                readCommon(feature, (Element) n);
                parent.attachSuccessor(feature);
                readFeatures(feature, (Element) n);
            } else if (isElement(n, "component")) {
                Element ref = (Element) n;
                UUID id = UUID.parse(ref.getAttribute("ref"));
                String path = ref.hasAttribute("path") ? ref.getAttribute("path") : null;
                String key = componentKey(id, path);
                InstalledComponent component = (InstalledComponent) this.components.get(key);
                if (component == null) {
                    component = new InstalledComponent();
                    component.setId(id);
                    component.setPath(path);
                    this.components.put(key, component);
                }
                parent.addMember(component);
            }
        }
    }

    private void writeFeatures(Document doc, RegistryObject parent, Element e, Vector used) {
        for (Enumeration m = parent.members(); m.hasMoreElements();) {
            RegistryObject component = (RegistryObject) m.nextElement();
            Element c = doc.createElement("component");
            c.setAttribute("ref", text(component.getId()));
            if (component.getPath() != null) {
                c.setAttribute("path", component.getPath());
            }
            e.appendChild(c);
            if (!used.contains(component)) {
                used.addElement(component);
            }
        }
        for (Enumeration f = parent.features(); f.hasMoreElements();) {
            RegistryObject feature = (RegistryObject) f.nextElement();
            Element child = doc.createElement("feature");
            writeCommon(feature, child);
            writeFeatures(doc, feature, child, used);
            e.appendChild(child);
        }
    }

    private static void readCommon(RegistryObject o, Element e) {
        if (e.hasAttribute("id")) {
            o.setId(UUID.parse(e.getAttribute("id")));
        }
        o.setName(e.hasAttribute("name") ? e.getAttribute("name") : null);
        o.setDescription(e.hasAttribute("description") ? e.getAttribute("description") : null);
        o.setVersionText(e.hasAttribute("version") ? e.getAttribute("version") : null);
        o.setPath(e.hasAttribute("path") ? e.getAttribute("path") : null);
    }

    private static void writeCommon(RegistryObject o, Element e) {
        if (o.getId() != null) {
            e.setAttribute("id", o.getId().toString());
        }
        if (o.getName() != null) {
            e.setAttribute("name", o.getName());
        }
        if (o.getSummary() != null) {
            e.setAttribute("description", o.getSummary());
        }
        if (o.getVersionText() != null) {
            e.setAttribute("version", o.getVersionText());
        }
        if (o.getPath() != null) {
            e.setAttribute("path", o.getPath());
        }
    }

    private static String componentKey(UUID id, String path) {
        return id + "|" + (path == null ? "" : path);
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static boolean samePath(String a, String b) {
        if (b == null) {
            return false;
        }
        return a.equals(b) || new File(a).getAbsoluteFile().equals(new File(b).getAbsoluteFile());
    }

    private static Element child(Element e, String name) {
        NodeList list = e.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            if (isElement(list.item(i), name)) {
                return (Element) list.item(i);
            }
        }
        return null;
    }

    private static boolean isElement(Node n, String name) {
        return n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name);
    }

    private static String text(Object o) {
        return o == null ? "" : o.toString();
    }
}
