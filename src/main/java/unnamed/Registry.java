/*
 * Declares the operations on a product registry model: adding and removing products, features
 * (under a product or under another feature), components and resources; creating each kind of
 * element; enumerating contents one level at a time; and looking up products, components and
 * features by id, version or name. A second set of methods repeats most of these with the record
 * types (ProductRecord, FeatureRecord, ComponentRecord) in place of the model types.
 */
package unnamed;

import com.zerog.registry.UUID;

import java.util.Enumeration;

/**
 * The product registry as a model: products, their features, the components the features hold
 * and the resources each component installed.
 */
public interface Registry {
    public Product addProduct(Product product);

    public Product removeProduct(Product product);

    public Feature addFeatureToProduct(Feature feature, Product product);

    public Feature removeFeatureFromProduct(Feature feature, Product product);

    /**
     * Nests one feature under another, the child first and the new parent second.
     */
    public Feature addFeatureToFeature(Feature feature, Feature parent);

    public Feature removeFeatureFromFeature(Feature feature, Feature parent);

    public Component addComponentToFeature(Component component, Feature feature);

    public ResourceRecord addResourceToComponent(ResourceRecord resource, Component component, boolean archived);

    public Product createProduct();

    public Vendor createVendor();

    public Feature createFeature();

    public Component createComponent();

    public ResourceRecord createResource();

    public Enumeration getProducts();

    public Enumeration getFeatures(Product product);

    /**
     * Gives only the direct children, so walking a whole feature tree means calling this again on
     * each child, as RegistryManager does.
     */
    public Enumeration getSubFeatures(Feature feature);

    public Enumeration getComponents(Feature feature);

    public Enumeration getResources(Component component);

    /** The registry's root element, stamped with the time of this call. */
    public Object getNode();

    /**
     * Returns an enumeration because several products can share one id, such as copies installed
     * in different folders.
     */
    public Enumeration getProductsById(UUID id);

    public Enumeration getProductsByIdAndVersion(UUID id, String version);

    public Enumeration getComponentsById(UUID id);

    public Enumeration getComponentsByIdAndVersion(UUID id, String version);

    public Feature getFeatureByName(String featureName, Product product);

    /** A read-only registry is not stored. */
    public void setReadOnly(boolean readOnly);

    public boolean isReadOnly();

    // The same operations under the names and record types the registry facade uses.
    public Product addProduct(ProductRecord product);

    public Product removeProduct(ProductRecord product);

    public Feature addFeatureToProduct(FeatureRecord feature, ProductRecord product);

    public Feature removeFeatureFromProduct(FeatureRecord feature, ProductRecord product);

    /**
     * Matches addFeatureToFeature, with the child first and the parent second.
     */
    public Feature setParentFeature(FeatureRecord feature, FeatureRecord parent);

    /**
     * Takes the parent first and the child second, the reverse of removeFeatureFromFeature. Both
     * arguments have the same type, so swapped arguments still compile but swap their roles.
     */
    public Feature removeFeatureFromParent(FeatureRecord parent, FeatureRecord feature);

    public Component addComponentToFeature(ComponentRecord component, FeatureRecord feature);

    public ResourceRecord addResource(ResourceRecord resource, ComponentRecord component, boolean archived);

    public Enumeration getFeatures(ProductRecord product);

    public Enumeration getChildFeatures(FeatureRecord feature);

    public Enumeration getComponents(FeatureRecord feature);

    public Enumeration getResources(ComponentRecord component);

    public Enumeration findProducts(UUID id);

    /**
     * Takes a version as well as an id, like getComponentsByIdAndVersion, while findProducts
     * matches on the id alone.
     */
    public Enumeration findComponents(UUID id, String version);

    public Feature findFeature(String featureName, ProductRecord product);
}
