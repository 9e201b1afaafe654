package unnamed;

/** The string lookup under the name the designer's preferences and customizers use. */
public class Resources extends LocalizedStrings {
}
