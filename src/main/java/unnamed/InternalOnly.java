package unnamed;

/**
 * Tags classes that are used internally only.
 */
public interface InternalOnly
{
}
