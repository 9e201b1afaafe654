package unnamed;

/** The build options under the name the native package and service actions use. */
public class FeaturePermissions extends BuildOptions {
    /** The actions that install native packages (Solaris, RPM, HP-UX). */
    public static final long NATIVE_PACKAGE = 31;
    /** The action that installs a Windows service. */
    public static final long NT_SERVICE = 32;
}
