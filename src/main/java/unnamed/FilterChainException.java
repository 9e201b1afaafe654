package unnamed;

/** StreamLinkException under the name the page's tag filters use: a link could not be finished. */
public class FilterChainException extends StreamLinkException {
    public FilterChainException(String message) {
        super(message);
    }
}
