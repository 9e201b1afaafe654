package unnamed;

/** The string lookup under the name the install tree and magic folder menus use. */
public class ZResources extends LocalizedStrings {
}
