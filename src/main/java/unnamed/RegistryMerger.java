package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Merges the products, features and components of one registry into
 * another. Nothing is removed.
 */
public class RegistryMerger
{
	/** The object to merge the changes into, and the one that will contain
	 * the full set of changes.
	 */
	private final Registry source;
	
	/** The object containing an incremental set of changes that is to be
	 * appended to <code>source</code>.
	 */
	private final Registry target;
	
	/**
	 * Merges <code>target</code> into <code>source</code>.
	 * @param source The registry into which the changes in <code>target</code>
	 * are merged.
	 * @param target The registry whose additions will be merged
	 * onto <code>source</code>.
	 */
	public static void merge(Registry source, Registry target)
	{
	   new RegistryMerger(source, target).apply();
	}
	
	private RegistryMerger(Registry source, Registry target)
	{
	   this.source = source;
	   this.target = target;
	}

	/**
	 * Adds the target's products to the source.
	 */
	private void apply()
	{
		// a registry is not merged into itself
		if(source.equals(target) == false)
		{
			// Only additions are merged; nothing in the source is updated or removed.
			mergeProducts(source.getProducts(), target.getProducts());
		}
	}

	private void mergeProducts(Enumeration sourceProducts, Enumeration targetProducts)
	{
		final Vector sourceProductList = toVector(sourceProducts);
		while(targetProducts.hasMoreElements() == true)
		{
			final Product targetProduct = (Product)(targetProducts.nextElement());
			boolean targetProductFound = false;
			sourceProducts = sourceProductList.elements();

			// Each target product is compared against all of the source products, so the
			// order on both sides does not matter.
			while(targetProductFound == false && sourceProducts.hasMoreElements() == true)
			{
				final Product sourceProduct = (Product)sourceProducts.nextElement();
				
				targetProductFound = sourceProduct.equals(targetProduct);
				
				if(targetProductFound == true)
				{
					// The parent product is passed so unmatched top-level features can be attached
					// to it.
					mergeFeatures(sourceProduct, null, source.getFeatures(sourceProduct), target.getFeatures(targetProduct));
  			}
			}
			
      if(targetProductFound == false)
      {
      	source.addProduct(targetProduct);
      }
		}
	}
	
	private void mergeFeatures(Product parentProduct, Feature parentFeature, 
	                           Enumeration sourceFeatures, Enumeration targetFeatures)
	{
		final Vector sourceFeatureList = toVector(sourceFeatures);
		while(targetFeatures.hasMoreElements() == true)
		{
			final Feature targetFeature = (Feature)(targetFeatures.nextElement());
			sourceFeatures = sourceFeatureList.elements();
			boolean targetFeatureFound = false;
			
			while(targetFeatureFound == false && sourceFeatures.hasMoreElements() == true)
			{
				final Feature sourceFeature = (Feature)sourceFeatures.nextElement();
				
				targetFeatureFound = sourceFeature.equals(targetFeature);
				
				if(targetFeatureFound == true)
				{
					// Nested features get the parent feature instead of a product, which selects
					// addFeatureToFeature for additions.
					mergeFeatures(null,
								        sourceFeature, 
					              source.getSubFeatures(sourceFeature),
					              target.getSubFeatures(targetFeature));
				  
					mergeComponents(sourceFeature, source.getComponents(sourceFeature),
									        target.getComponents(targetFeature));
  			}
			}
			
      if(targetFeatureFound == false)
      {
      	if(parentProduct != null)
      	{
      		source.addFeatureToProduct(targetFeature, parentProduct);
      	}
      	else if(parentFeature != null)
      	{
      		source.addFeatureToFeature(targetFeature, parentFeature);
      	}
      	else
      	{
      		// This is reached only if both parents are null, which the calls above never do.
      		throw new IllegalStateException("No parent available to add feature: " + targetFeature);
      	}
      }
		}
	}

  private static Vector toVector(Enumeration elements)
  {
  	final Vector list = new Vector();
  	while(elements.hasMoreElements() == true)
  	{
  		list.addElement(elements.nextElement());
  	}
  	return list;
  }

  private void mergeComponents(Feature feature, Enumeration sourceComponents, Enumeration targetComponents)
  {
  	final Vector sourceComponentList = toVector(sourceComponents);
  	while(targetComponents.hasMoreElements() == true)
		{
			final Component targetComponent = (Component)(targetComponents.nextElement());
			sourceComponents = sourceComponentList.elements();

			boolean targetComponentFound = false;

			// As with products, each target component is compared against all source components,
			// so the order on both sides does not matter.
			while(targetComponentFound == false && sourceComponents.hasMoreElements() == true)
			{
				Component sourceComponent = (Component)sourceComponents.nextElement();
				
				targetComponentFound = sourceComponent.equals(targetComponent);
  		}
			
      if(targetComponentFound == false)
      {
        source.addComponentToFeature(targetComponent, feature);
      }
		}
  }

}
