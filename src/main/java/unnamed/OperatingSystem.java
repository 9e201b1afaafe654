/*
 * Fixed set of operating system constants, each with a display name and a short family name, plus
 * the system the JVM runs on, detected once when the class loads. detect matches the os.name
 * property case-insensitively against known names, using os.version to tell NT 4 from NT 5 and to
 * qualify Darwin and SunOS. Names it does not know map to UNKNOWN, whose display name is then
 * replaced with the raw os.name.
 */
package unnamed;

/*
 * The known operating systems and detection of the current one.
 */
public final class OperatingSystem {
	
	 public static final OperatingSystem WIN95 = new OperatingSystem("Windows 95", "Win95");
	    public static final OperatingSystem WIN98 = new OperatingSystem("Windows 98", "Win98");
	    public static final OperatingSystem WINNT = new OperatingSystem("Windows NT", "WinNT");
	    /**
	     * Windows NT, 2000 and 2003 share the short name "WinNT" while keeping separate display
	     * names.
	     */
	    public static final OperatingSystem WIN2000 = new OperatingSystem("Windows 2000", "WinNT");
	    public static final OperatingSystem WIN2003 = new OperatingSystem("Windows 2003", "WinNT");
	    public static final OperatingSystem WINXP = new OperatingSystem("Windows XP", "WinXP");
	    public static final OperatingSystem MACOS_CLASSIC = new OperatingSystem("MacOS Classic", "MacOS");
	    public static final OperatingSystem MACOS_X = new OperatingSystem("MacOS X", "MacOSX");
	    public static final OperatingSystem SOLARIS = new OperatingSystem("Solaris", "Solaris");
	    public static final OperatingSystem LINUX = new OperatingSystem("Linux", "Linux");
	    public static final OperatingSystem AIX = new OperatingSystem("AIX", "AIX");
	    public static final OperatingSystem HPUX = new OperatingSystem("HP-UX", "HPUX");
	    public static final OperatingSystem UNKNOWN = new OperatingSystem("Unknown", "Unknown");
	    public static final OperatingSystem NETWARE = new OperatingSystem("NetWare", "NetWare");
	    public static final OperatingSystem ZOS = new OperatingSystem("z/OS", "z/OS");
	    public static final OperatingSystem OS390 = new OperatingSystem("OS/390", "OS/390");
	    public static final OperatingSystem CURRENT;
	    /**
	     * Public and mutable; toString returns it, and detect rewrites it for UNKNOWN.
	     */
	    public String displayName;
	    private String shortName;

	    /**
	     * Private, so the constants declared here are the only instances and can be compared with
	     * ==.
	     */
	    private OperatingSystem(String s, String s2) {
	        this.shortName = s2;
	        this.displayName = s;
	    }

	    /**
	     * Returns the value detected at class load; later changes to system properties do not
	     * affect it.
	     */
	    public static OperatingSystem getCurrent() {
	        return OperatingSystem.CURRENT;
	    }

	    public String toString() {
	        return this.displayName;
	    }

	    private static OperatingSystem detect() {
	        OperatingSystem operatingSystem = null;
	        String s = System.getProperty("os.name");
	        String s2 = System.getProperty("os.version");
	        if (s == null) {
	            s = "";
	        }
	        if (s.equalsIgnoreCase("Windows 95")) {
	            operatingSystem = OperatingSystem.WIN95;
	        } else if (s.equalsIgnoreCase("Windows 98")) {
	            operatingSystem = OperatingSystem.WIN98;
	        } else if (s.equalsIgnoreCase("Windows NT") && s2.indexOf("4.") != -1) {
	            operatingSystem = OperatingSystem.WINNT;
	        } else if (s.equalsIgnoreCase("Windows 2000")) {
	            operatingSystem = OperatingSystem.WIN2000;
	        } else if (s.equalsIgnoreCase("Windows 2003")) {
	            operatingSystem = OperatingSystem.WIN2003;
	        } else if (s.equalsIgnoreCase("Windows NT") && s2.indexOf("5.") != -1) {
	            operatingSystem = OperatingSystem.WIN2000;
	        } else if (s.equalsIgnoreCase("Windows XP")) {
	            operatingSystem = OperatingSystem.WINXP;
	        } else if (s.equalsIgnoreCase("Darwin") && s2.indexOf("1.") != -1) {
	            operatingSystem = OperatingSystem.MACOS_X;
	        } else if (s.equalsIgnoreCase("Mac OS X")) {
	            operatingSystem = OperatingSystem.MACOS_X;
	        } else if (s.equalsIgnoreCase("Mac OS")) {
	            operatingSystem = OperatingSystem.MACOS_CLASSIC;
	        } else if (s.equalsIgnoreCase("Solaris")) {
	            operatingSystem = OperatingSystem.SOLARIS;
	        } else if (s.equalsIgnoreCase("SunOS") && s2.indexOf("5.") != -1) {
	            operatingSystem = OperatingSystem.SOLARIS;
	        } else if (s.equalsIgnoreCase("Linux")) {
	            operatingSystem = OperatingSystem.LINUX;
	        } else if (s.equalsIgnoreCase("AIX")) {
	            operatingSystem = OperatingSystem.AIX;
	        } else if (s.equalsIgnoreCase("HP-UX")) {
	            operatingSystem = OperatingSystem.HPUX;
	        } else if (s.equalsIgnoreCase("Netware")) {
	            operatingSystem = OperatingSystem.NETWARE;
	        } else if (s.equalsIgnoreCase("z/OS")) {
	            operatingSystem = OperatingSystem.ZOS;
	        } else if (s.equalsIgnoreCase("OS/390")) {
	            operatingSystem = OperatingSystem.OS390;
	        } else {
	            // Example: os.name "FreeBSD" makes CURRENT the UNKNOWN constant, which then prints
	            // as "FreeBSD".
	            OperatingSystem.UNKNOWN.displayName = s;
	            operatingSystem = OperatingSystem.UNKNOWN;
	        }
	        return operatingSystem;
	    }

	    static {
	        // This block follows all the constant initializers in source order, so every constant
	        // detect returns already exists.
	        CURRENT = OperatingSystem.detect();
	    }
}
