package com.zerog.ia.installer;

/**
 * The RPM package description of a project (the header of the spec that a Linux RPM build of
 * the installer is made with): whether the package is made, and its name, version, release,
 * summary, description, copyright, URL, distribution, vendor, group and packager. It belongs to
 * the installer (Installer.getRPMSpec) and is saved with the project.
 */
public class RPMSpec extends InstallPiece {
    private boolean enabled = false;
    private String name = "";
    private String version = "";
    private String release = "";
    private String description = "";
    private String summary = "";
    private String copyright = "";
    private String url = "";
    private String distribution = "";
    private String vendor = "";
    private String group = "";
    private String packager = "";

    public static String[] getSerializableProperties() {
        return new String[]{"enabled", "name", "version", "release", "description", "summary", "copyright",
                "url", "distribution", "vendor", "group", "packager"};
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDistribution() {
        return distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getPackager() {
        return packager;
    }

    public void setPackager(String packager) {
        this.packager = packager;
    }
}
