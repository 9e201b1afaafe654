package com.zerog.ia.installer;

/**
 * A project whose pieces make up part of an installer: the installer's own (its default
 * project), or one merged into it, with where it came from and what it says about its product.
 * Each piece knows the project it came from (InstallPiece.getProject).
 */
public class Project {
    private Installer installer;
    private String projectLocation;
    private String name;
    private String comment;
    private String date;
    private String version;
    private String vendor;
    private String inputLanguage;

    public Installer getInstaller() {
        return installer;
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    /** The project file the project came from. */
    public String getProjectLocation() {
        return projectLocation;
    }

    public void setProjectLocation(String projectLocation) {
        this.projectLocation = projectLocation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /** When the project was built. */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getInputLanguage() {
        return inputLanguage;
    }

    public void setInputLanguage(String inputLanguage) {
        this.inputLanguage = inputLanguage;
    }
}
