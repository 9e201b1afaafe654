/*
 * Holds the console serial number step's settings as bean properties that the project saves by the
 * names getSerializableProperties lists, with the three texts of getExternalizedProperties open to
 * translation. Loading the class registers the step under ACTION_NAME, and each instance names the
 * console UI class that shows it. At build time updatePieceSelf copies the generation settings
 * into a new SetSerialNumber and lets that step write the file, so both steps share one way of
 * producing numbers. getFilePrefix derives a name from the project file, with a fixed fallback.
 */
package com.zerog.ia.installer.actions;

import unnamed.LocaleStrings;

/**
 * The console form of the serial number step (see SetSerialNumber): the user types the serial
 * number that the installer's author generated, and the step checks it with SerialNumberManager
 * under the author's seed, sets the entered-number and matching-product variables and one
 * Product_n variable per product. The settings are the GUI step's, stored encoded the same way;
 * plainNoOfDigits and plainNoOfProducts are plain counts not yet encoded (-1: none).
 */
public class SetSerialNumberConsole extends PreInstallConsoleStep {
    /**
     * Used both to register the step and as the start of its visual name.
     */
    public static final String ACTION_NAME = LocaleStrings.getString("Designer.Action.SetSerialNumberConsole.visualName");

    private String stepTitle = LocaleStrings.getString("SetSerialNumber.stepTitle");
    private String prompt = LocaleStrings.getString("SetSerialNumber.prompt");
    private String additionalText = LocaleStrings.getString("SetSerialNumber.additionalText");
    /**
     * Names of installer variables, written in $NAME$ form, not values; the step stores its
     * results under them.
     */
    private String serialNumberEntered = "$USER_SUPPLIED_SERIAL_NUMBER$";
    private String matchingProduct = "$MATCHING_PRODUCT$";
    private String fileName;
    private boolean mutuallyExclusiveProducts = true;
    private boolean prefix = true;
    private boolean suffix = false;
    private boolean allowBlankInput = true;
    /**
     * Handed unchanged to SetSerialNumber in updatePieceSelf.
     */
    private long noOfSerialNumbers = 1000;
    /**
     * These four strings keep the encoded form and are copied as they are, never decoded here.
     */
    private String noOfDigitsStr;
    private String noOfProductsStr;
    private String staticStringStr;
    private String seedStr;
    /**
     * Neither plain count is in getSerializableProperties, so neither is saved with the project;
     * -1 stands for no count.
     */
    public int plainNoOfDigits = -1;
    public int plainNoOfProducts = -1;

    static {
        // Runs once, when the class is loaded, so the step is registered before any instance
        // exists.
        registerConsoleStep(SetSerialNumberConsole.class, ACTION_NAME);
    }

    public SetSerialNumberConsole() {
        // Given by name only, so the console UI class is loaded only when it is needed.
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.SetSerialNumberConsoleUI");
    }

    public static String[] getSerializableProperties() {
        return new String[] {"stepTitle", "prompt", "additionalText", "serialNumberEntered", "matchingProduct",
            "allowBlankInput", "seedStr", "noOfProductsStr", "noOfSerialNumbers", "mutuallyExclusiveProducts",
            "prefix", "suffix", "fileName", "staticStringStr", "noOfDigitsStr"};
    }

    public String[] getExternalizedProperties() {
        return new String[] {"stepTitle", "prompt", "additionalText"};
    }

    public String getVisualNameSelf() {
        // The step title is part of the name, so two steps of this kind with different titles can
        // be told apart.
        return titledVisualName(ACTION_NAME, getStepTitle());
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getAdditionalText() {
        return additionalText;
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getSerialNumberEntered() {
        return serialNumberEntered;
    }

    public void setSerialNumberEntered(String serialNumberEntered) {
        this.serialNumberEntered = serialNumberEntered;
    }

    public String getMatchingProduct() {
        return matchingProduct;
    }

    public void setMatchingProduct(String matchingProduct) {
        this.matchingProduct = matchingProduct;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean getMutuallyExclusiveProducts() {
        return mutuallyExclusiveProducts;
    }

    public void setMutuallyExclusiveProducts(boolean mutuallyExclusiveProducts) {
        this.mutuallyExclusiveProducts = mutuallyExclusiveProducts;
    }

    public boolean getPrefix() {
        return prefix;
    }

    public void setPrefix(boolean prefix) {
        this.prefix = prefix;
    }

    public boolean getSuffix() {
        return suffix;
    }

    public void setSuffix(boolean suffix) {
        this.suffix = suffix;
    }

    public boolean getAllowBlankInput() {
        return allowBlankInput;
    }

    public void setAllowBlankInput(boolean allowBlankInput) {
        this.allowBlankInput = allowBlankInput;
    }

    public long getNoOfSerialNumbers() {
        return noOfSerialNumbers;
    }

    public void setNoOfSerialNumbers(long noOfSerialNumbers) {
        this.noOfSerialNumbers = noOfSerialNumbers;
    }

    public String getNoOfDigitsStr() {
        return noOfDigitsStr;
    }

    public void setNoOfDigitsStr(String noOfDigitsStr) {
        this.noOfDigitsStr = noOfDigitsStr;
    }

    public String getNoOfProductsStr() {
        return noOfProductsStr;
    }

    public void setNoOfProductsStr(String noOfProductsStr) {
        this.noOfProductsStr = noOfProductsStr;
    }

    public String getStaticStringStr() {
        return staticStringStr;
    }

    public void setStaticStringStr(String staticStringStr) {
        this.staticStringStr = staticStringStr;
    }

    public String getSeedStr() {
        return seedStr;
    }

    public void setSeedStr(String seedStr) {
        this.seedStr = seedStr;
    }

    /** The project's name (its file's name without .iap_xml), which names the serial number file. */
    public String getFilePrefix() {
        // With no installer or no project file yet, the name falls back to "SerialNumbers".
        java.io.File project = getInstaller() == null ? null : getInstaller().getProjectFile();
        if (project == null) {
            return "SerialNumbers";
        }
        String name = project.getName();
        // For example "Acme.iap_xml" gives "Acme", while "Acme.xml" stays "Acme.xml" because only
        // the exact suffix is cut.
        return name.endsWith(".iap_xml") ? name.substring(0, name.length() - ".iap_xml".length()) : name;
    }

    /**
     * Writes the serial numbers to the step's file, as the GUI step does, unless no file is named:
     * the GUI step with the same settings does the writing.
     */
    public void updatePieceSelf() {
        // A missing or blank file name, or a missing seed, means nothing is written.
        if (fileName == null || fileName.trim().length() == 0 || seedStr == null) {
            return;
        }
        // Only the settings that generation uses are copied; the texts, the variable names and
        // allowBlankInput stay with this step.
        SetSerialNumber same = new SetSerialNumber();
        same.setInstaller(getInstaller());
        same.setFileName(fileName);
        same.setSeedStr(seedStr);
        same.setNoOfProductsStr(noOfProductsStr);
        same.setNoOfDigitsStr(noOfDigitsStr);
        same.setStaticStringStr(staticStringStr);
        same.setNoOfSerialNumbers(noOfSerialNumbers);
        same.setMutuallyExclusiveProducts(mutuallyExclusiveProducts);
        same.setPrefix(prefix);
        same.setSuffix(suffix);
        // Called after every setter so that the writing sees all the copied settings.
        same.writeSerialNumbers();
    }
}
