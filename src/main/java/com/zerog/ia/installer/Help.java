package com.zerog.ia.installer;

/**
 * The help of an installer or of one of its panels: a title and a text (HTML or plain, as the
 * installer's htmlHelp says), and whether it is shown. The installer holds the help that all
 * panels share; each panel action holds its own for contextual help. Kept in the install script,
 * its title and text also in the project's locale files for translation.
 */
public class Help extends com.zerog.ia.script.AbstractScriptObject {

    private boolean showHelp = true;
    private String title = "";
    private String helpText = "";

    public Help() {
    }

    public static String[] getSerializableProperties() {
        return new String[] {"showHelp", "title", "helpText"};
    }

    public String[] getExternalizedProperties() {
        return new String[] {"title", "helpText"};
    }

    public boolean getShowHelp() {
        return showHelp;
    }

    public void setShowHelp(boolean showHelp) {
        this.showHelp = showHelp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }
}
