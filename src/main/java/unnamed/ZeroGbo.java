package unnamed;

/** The sort helpers' ordering under the name the registry search uses. */
public interface ZeroGbo extends Comparer {
}
