package unnamed;

/** The designer's strings by key (LocalizedStrings), under the name the panel action editor uses. */
public class ZeroGMessages extends LocalizedStrings {
}
