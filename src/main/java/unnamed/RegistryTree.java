/*
 * A named registry node that holds products and links to successor and predecessor trees.
 */
package unnamed;

public interface RegistryTree
        extends RegistryElement {
	public String getName();

	public void setName(String name);

	public RegistryProduct addProduct(RegistryProduct product);

	public RegistryTree addSuccessor(RegistryTree tree);

	public RegistryTree addPredecessor(RegistryTree tree);
}
