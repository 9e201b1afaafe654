package unnamed;

/** The strings by key under the name some dialogs use. */
public class I18n extends LocalizedStrings {
}
