/*
 * Keeps a registry of products, features, components and resources as an XmlNode tree and hands
 * out wrapper objects over its elements. The create methods build wrappers bound to this registry
 * around new elements that are not yet in the tree. The add methods attach them and stamp
 * last_modified on the parent element. The get and find methods walk the nodes and wrap each
 * matching element in a fresh wrapper on every call. A second set of overloads takes the record
 * types, casts them and delegates to the first, and debug output goes to standard error.
 */
package unnamed;

import com.zerog.registry.UUID;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A class which wraps up a registry implemented as an XmlNode
 * tree.
 */
public class XMLRegistry implements Registry, InternalOnly
{
    // The master node for the whole registry.
    private XmlNode root = null;

    // The products node.
    private XmlNode products = null;

    // The components node.
    private XmlNode components = null;

    private Vector productCache = new Vector();
    private Vector componentCache = new Vector();
    /**
     * Starts from the global debug setting; setDebug overrides it for this registry alone.
     */
    private boolean debug = Debug.isEnabled();

    public void setDebug(boolean newDebug)
    {
    	debug = newDebug;
    }

    /**
     * Constructs an empty, in-memory registry
     */
    public XMLRegistry()
    {
      // New registries are stamped with the install date and format version 1.1.
      root = new XmlNode("registry");
      
      root.setAttribute("install_date", DateUtil.format(Calendar.getInstance()));
      root.setAttribute("version", "1.1");
      
      products = new XmlNode("products");
      components = new XmlNode("components");
      
      // Only products is attached to root; the components node stays outside the tree.
      root.addChild(products);
    }

    /**
     * Wraps an existing registry tree.
     */
    public XMLRegistry(XmlNode versionRoot)
    {
      // The tree's own root is kept even when versionRoot is a node below it, while products and
      // components are looked up under versionRoot; the root's version attribute is overwritten
      // with 1.1.
      root = versionRoot.getRoot();
      root.setAttribute("version", "1.1");
      
      products = XmlNodeFinder.findChild(versionRoot, "products");
      components = XmlNodeFinder.findChild(versionRoot, "components");
    }

    // Products
    public Product addProduct(Product zproduct)
    {
      if (debug)
      {
        System.err.println("REGISTRY: ADDING PRODUCT: " + zproduct);
      }

      // A product with the same id and path is not duplicated; the existing registry product is
      // returned in its place, so callers should use the return value. A product recorded without
      // a path (as the registry facade records one) is never the same.
      Enumeration enum1 = getProductsById(zproduct.getId());
      // getProductsById returns null only when the products node gives no child enumeration, and
      // in that case the product is simply added.
      if (enum1 != null)
      {
        Product zp = null;

        boolean productExists = false;

        while (enum1.hasMoreElements() && !productExists)
        {
          // Scanning stops at the first product whose path is set and equal to the new one's; zp
          // then holds that match.
          zp = (Product) enum1.nextElement();
          // Example: with registered products of this id at paths /a and /b, adding one at /b
          // returns the /b wrapper and adds nothing, while one at /c is appended.
          if (zp.getPath() != null && zp.getPath().equals(zproduct.getPath()))
          {
            productExists = true;
          }
        }
        if (productExists)
        {
          zproduct = zp;
        }
        else
        {
          products.addChild((XmlNode) zproduct.getElement());
        }
      }
      else
      {
         products.addChild((XmlNode) zproduct.getElement());
      }
      return zproduct;
    }

    public Product removeProduct(Product zproduct)
    {
      if (debug)
      {
        System.err.println("REGISTRY: REMOVING PRODUCT: " + zproduct);
      }

      // Only a direct child of the products node is removed; null tells the caller nothing
      // changed.
      if (products.removeChild((XmlNode) zproduct.getElement()))
      {
        return zproduct;
      }
      else
      {
        return null;
      }
    }

    // Features
    public Feature addFeatureToProduct(Feature zfeature, Product zproduct)
    {
      if (debug)
      {
        System.err.println("REGISTRY: ADDING FEATURE: " + zfeature);
      }
      if (debug)
      {
        System.err.println("TO PRODUCT: " + zproduct);
      }
      ((XmlNode) zproduct.getElement()).setAttribute("last_modified", DateUtil.format(Calendar.getInstance()));
      // The product's last_modified is stamped first; the result is whatever attachSuccessor
      // returns for the feature.
      return zproduct.attachSuccessor(zfeature);
    }

    public Feature removeFeatureFromProduct(Feature zfeature, Product zproduct)
    {

      // The product must already be in the registry.
      zproduct = findProduct(zproduct);
      // If the product is not in this registry, the feature is returned unchanged and no timestamp
      // is written.
      if (zproduct == null) {
        return zfeature;
      }

      if (debug)
      {
        System.err.println("REGISTRY: REMOVING FEATURE: " + zfeature);
      }
      if (debug)
      {
        System.err.println("FROM PRODUCT: " + zproduct);
      }
      ((XmlNode) zproduct.getElement()).setAttribute("last_modified", DateUtil.format(Calendar.getInstance()));
      return zproduct.attachPredecessor(zfeature);
    }

    /**
     * Linear scan that compares with equals against fresh wrappers of every registered product; on
     * a miss it prints the registry location and the product's name, id and path, then returns
     * null.
     */
    private Product findProduct(Product zproduct)
    {
      for (Enumeration e = getProducts(); e.hasMoreElements();)
      {
        Product product = (Product) e.nextElement();
        if (product.equals(zproduct))
        {
          return product;
        }
      }

      System.err.println("Unable to find a product in the registry: " +
                         RegistryManager.getInstance().getLocation(this) +
                         "\nName: " + zproduct.getName() +
                         "\nID:   " + zproduct.getId() +
                         "\nPath: " + zproduct.getPath());
      return null;
    }

    public Feature addFeatureToFeature(Feature zfeature, Feature zparent)
    {
      if (debug)
      {
        System.err.println("REGISTRY: ADDING FEATURE: " + zfeature);
      }
      if (debug)
      {
        System.err.println("TO FEATURE: " + zparent);
      }
      ((XmlNode) zparent.getElement()).setAttribute("last_modified", DateUtil.format(Calendar.getInstance()));
      // As with products, the parent feature is stamped and the work is delegated, here to
      // addSuccessor.
      return zparent.addSuccessor(zfeature);
    }

    public Feature removeFeatureFromFeature(Feature zfeature, Feature zparent)
    {
      if (debug)
      {
        System.err.println("REGISTRY: REMOVING FEATURE: " + zfeature);
      }
      if (debug)
      {
        System.err.println("FROM FEATURE: " + zparent);
      }
      ((XmlNode) zparent.getElement()).setAttribute("last_modified", DateUtil.format(Calendar.getInstance()));
      // Removal stamps the parent unconditionally and delegates to addPredecessor; unlike
      // removeFeatureFromProduct, the parent is not looked up in this registry first.
      return zparent.addPredecessor(zfeature);
    }

    // Components
    public Component addComponentToFeature(Component zcomponent, Feature zfeature)
    {
      if (debug)
      {
        System.err.println("REGISTRY: ADDING COMPONENT: " + zcomponent);
      }
      if (debug)
      {
        System.err.println("TO FEATURE: " + zfeature);
      }
      ((XmlNode) zfeature.getElement()).setAttribute("last_modified", DateUtil.format(Calendar.getInstance()));
      // The component is attached through the feature's addProduct after the feature's
      // last_modified is stamped.
      return zfeature.addProduct(zcomponent);
    }

    // Resources
    public ResourceRecord addResourceToComponent(ResourceRecord zresource, Component zcomponent, boolean arch)
    {

      if (debug)
      {
        System.err.println("REGISTRY: ADDING RESOURCE: " + zresource);
      }
      if (debug)
      {
        System.err.println("TO COMPONENT: " + zcomponent);
      }
      // With arch set, the resource is stored with setRequirement and the given object is
      // returned; otherwise the result of mergeRequirement is returned. No timestamp is written in
      // either case.
      if (arch)
      {
        zcomponent.setRequirement(zresource);
        return zresource;
      }
      else
      {
        return zcomponent.mergeRequirement(zresource);
      }
    }

    public Product createProduct()
    {
      XMLProduct newProduct = new XMLProduct();
      newProduct.setRegistry(this);
      // Each create method gives its wrapper a new element that is not yet in the tree; the
      // element joins the registry only through an add method.
      newProduct.setElement(new XmlNode("product"));
      return newProduct;
    }

    public Vendor createVendor()
    {
      XMLVendor newVendor = new XMLVendor();
      newVendor.setRegistry(this);
      newVendor.setElement(new XmlNode("vendor"));
      return newVendor;
    }

    public Feature createFeature()
    {
      XMLFeature newFeature = new XMLFeature();
      newFeature.setRegistry(this);
      newFeature.setElement(new XmlNode("feature"));
      return newFeature;
    }

    public Component createComponent()
    {
      XMLComponent newComponent = new XMLComponent();
      newComponent.setRegistry(this);
      newComponent.setElement(new XmlNode("component"));
      return newComponent;
    }

    public ResourceRecord createResource()
    {
      XMLResource newResource = new XMLResource();
      newResource.setRegistry(this);
      newResource.setElement(new XmlNode("resource"));
      // Resources start out marked as not archived.
      newResource.setArchived(false);
      return newResource;
    }

    public Enumeration getProducts()
    {
      Vector productVector = new Vector();
      // Only direct children of the products node are scanned, and only product elements are
      // wrapped.
      Enumeration enum1 = products.children();
      XmlNode pNode = null;
      if (enum1 != null)
      {
        while (enum1.hasMoreElements())
        {
          pNode = (XmlNode) enum1.nextElement();

          if (pNode.isNamed("product"))
          {
            // createProduct is reused so that the wrapper is bound to this registry; its
            // placeholder element is then replaced by the existing node.
            XMLRegistryObject newProduct = (XMLProduct) createProduct();
            newProduct.setElement(pNode);
            productVector.addElement(newProduct);
          }
        }
      }
      // The enumeration runs over a separate Vector, so later changes to the tree do not affect
      // it; a missing child enumeration gives an empty result.
      return productVector.elements();
    }

    public Enumeration getFeatures(Product zproduct)
    {
      Enumeration enum1 = null;
      XmlNode fNode = null;
      Vector featureVector = new Vector();

      // Only the product's direct feature children are returned; deeper features come from
      // getSubFeatures on each feature.
      enum1 = ((XmlNode) zproduct.getElement()).children();
      if (enum1 != null)
      {
        while (enum1.hasMoreElements())
        {
          XMLRegistryEntry newFeature = null;

          fNode = (XmlNode) enum1.nextElement();

          if (fNode.isNamed("feature"))
          {
            newFeature = createFeature();
            newFeature.setElement(fNode);
            featureVector.addElement(newFeature);
          }
        }
      }
      return featureVector.elements();
    }

    public Enumeration getSubFeatures(Feature zfeature)
    {
      Enumeration enum1 = null;
      XmlNode fNode = null;
      Vector featureVector = new Vector();

      enum1 = ((XmlNode) zfeature.getElement()).children();
      if (enum1 != null)
      {
        while (enum1.hasMoreElements())
        {
          XMLRegistryEntry newFeature = null;

          fNode = (XmlNode) enum1.nextElement();

          if (fNode.isNamed("feature"))
          {
            newFeature = createFeature();
            newFeature.setElement(fNode);
            featureVector.addElement(newFeature);
          }
        }
      }
      return featureVector.elements();
    }

    public Enumeration getComponents(Feature zfeature)
    {
      Enumeration enum1 = null;
      XmlNode cNode = null;
      Vector componentVector = new Vector();

      // Only direct component children are returned; elements with other names are skipped.
      enum1 = ((XmlNode) zfeature.getElement()).children();
      if (enum1 != null)
      {

        while (enum1.hasMoreElements())
        {
          XMLRegistryEntry newComponent = null;

          cNode = (XmlNode) enum1.nextElement();

          if (cNode.isNamed("component"))
          {
            newComponent = createComponent();
            newComponent.setElement(cNode);
            componentVector.addElement(newComponent);
          }
        }
      }
      return componentVector.elements();
    }

    public Enumeration getResources(Component zcomponent)
    {
      Enumeration enum1 = null;
      XmlNode rNode = null;
      Vector resourceVector = new Vector();

      enum1 = ((XmlNode) zcomponent.getElement()).children();
      if (enum1 != null)
      {
        while (enum1.hasMoreElements())
        {
          XMLRegistryEntry newResource = null;

          rNode = (XmlNode) enum1.nextElement();

          if (rNode.isNamed("resource"))
          {
            newResource = createResource();
            newResource.setElement(rNode);
            resourceVector.addElement(newResource);
          }
        }
      }
      return resourceVector.elements();
    }

    public Object getNode()
    {
      // set the last modified date
      root.setAttribute("last_modified", DateUtil.format(Calendar.getInstance()));
      return root;
    }

    public Enumeration getProductsById(UUID id)
    {
      return getProductsByIdAndVersion(id, null);
    }

    public Enumeration getProductsByIdAndVersion(UUID id, String version)
    {
      Enumeration enum1 = null;
      XmlNode pNode = null;
      Vector productVector = null;

      enum1 = products.children();
      if (enum1 != null)
      {
        // From here on an enumeration is returned even if nothing matches; null is returned only
        // when products yields no child enumeration.
        productVector = new Vector();
        // A null version matches every version; otherwise the version attribute must equal it, so
        // a product without that attribute never matches.
        if (version == null)
        {
          while (enum1.hasMoreElements())
          {
            XMLRegistryEntry newProduct = null;

            pNode = (XmlNode) enum1.nextElement();

            // The id attribute is compared as a string against id.toString().
            if ((pNode.isNamed("product")) && ((pNode.getAttribute("id").equals(id.toString()))))
            {
              newProduct = createProduct();
              newProduct.setElement(pNode);
              productVector.addElement(newProduct);
            }
          }
        }
        else
        {
          while (enum1.hasMoreElements())
          {
            XMLRegistryEntry newProduct = null;

            pNode = (XmlNode) enum1.nextElement();

            if ((pNode.isNamed("product")) &&
              ((pNode.getAttribute("id").equals(id.toString()))) &&
              (version.equals(pNode.getAttribute("version"))))
            {
              newProduct = createProduct();
              newProduct.setElement(pNode);
              productVector.addElement(newProduct);
            }
          }
        }
      }
      return (productVector != null) ? productVector.elements() : null;
    }

    public Enumeration getComponentsById(UUID id)
    {
      return getComponentsByIdAndVersion(id, null);
    }

    public Enumeration getComponentsByIdAndVersion(UUID id, String version)
    {
      Enumeration enum1 = null;
      XmlNode cNode = null;
      Vector refIdNodes = null;

      // Unlike the product lookup, this search starts at the root rather than at a products node,
      // and only component elements among the nodes found are kept.
      refIdNodes = XmlNodeFinder.findByAttribute(root, "id", id.toString());
      if (refIdNodes != null)
      {
        Vector componentVector = new Vector();

        if (version == null)
        {
          enum1 = refIdNodes.elements();
          while (enum1.hasMoreElements())
          {
            XMLRegistryEntry newComponent = null;

            cNode = (XmlNode) enum1.nextElement();
            if (cNode.isNamed("component"))
            {
              newComponent = createComponent();
              newComponent.setElement(cNode);
              componentVector.addElement(newComponent);
            }
          }
        }
        else
        {
          enum1 = refIdNodes.elements();
          while (enum1.hasMoreElements())
          {
            XMLRegistryEntry newComponent = null;

            cNode = (XmlNode) enum1.nextElement();
            if (cNode.isNamed("component"))
            {
              if (version.equals(cNode.getAttribute("version")))
              {
                newComponent = createComponent();
                newComponent.setElement(cNode);
                componentVector.addElement(newComponent);
              }
            }
          }
        }
        return componentVector.elements();
      }
      // null means the finder returned no list; an empty enumeration means nodes with the id were
      // found but none was a matching component.
      return null;
    }

    public Feature getFeatureByName(String featureName, Product zproduct)
    {
      // A null name returns null at once, the same result as no match.
      if (featureName == null) {
        return null;
      }

      // null signals nothing found
      Feature zfeature = null;

      XmlNode fNode = null;

      // findAll starts from the product's element; the first feature whose name attribute equals
      // featureName is returned.
      Vector refIdNodes = XmlNodeFinder.findAll(
        (XmlNode) zproduct.getElement(), "feature");

      if (refIdNodes != null) {
        Enumeration enum1 = refIdNodes.elements();
        while (enum1.hasMoreElements()) {
          fNode = (XmlNode) enum1.nextElement();
          if (fNode.isNamed("feature")) {
            if (featureName.equals(fNode.getAttribute("name"))) {
              zfeature = createFeature();
              zfeature.setElement(fNode);
              break;
            }
          }
        }
      }

      // returns either found feature else null
      return zfeature;
    }

    private boolean readOnly = false;

    public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }

    public boolean isReadOnly() { return readOnly; }

    // The same operations under the names and record types the registry facade uses.
    public Product addProduct(ProductRecord p) { return addProduct((Product) p); }

    /**
     * Each overload casts its record arguments, so a record that is not also the matching Product,
     * Feature or Component type fails with ClassCastException.
     */
    public Product removeProduct(ProductRecord p) { return removeProduct((Product) p); }

    public Feature addFeatureToProduct(FeatureRecord f, ProductRecord p) { return addFeatureToProduct((Feature) f, (Product) p); }

    public Feature removeFeatureFromProduct(FeatureRecord f, ProductRecord p) { return removeFeatureFromProduct((Feature) f, (Product) p); }

    public Feature setParentFeature(FeatureRecord f, FeatureRecord parent) { return addFeatureToFeature((Feature) f, (Feature) parent); }

    /**
     * The parent comes first here but second in removeFeatureFromFeature, so the arguments are
     * swapped when delegating.
     */
    public Feature removeFeatureFromParent(FeatureRecord parent, FeatureRecord f) { return removeFeatureFromFeature((Feature) f, (Feature) parent); }

    public Component addComponentToFeature(ComponentRecord c, FeatureRecord f) { return addComponentToFeature((Component) c, (Feature) f); }

    public ResourceRecord addResource(ResourceRecord r, ComponentRecord c, boolean arch) { return addResourceToComponent(r, (Component) c, arch); }

    public Enumeration getFeatures(ProductRecord p) { return getFeatures((Product) p); }

    public Enumeration getChildFeatures(FeatureRecord f) { return getSubFeatures((Feature) f); }

    public Enumeration getComponents(FeatureRecord f) { return getComponents((Feature) f); }

    public Enumeration getResources(ComponentRecord c) { return getResources((Component) c); }

    /**
     * findProducts ignores version, while findComponents passes it through, where null matches any
     * version.
     */
    public Enumeration findProducts(UUID id) { return getProductsById(id); }

    public Enumeration findComponents(UUID id, String version) { return getComponentsByIdAndVersion(id, version); }

    public Feature findFeature(String featureName, ProductRecord p) { return getFeatureByName(featureName, (Product) p); }

    /**
     * Returns a String representation of this object.
     * @return a String representation of this object
     */
    public String toString()
    {
        StringBuffer result = new StringBuffer();

        result.append("XMLRegistry@");
        result.append(Integer.toHexString(hashCode()));
        result.append(" [location=\"");
        // The location is asked of RegistryManager for this instance, and toString is called on it
        // directly.
        result.append(RegistryManager.getInstance().getLocation(this).toString());
        result.append("\"]");

        return result.toString();
    }
}
