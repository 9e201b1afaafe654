package unnamed;

/** The designer's strings by key (LocalizedStrings) under the name some panels use. */
public class LocaleText extends LocalizedStrings {
}
