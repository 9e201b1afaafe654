package com.zerog.ia.installer;

/**
 * What the end user chooses among: an install set or a feature. Each has a name, a short name
 * used on command lines and in variables, and a description.
 */
public abstract class InstallChoice extends InstallPiece implements unnamed.LocalizationVariantProvider {
    private String shortName;
    private String description = "";
    /** Which of the designer's standard variants this choice is ("typical", "application"...), for its translated texts. */
    private String preferredLocalizationVariant;

    public InstallChoice() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"shortName", "description", "preferredLocalizationVariant"};
    }

    /** The name the user sees, variables substituted. */
    protected abstract String getChoiceName();

    /**
     * The name used on command lines and in variables; without one, the name in capitals with its
     * spaces taken out.
     */
    public String getShortName() {
        if (shortName == null || shortName.trim().length() == 0) {
            String name = getChoiceName();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; name != null && i < name.length(); i++) {
                if (!Character.isWhitespace(name.charAt(i))) {
                    sb.append(Character.toUpperCase(name.charAt(i)));
                }
            }
            return sb.toString();
        }
        return shortName;
    }

    public String getPreferredLocalizationVariant() {
        return preferredLocalizationVariant;
    }

    public void setPreferredLocalizationVariant(String variant) {
        this.preferredLocalizationVariant = variant;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getDescription() {
        return InstallPiece.variableManager.substitute(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
