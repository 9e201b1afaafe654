package unnamed;

/** StreamLinkException under the name WebGenInputStream uses: a link could not be finished. */
public class FilterStreamException extends FilterChainException {
    public FilterStreamException(String message) {
        super(message);
    }
}
