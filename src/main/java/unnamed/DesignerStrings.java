package unnamed;

/** The string lookup under the name some designer customizers use. */
public class DesignerStrings extends LocalizedStrings {
}
