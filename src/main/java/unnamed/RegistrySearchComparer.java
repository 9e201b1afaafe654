package unnamed;

/** The sort helpers' ordering under the name the registry search uses. */
public interface RegistrySearchComparer extends Comparer {
}
