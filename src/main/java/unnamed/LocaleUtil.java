package unnamed;

/**
 * The designer's locale (the one its strings are shown in) under the name the build settings use
 * to format dates and choose the web page language.
 */
public class LocaleUtil extends LocalizedStrings {
}
