package unnamed;

/** The string lookup under the name some callers use. */
public class ZeroGLocalizer extends LocalizedStrings {
}
