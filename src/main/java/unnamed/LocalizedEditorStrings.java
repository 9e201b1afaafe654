package unnamed;

/** The strings by key under the name some callers use. */
public class LocalizedEditorStrings extends LocalizedStrings {
}
