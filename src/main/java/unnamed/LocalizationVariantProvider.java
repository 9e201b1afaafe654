package unnamed;

/**
 * A script object that is one of the designer's standard variants ("typical", "application"...),
 * whose translated texts are looked up by that variant rather than by its own ID.
 */
public interface LocalizationVariantProvider {
    String getPreferredLocalizationVariant();
}
