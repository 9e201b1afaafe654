/*
 * Records what an installer puts on disk into two registries and reads it back. The global
 * registry is loaded when the facade is built; the local one is loaded later from a URI and is
 * used only while local registration is enabled. register() turns resource, component, feature and
 * product definitions into registry records, reusing records already present so that repeat calls
 * add nothing new. Caches keyed by definition object are kept per registry, and lookups try the
 * local registry before the global one. commit() writes both registries once, so loadLocalRegistry
 * must run before register and commit must come last.
 */
package unnamed;

import com.zerog.registry.UUID;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class RegistryFacade {
  /**
   * Created on the first getInstance call; the public constructor can also make other instances,
   * each with its own caches.
   */
  private static RegistryFacade instance = null;
  /**
   * Null when loading failed; each method that touches it checks for null first.
   */
  public Registry globalRegistry;
  private Registry localRegistry;
  /**
   * Set by the first commit call; after that, commit only prints a notice and stores nothing.
   */
  public boolean committed = false;
  /**
   * Static, so the flag is shared by every instance and read on each load, register and path call.
   */
  private static boolean localEnabled = true;
  /**
   * Holds the value localEnabled had just before the latest setLocalEnabled call.
   */
  private static boolean savedLocalEnabled = true;
  private final boolean debug = Debug.isEnabled();
  /**
   * Component and product caches map a definition object to its record, with one table per
   * registry; getCachedComponent and getCachedProduct pick the table by comparing the registry
   * with globalRegistry by identity.
   */
  private Hashtable localComponents = new Hashtable();
  private Hashtable globalComponents = new Hashtable();
  private Hashtable localProducts = new Hashtable();
  private Hashtable globalProducts = new Hashtable();
  /**
   * Maps a component record to a table of its resource records, each stored as its own key, so a
   * lookup with an equal record returns the instance already held.
   */
  private Hashtable componentResources = new Hashtable();
  
  public RegistryFacade() {
    loadGlobalRegistry();
  }
  
  /**
   * Errors are printed, not thrown, and leave globalRegistry null; if loading succeeds but
   * setReadOnly throws, the loaded registry is still kept.
   */
  private void loadGlobalRegistry() {
    Registry registry = null;
    try {
      registry = RegistryStore.getInstance().loadGlobalRegistry();
      registry.setReadOnly(false);
    }
    catch(Exception x) {
      System.err.println("RegistryFacade: " + x.getMessage());
    }
    globalRegistry = registry;
  }
  
  public static RegistryFacade getInstance() {
    if(instance == null) {
      instance = new RegistryFacade();
    }
    return instance;
  }
  
  /**
   * Null when local registration is disabled or no local registry is loaded.
   */
  public String getLocalRegistryPath() {
    if((localEnabled) && (localRegistry != null)) {
      return RegistryLocator.getInstance().getRegistryFile(localRegistry).getAbsolutePath();
    } else {
      return null;
    }
  }
  
  /**
   * The flag is set before storing, so a failed store still blocks later calls; each registry is
   * stored on its own, so a global failure does not skip the local one.
   */
  public void commit() {
    if(!committed) {
      if(debug)
        System.err.println("COMMIT");
      committed = true;
      if(globalRegistry != null) {
        try {
          RegistryStore.getInstance().store(globalRegistry);
        }
        catch(IOException iO) {
          System.err.println("unable to store the global registry: " + iO);
        }
      }
      if(localRegistry != null) {
        try {
          RegistryStore.getInstance().store(localRegistry);
        }
        catch(IOException iO) {
          System.err.println("unable to store the local registry: " + iO);
        }
      }
    } else {
      System.err.println("");
      System.err.println("REGISTRY ALREADY STORED!");
      System.err.println("");
    }
  }
  
  /**
   * Does nothing while local registration is disabled; on failure any earlier local registry is
   * dropped and localRegistry becomes null.
   */
  public void loadLocalRegistry(String uri) {
    if(localEnabled) {
      try {
        localRegistry = RegistryStore.getInstance().loadRegistry(uri);
      }
      catch(Exception x) {
        System.err.println("RegistryFacade: Unable to load local registry: " + x.getMessage());
        x.printStackTrace();
        localRegistry = null;
      }
    }
  }
  
  /**
   * The previous value is saved before the new one is set, and the change affects every instance.
   */
  public static void setLocalEnabled(boolean enabled) {
    RegistryFacade.savedLocalEnabled = localEnabled;
    RegistryFacade.localEnabled = enabled;
  }
  
  /**
   * The global call is made only for its side effect of creating or linking the component and its
   * features there; the returned record is the local one, or null when local is disabled or no
   * local registry is loaded.
   */
  public ResourceRecord register(InstallResource resource) {
    ResourceRecord result = null;
    // the component is recorded in the global registry, the resource only locally
    if(globalRegistry != null)
      getComponentRecord(globalRegistry, resource.getResourceComponent());
    if(localEnabled)
      result = registerResource(localRegistry, resource);
    return result;
  }
  
  /**
   * Builds a fresh record from the definition, then lets storeResource swap it for an equal record
   * already stored under the same component.
   */
  private ResourceRecord registerResource(Registry reg, InstallResource resource) {
    if(reg == null)
      return null;
    ResourceRecord storedResource = reg.createResource();
    storedResource.setName(resource.getResourceName());
    storedResource.setPath(resource.getResourcePath());
    storedResource.setType(resource.getResourceType());
    storedResource.setUninstallable(resource.isResourceUninstallable());
    storedResource.setArguments(resource.getResourceArguments());
    ComponentRecord component = getComponentRecord(reg, resource.getResourceComponent());
    InstallComponent compDef = resource.getResourceComponent();
    // Compared by identity, so only the exact object the component names as its own resource is
    // marked primary.
    boolean isPrimary = compDef.getComponentResource() == resource;
    return storeResource(reg, storedResource, component, isPrimary);
  }
  
  /**
   * Equality follows ResourceRecord.equals and hashCode; on a match the new record is dropped,
   * otherwise the record returned by addResource is cached for later calls.
   */
  private ResourceRecord storeResource(Registry reg, ResourceRecord resource, ComponentRecord component, boolean isPrimary) {
    ResourceRecord result = findResourceRecord(reg, component, resource);
    if(result != null) {
      return result;
    } else {
      result = reg.addResource(resource, component, isPrimary);
      addResourceRecord(reg, component, result);
      return result;
    }
  }
  
  /**
   * A definition already cached for this registry returns at once, so its features are linked and
   * its description set only on the first call per registry. Otherwise a candidate is built and
   * cached, then the registry is searched for the same id and version, and a match replaces the
   * candidate both in the cache and as the result.
   */
  private ComponentRecord getComponentRecord(Registry reg, InstallComponent component) {
    if(reg == null)
      return null;
    if(component == null)
      return null;
    ComponentRecord record = null;
    Enumeration feats = null;
    record = getCachedComponent(reg, component);
    if(record != null)
      return record;
    record = reg.createComponent();
    record.setUniqueId(component.getUniqueId());
    record.setVersion(RecordUtil.getComponentVersion(component));
    record.setComponentName(component.getComponentName());
    if(component.getComponentResource() == null)
      record.setResourcePath(null);
    else
      record.setResourcePath(component.getComponentResource().getResourcePath());
    // Cached now so the cache is filled even when no match is found; a match found below
    // overwrites this entry.
    cacheComponentRecord(reg, component, record);
    feats = reg.findComponents(component.getUniqueId(), RecordUtil.getComponentVersion(component));
    if(feats != null) {
      ComponentRecord dupe = null;
      ComponentRecord cRecord = null;
      while(feats.hasMoreElements()) {
        cRecord = (ComponentRecord) feats.nextElement();
        InstallResource res = component.getComponentResource();
        // Without a resource path the match uses RecordUtil.isSameComponent with its flag set;
        // with one it uses equals; the first match ends the search.
        if((res == null) || (res.getResourcePath() == null)) {
          if(RecordUtil.isSameComponent(record, cRecord, true)) {
            dupe = cRecord;
            break;
          }
        } else {
          if(cRecord.equals(record)) {
            dupe = cRecord;
            break;
          }
        }
      }
      if(dupe != null) {
        cacheComponentRecord(reg, component, dupe);
        record = dupe;
      }
    }
    // Runs on whichever record won, the new candidate or the match already in the registry.
    registerComponentResources(reg, record, component);
    record.setDescription(component.getComponentDescription());
    return record;
  }
  
  /**
   * Only items whose shouldRegister returns true are linked, and a missing feature or product is
   * created along the way.
   */
  private void registerComponentResources(Registry reg, ComponentRecord component, InstallComponent componentDef) {
    final InstallFeature[] items = componentDef.getComponentItems();
    for(int x = 0; x < items.length; x++) {
      InstallFeature item = items[x];
      if(item.shouldRegister())
        reg.addComponentToFeature(component, findOrCreateFeature(reg, item));
    }
  }
  
  private void addResourceRecord(Registry reg, ComponentRecord component, ResourceRecord resource) {
    Hashtable resources = getResourceTable(reg, component);
    resources.put(resource, resource);
  }
  
  private ResourceRecord findResourceRecord(Registry reg, ComponentRecord component, ResourceRecord resource) {
    Hashtable resources = getResourceTable(reg, component);
    return (ResourceRecord) resources.get(resource);
  }
  
  /**
   * The table is keyed by component only, so once it exists the registry passed on later calls is
   * not consulted.
   */
  private Hashtable getResourceTable(Registry reg, ComponentRecord component) {
    if(!componentResources.containsKey(component))
      loadResourceTable(reg, component);
    return (Hashtable) componentResources.get(component);
  }
  
  /**
   * A null enumeration from the registry gives an empty table, which is still cached.
   */
  private void loadResourceTable(Registry reg, ComponentRecord component) {
    Hashtable resources = new Hashtable();
    ResourceRecord resource = null;
    Enumeration existing = reg.getResources(component);
    while((existing != null) && existing.hasMoreElements()) {
      resource = (ResourceRecord) existing.nextElement();
      resources.put(resource, resource);
    }
    componentResources.put(component, resources);
  }
  
  /**
   * Any registry other than globalRegistry, the local one included, goes to the local tables.
   */
  private void cacheComponentRecord(Registry reg, InstallComponent componentDef, ComponentRecord component) {
    if(reg == globalRegistry) {
      globalComponents.put(componentDef, component);
    } else {
      localComponents.put(componentDef, component);
    }
  }
  
  private ComponentRecord getCachedComponent(Registry reg, InstallComponent componentDef) {
    if(reg == globalRegistry) {
      return (ComponentRecord) globalComponents.get(componentDef);
    } else {
      return (ComponentRecord) localComponents.get(componentDef);
    }
  }
  
  private void cacheProductRecord(Registry reg, InstallProduct productInfo, ProductRecord product) {
    if(reg == globalRegistry) {
      globalProducts.put(productInfo, product);
    } else {
      localProducts.put(productInfo, product);
    }
  }
  
  private ProductRecord getCachedProduct(Registry reg, InstallProduct productInfo) {
    if(reg == globalRegistry) {
      return (ProductRecord) globalProducts.get(productInfo);
    } else {
      return (ProductRecord) localProducts.get(productInfo);
    }
  }
  
  /**
   * An existing feature with the same name under the product is returned unchanged. A new feature
   * goes under its parent, which is created recursively if missing, or straight under the product
   * when it has no parent. For a chain A > B > C with none present, creating C creates B, which
   * creates A under the product; then B goes under A and C under B.
   */
  private FeatureRecord findOrCreateFeature(Registry reg, InstallFeature featureDef) {
    if(reg == null)
      return null;
    ProductRecord prod = findOrCreateProduct(reg, featureDef.getProduct());
    FeatureRecord feature = findFeature(reg, featureDef.getFeatureName(), prod);
    if(feature == null) {
      FeatureRecord parentFeature = null;
      InstallFeature parentDef = null;
      feature = reg.createFeature();
      feature.setFeatureName(featureDef.getFeatureName());
      feature.setDescription(featureDef.getDescription());
      parentDef = featureDef.getParentFeature();
      if(parentDef != null) {
        parentFeature = findFeature(reg, parentDef.getFeatureName(), prod);
        if(parentFeature != null) {
          reg.setParentFeature(feature, parentFeature);
        } else {
          reg.setParentFeature(feature, findOrCreateFeature(reg, parentDef));
        }
      } else {
        reg.addFeatureToProduct(feature, prod);
      }
    }
    return feature;
  }
  
  /**
   * Tries the cache, then a registry search by id and exact version string. A found product whose
   * version string differs from the definition gets a new product record next to it. Example: a
   * null id returns the first product in the registry; if that is "1.0" and the definition is
   * "2.0", a second product is created.
   */
  private ProductRecord findOrCreateProduct(Registry reg, InstallProduct productDef) {
    if(reg == null)
      return null;
    ProductRecord product = null;
    product = getCachedProduct(reg, productDef);
    if(product == null)
      product = findProductIn(reg, productDef.getProductID(), productDef.getProductVersionString());
    if(product == null) {
      product = reg.createProduct();
      product.setProductName(productDef.getProductName());
      product.setId(productDef.getProductID());
      product.setVersion(RecordUtil.getProductVersion(productDef));
      product.setCopyright(productDef.getCopyright());
      product.setProductUrl(productDef.getProductURL());
      product.setSupportUrl(productDef.getSupportURL());
      product.setDescription(productDef.getProductDescription());
      product.setVersionString(productDef.getProductVersionString());
      VendorRecord vendor = reg.createVendor();
      vendor.setVendorName(productDef.getVendorInfo().getVendorName());
      vendor.setId(productDef.getVendorInfo().getVendorID());
      vendor.setUrl(productDef.getVendorInfo().getVendorURL());
      vendor.setEmail(productDef.getVendorInfo().getEmail());
      product.setVendor(vendor);
      cacheProductRecord(reg, productDef, product);
      // The cache keeps the record passed to addProduct, while the caller gets what addProduct
      // returns.
      return reg.addProduct(product);
    }
    else if((product.getVersionString() != null) && (!product.getVersionString().equals(productDef.getProductVersionString()))) {
      product = reg.createProduct();
      product.setProductName(productDef.getProductName());
      product.setId(productDef.getProductID());
      product.setVersion(RecordUtil.getProductVersion(productDef));
      product.setCopyright(productDef.getCopyright());
      product.setProductUrl(productDef.getProductURL());
      product.setSupportUrl(productDef.getSupportURL());
      product.setDescription(productDef.getProductDescription());
      product.setVersionString(productDef.getProductVersionString());
      // Unlike the branch above, this record gets no vendor.
      cacheProductRecord(reg, productDef, product);
      return reg.addProduct(product);
    } else {
      // Caching here lets a product found by search skip the search on later calls.
      cacheProductRecord(reg, productDef, product);
      return product;
    }
  }
  
  public Enumeration listGlobalProducts() {
    return listProducts(globalRegistry);
  }
  
  public Enumeration listProducts(Registry reg) {
    return reg.getProducts();
  }
  
  /**
   * Local results take precedence; the global registry is searched only when the local search
   * returns null.
   */
  public ProductRecord findProduct(UUID uniqueId, String version) {
    ProductRecord product = null;
    product = findProductIn(localRegistry, uniqueId, version);
    if(product == null)
      product = findProductIn(globalRegistry, uniqueId, version);
    return product;
  }
  
  /**
   * With a null id the first product is returned whatever its version; otherwise the first product
   * with an equal version string, where null matches only null.
   */
  public ProductRecord findProductIn(Registry reg, UUID uniqueId, String version) {
    if(reg == null)
      return null;
    if(uniqueId == null) {
      Enumeration all = reg.getProducts();
      if(all == null)
        return null;
      if(all.hasMoreElements())
        return (ProductRecord) all.nextElement();
      else
        return null;
    } else {
      Enumeration prods = reg.findProducts(uniqueId);
      ProductRecord product = null;
      while((prods != null) && prods.hasMoreElements()) {
        product = (ProductRecord) prods.nextElement();
        if((product.getVersionString() == null) ? (version == null) : product.getVersionString().equals(version))
          return product;
      }
      return null;
    }
  }

  public FeatureRecord findFeature(Registry reg, String featureName, ProductRecord product) {
    if(reg == null)
      return null;
    return reg.findFeature(featureName, product);
  }
  
  /**
   * Falls back to the global registry when the local one gives null or an empty enumeration; the
   * list methods below follow the same rule.
   */
  public Enumeration listFeaturesOfProduct(ProductRecord product) {
    Enumeration features = null;
    features = listFeaturesOfProductIn(localRegistry, product);
    // The condition amounts to a null or empty enumeration.
    if((features == null) || (features != null) && !features.hasMoreElements())
      features = listFeaturesOfProductIn(globalRegistry, product);
    return features;
  }
  
  public Enumeration listFeaturesOfProductIn(Registry reg, ProductRecord product) {
    if(reg == null)
      return null;
    return reg.getFeatures(product);
  }
  
  public Enumeration listChildFeatures(FeatureRecord feature) {
    Enumeration children = null;
    children = listChildFeaturesIn(localRegistry, feature);
    if((children == null) || (children != null) && !children.hasMoreElements())
      children = listChildFeaturesIn(globalRegistry, feature);
    return children;
  }
  
  public Enumeration listChildFeaturesIn(Registry reg, FeatureRecord feature) {
    if(reg == null)
      return null;
    return reg.getChildFeatures(feature);
  }
  
  public Enumeration listFeaturesFor(ProductRecord product, ComponentRecord component) {
    Enumeration found = null;
    found = collectFeaturesFor(localRegistry, product, component);
    if((found == null) || (found != null) && !found.hasMoreElements())
      found = collectFeaturesFor(globalRegistry, product, component);
    return found;
  }
  
  /**
   * Returns a non-null enumeration, possibly empty, whenever reg is non-null, so listFeaturesFor
   * falls back to global when nothing local matches.
   */
  public Enumeration collectFeaturesFor(Registry reg, ProductRecord product, ComponentRecord component) {
    if(reg == null)
      return null;
    Enumeration children = null;
    Vector found = new Vector();
    children = listFeaturesOfProductIn(reg, product);
    collectMatchingFeatures(reg, children, component, found);
    return found.elements();
  }
  
  /**
   * Walks depth first, so each matching feature is added before any of its matching descendants;
   * the children's enumerations must not be null.
   */
  private void collectMatchingFeatures(Registry reg, Enumeration children, ComponentRecord component, Vector found) {
    FeatureRecord child = null;
    while(children.hasMoreElements()) {
      child = (FeatureRecord) children.nextElement();
      if(isFeatureFor(reg, child,component))
        found.addElement(child);
      collectMatchingFeatures(reg, listChildFeaturesIn(reg, child), component, found);
    }
  }
  
  /**
   * Matches by ComponentRecord.equals against each component linked to the feature.
   */
  private boolean isFeatureFor(Registry reg, FeatureRecord child, ComponentRecord component) {
    Enumeration features = listFeatureComponentsIn(reg, child);
    ComponentRecord tempComp = null;
    while(features.hasMoreElements()) {
      tempComp = (ComponentRecord) features.nextElement();
      if(tempComp.equals(component))
        return true;
    }
    return false;
  }
  
  public Enumeration listFeatureComponents(FeatureRecord feature) {
    Enumeration components = null;
    components = listFeatureComponentsIn(localRegistry, feature);
    if((components == null) || (components != null) && !components.hasMoreElements())
      components = listFeatureComponentsIn(globalRegistry, feature);
    return components;
  }
  
  public Enumeration listFeatureComponentsIn(Registry reg, FeatureRecord feature) {
    if(reg == null)
      return null;
    return reg.getComponents(feature);
  }
  
  public Enumeration listComponentResources(ComponentRecord component) {
    Enumeration resources = null;
    resources = listComponentResourcesIn(localRegistry, component);
    if((resources == null) || (resources != null) && !resources.hasMoreElements())
      resources = listComponentResourcesIn(globalRegistry, component);
    return resources;
  }
  
  public Enumeration listComponentResourcesIn(Registry reg, ComponentRecord component) {
    if(reg == null)
      return null;
    return reg.getResources(component);
  }
  
  /**
   * Each loaded registry is updated on its own, so a record is removed from whichever ones are
   * present.
   */
  public void removeProduct(ProductRecord product) {
    if(localRegistry != null)
      localRegistry.removeProduct(product);
    if(globalRegistry != null)
      globalRegistry.removeProduct(product);
  }
  
  /**
   * Same rule: the link is removed from each loaded registry in turn, local first.
   */
  public void removeFeatureFromProduct(FeatureRecord feature, ProductRecord product) {
    if(localRegistry != null)
      localRegistry.removeFeatureFromProduct(feature, product);
    if(globalRegistry != null)
      globalRegistry.removeFeatureFromProduct(feature, product);
  }
  
  public void removeFeatureFromParent(FeatureRecord parent, FeatureRecord child) {
    if(localRegistry != null)
      localRegistry.removeFeatureFromParent(parent, child);
    if(globalRegistry != null)
      globalRegistry.removeFeatureFromParent(parent, child);
  }
}
