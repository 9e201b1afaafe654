/*
 * Searches the registry for components with a configured UUID and publishes what it finds as
 * installer variables that later actions can read. installSelf first resets the three result
 * variables, then validate checks the configuration, and only if it passes does searchAndRecord
 * run. That path collects the matching entries, sorts them with a Version-based comparator,
 * filters them by location and version, and writes the count plus comma-separated version and
 * location lists. Configuration lives in bean properties whose names getSerializableProperties
 * lists, and the constructor supplies the defaults.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.registry.UUID;

import java.beans.Beans;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.RegistrySearchManager;
import unnamed.RegistrySearchEntry;
import unnamed.RegistrySearchComparer;
import unnamed.ActionPaletteRegistry;
import unnamed.PlatformHelper;
import unnamed.RegistrySearchComponent;
import unnamed.ZeroGq;
import unnamed.KeyedStrings;

/**
 * This Action can search the registry for any given UUID and
 * compare the results to a given version number.  It stores the
 * results in variables which can be used in succeeding actions.
 *
 * @see  Action
 */
public class RegistryFindAction extends Action {
    private static final long permissionId;
    public static final String visualName;
    /**
     * Raw UUID text as configured; getComponentUUID may transform it before use.
     */
    private String componentUUID;
    private boolean highestVersionOnly;
    private boolean compareVersion;
    private boolean searchLocationOnly;
    private String searchLocation;
    /**
     * These three fields hold the names of the installer variables that receive the results, not
     * the results themselves.
     */
    private String countVariable;
    private String versionsVariable;
    private String locationsVariable;
    private String version;
    /**
     * Selects which comparison outcomes count as a match in matchesFilter; the constructor's
     * default of 1 accepts entries whose comparison is negative or zero.
     */
    private int compareMode;
    private String comment;
    public static Class actionClass;

    public String getVisualNameSelf() {
        // Falls back to the bracketed placeholder text when no comment is set or the comment is
        // empty, so the label never ends with a bare colon.
        return visualName + ": " + (this.comment != null && !this.comment.equals("") ? this.comment : KeyedStrings.getText("Designer.Customizer.commentBracket"));
    }

    public boolean isInInvalidState() {
        // A whitespace-only UUID counts as missing, the same rule isDefined applies at run time.
        return this.componentUUID == null || this.componentUUID.trim().equals("");
    }

    public void setComponentUUID(String componentUUID) {
        this.componentUUID = componentUUID;
    }

    public String getComponentUUID() {
        // At design time the raw text is returned untouched; otherwise it is passed through
        // InstallPiece.a.a first, and validate and searchAndRecord both check and search that
        // result.
        return !Beans.isDesignTime() ? InstallPiece.a.a(this.componentUUID, false) : this.componentUUID;
    }

    public void setHighestVersionOnly(boolean highestVersionOnly) {
        this.highestVersionOnly = highestVersionOnly;
    }

    public boolean getHighestVersionOnly() {
        return this.highestVersionOnly;
    }

    public void setCompareVersion(boolean compareVersion) {
        this.compareVersion = compareVersion;
    }

    public boolean getCompareVersion() {
        return this.compareVersion;
    }

    public void setCountVariable(String countVariable) {
        this.countVariable = countVariable;
    }

    public String getCountVariable() {
        return this.countVariable;
    }

    public void setSearchLocation(String searchLocation) {
        this.searchLocation = searchLocation;
    }

    public String getSearchLocation() {
        return this.searchLocation;
    }

    public void setSearchLocationOnly(boolean searchLocationOnly) {
        this.searchLocationOnly = searchLocationOnly;
    }

    public boolean getSearchLocationOnly() {
        return this.searchLocationOnly;
    }

    public void setVersionsVariable(String versionsVariable) {
        this.versionsVariable = versionsVariable;
    }

    public String getVersionsVariable() {
        return this.versionsVariable;
    }

    public void setLocationsVariable(String locationsVariable) {
        this.locationsVariable = locationsVariable;
    }

    public String getLocationsVariable() {
        return this.locationsVariable;
    }

    public void setCompareMode(int compareMode) {
        this.compareMode = compareMode;
    }

    public int getCompareMode() {
        return this.compareMode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isVersionValid() {
        boolean valid = true;
        // Values starting with "$" are accepted without parsing, so they are never reported as
        // invalid here.
        if (!this.version.startsWith("$")) {
            Version parsed = new Version();
            parsed.setVersionFromString(this.version);
            valid = parsed.isValid();
            Object unused = null;
        }

        return valid;
    }

    public static boolean canBeDisplayed() {
        return ZeroGq.a(permissionId);
    }

    public boolean hasInstallPermissions() {
        return ZeroGq.a(permissionId);
    }

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public IAStatus installSelf() {
        // The status is created before any checks, so validation failures are recorded on the same
        // object that is returned.
        IAStatus status = new IAStatus(this, 95);
        // Resetting before validation means a failed run still leaves the count at 0 and both
        // lists empty, rather than values from an earlier run.
        this.resetVariables();
        if (this.validate(status)) {
            this.searchAndRecord(status);
        }

        return status;
    }

    private boolean validate(IAStatus status) {
        // Checks run in a fixed order and stop at the first failure: variable names, UUID present,
        // UUID accepted by UUID.a, search location, then version.
        boolean allDefined = this.isDefined(this.getCountVariable()) & this.isDefined(this.getVersionsVariable()) & this.isDefined(this.getLocationsVariable());
        if (!allDefined) {
            status.a("To execute the RegistryFindAction all variables must be defined.", 97);
            return false;
        } else if (!this.isDefined(this.getComponentUUID())) {
            status.a("To execute the RegistryFindAction the component UUID must be defined.", 97);
            return false;
        } else {
            try {
                // Only UUID.a's IllegalArgumentException matters here; the returned value is
                // discarded.
                UUID.a(this.getComponentUUID());
            } catch (IllegalArgumentException e) {
                status.a("The component UUID (" + this.getComponentUUID() + ") is not valid: " + e, 97);
                return false;
            }

            if (this.getSearchLocationOnly() && !this.isDefined(this.getSearchLocation())) {
                status.a("Search location only set to true, but search location is undefined.", 97);
                return false;
            } else {
                boolean versionValid;
                if (this.getCompareVersion()) {
                    // The emptiness check looks at the raw version, but the parse below uses the
                    // text after InstallPiece.a.a, so a value such as "$V$" passes this check and
                    // is then judged on its converted form.
                    if (!this.isDefined(this.getVersion())) {
                        status.a("Version string is empty, but it should not be.", 97);
                        return false;
                    }

                    Version parsed = new Version();
                    parsed.setVersionFromString(InstallPiece.a.a(this.version, false));
                    versionValid = parsed.isValid();
                    if (!versionValid) {
                        status.a("Version is not a valid version number: " + InstallPiece.a.a(this.version, false), 97);
                        return false;
                    }
                }

                return true;
            }
        }
    }

    private boolean isDefined(String value) {
        // Null, empty and whitespace-only strings are all undefined.
        return !(value == null || "".equals(value.trim()));
    }

    private void searchAndRecord(IAStatus status) {
        Vector entries = this.findRegistryEntries(UUID.a(this.getComponentUUID()));
        // Sorting must precede filtering: filterMatches keeps entry order, and the highest-only
        // option takes the last element as the highest version.
        this.sortByVersion(entries);
        entries = this.filterMatches(entries);
        this.setResultVariables(entries);
    }

    private Vector findRegistryEntries(UUID uuid) {
        Vector entries = new Vector();
        // The enumeration is copied into a Vector so it can be sorted in place and indexed.
        Enumeration found = RegistrySearchManager.sharedInstance().b.b(uuid);

        while(found.hasMoreElements()) {
            entries.addElement(found.nextElement());
        }

        return entries;
    }

    private void sortByVersion(Vector entries) {
        RegistrySearchComparer comparator = new RegistrySearchComparer() {
            public int compare(Object first, Object second) {
                Version firstVersion = new Version();
                Version secondVersion = new Version();
                firstVersion.setVersionFromString(((RegistrySearchComponent)first).getVersionText());
                secondVersion.setVersionFromString(((RegistrySearchComponent)second).getVersionText());
                // The sign of firstVersion.a(secondVersion) sets the order, so entries end up
                // ordered by their parsed version text.
                return firstVersion.a(secondVersion);
            }
        };
        // Both bounds are inclusive, which is why the upper one is size - 1.
        PlatformHelper.sortRange(entries, 0, entries.size() - 1, comparator);
    }

    private Vector filterMatches(Vector entries) {
        Vector matches = new Vector();
        int size = entries.size();

        int i;
        RegistrySearchComponent entry;
        // Filtering preserves the sorted order of the input.
        for(i = 0; i < size; ++i) {
            entry = (RegistrySearchComponent)entries.elementAt(i);
            if (this.matchesFilter(entry)) {
                matches.addElement(entry);
            }
        }

        // entries are sorted ascending, so the last one has the highest version
        if (this.getHighestVersionOnly() && matches.size() > 0) {
            entry = (RegistrySearchComponent)matches.lastElement();
            matches.removeAllElements();
            matches.addElement(entry);
        }

        return matches;
    }

    private boolean matchesFilter(RegistrySearchComponent entry) {
        boolean locationMatches = true;
        // The location test compares the resolved search location with entry.getLocation() using
        // exact String equality.
        if (this.searchLocationOnly) {
            String resolvedLocation = InstallPiece.a.a(this.getSearchLocation(), false);
            locationMatches = resolvedLocation.equals(entry.getLocation());
        }

        boolean result = locationMatches;
        // The version test runs only for entries that already passed the location test.
        if (result && this.compareVersion) {
            Version requestedVersion = new Version();
            requestedVersion.setVersionFromString(InstallPiece.a.a(this.version, false));
            Version entryVersion = new Version();
            entryVersion.setVersionFromString(entry.getVersionText());
            int comparison = entryVersion.a(requestedVersion);
            int mode = this.getCompareMode();
            // lower versions match modes 0 and 1, higher ones 3 and 4, equal ones 1, 2 and 3
            if (comparison < 0) {
                // Example: with a negative comparison, mode 1 matches and mode 2 does not; with a
                // zero comparison, modes 1, 2 and 3 all match.
                result = mode == 0 || mode == 1;
            } else if (comparison > 0) {
                result = mode == 4 || mode == 3;
            } else {
                result = mode == 1 || mode == 3 || mode == 2;
            }
        }

        return result;
    }

    private void setResultVariables(Vector entries) {
        String countName = this.getCountVariable();
        String versionsName = this.getVersionsVariable();
        String locationsName = this.getLocationsVariable();
        int size = entries.size();
        // The count is stored as an Integer, while both lists are Strings; the lists are cleared
        // first so an empty result leaves them empty.
        InstallPiece.a.setVariable(countName, new Integer(size));
        InstallPiece.a.setVariable(versionsName, "");
        InstallPiece.a.setVariable(locationsName, "");
        if (size > 0) {
            StringBuffer locations = null;
            StringBuffer versions = null;
            locations = new StringBuffer();
            versions = new StringBuffer();

            for(int i = 0; i < size; ++i) {
                RegistrySearchEntry entry = (RegistrySearchComponent)entries.elementAt(i);
                String location = entry.getLocation();
                String entryVersion = entry.getVersionText();
                // A comma goes before every entry but the first, so position i in both lists
                // refers to the same entry.
                if (i != 0) {
                    locations.append(",");
                    versions.append(",");
                }

                // An empty location becomes "NONE". A path that does not exist, or has no parent,
                // becomes "NULL". Otherwise its parent directory is used. Example: entries
                // ("/opt/a/bin/x" existing, "1.0") and ("", "") give locations "/opt/a/bin,NONE"
                // and versions "1.0,NONE".
                if (location != null && !location.equals("")) {
                    File file = new File(location);
                    if (file.exists()) {
                        String parent = file.getParent();
                        if (parent != null) {
                            locations.append(parent);
                        } else {
                            locations.append("NULL");
                        }
                    } else {
                        locations.append("NULL");
                    }
                } else {
                    locations.append("NONE");
                }

                if (entryVersion != null && !entryVersion.equals("")) {
                    versions.append(entryVersion);
                } else {
                    versions.append("NONE");
                }
            }

            InstallPiece.a.setVariable(versionsName, versions.toString());
            InstallPiece.a.setVariable(locationsName, locations.toString());
        }
    }

    private void resetVariables() {
        String countName = this.getCountVariable();
        String versionsName = this.getVersionsVariable();
        String locationsName = this.getLocationsVariable();
        // Uses the same empty values as setResultVariables, so consumers see identical output for
        // an invalid run and for a run with no results.
        InstallPiece.a.setVariable(countName, new Integer(0));
        InstallPiece.a.setVariable(versionsName, "");
        InstallPiece.a.setVariable(locationsName, "");
    }

    public static String[] getSerializableProperties() {
        // Each name corresponds to a getter/setter pair on this class; RegistryFindActionBeanInfo
        // reuses this list as its script properties.
        return new String[]{"componentUUID", "highestVersionOnly", "compareMode", "version", "compareVersion", "searchLocationOnly", "searchLocation", "countVariable", "versionsVariable", "locationsVariable", "comment"};
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return this.comment;
    }

    static {
        permissionId = ZeroGq.k;
        visualName = KeyedStrings.getText("Designer.Action.RegistryFindAction.visualName");
        actionClass = class$("com.zerog.ia.installer.actions.RegistryFindAction");
        // Registration happens once, when the class is initialised, and adds this action to the
        // palette with its visual name and icon.
        ActionPaletteRegistry.addToPalette(actionClass, visualName, "com/zerog/ia/designer/images/actions/FindComponent.png");
    }

    public static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as NoClassDefFoundError, so the caller needs no checked
            // exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public RegistryFindAction() {
        this.componentUUID = null;
        // Highest-version-only is on by default, so by default at most one entry is reported.
        this.highestVersionOnly = true;
        this.compareVersion = false;
        this.searchLocationOnly = false;
        this.searchLocation = null;
        this.countVariable = "$REG_COMPONENT_COUNT$";
        this.versionsVariable = "$REG_COMPONENT_VERSIONS$";
        this.locationsVariable = "$REG_COMPONENT_LOCATIONS$";
        // With version empty and compareVersion off, validate skips the version checks entirely.
        this.version = "";
        this.compareMode = 1;
    }
}
