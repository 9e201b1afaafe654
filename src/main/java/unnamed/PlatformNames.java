/*
 * Returns, for an integer platform code, a table of the name strings accepted for that platform
 * family. Only the keys matter and every value is an empty string, so each table acts as a set;
 * lookups are case-sensitive, which is why case variants are listed one by one. The tables are
 * filled once in the static block and the same instances are handed out, except for code 7 with a
 * custom name, which gets a private copy.
 */
package unnamed;

import java.util.Hashtable;

public final class PlatformNames {
  /**
   * Each table is shared by every caller that receives it, so a change made through a returned
   * table would be seen by all later lookups.
   */
  private final static Hashtable windowsNames = new Hashtable();
  private final static Hashtable macOsNames = new Hashtable();
  private final static Hashtable hpNames = new Hashtable();
  private final static Hashtable aixNames = new Hashtable();
  private final static Hashtable macOsXNames = new Hashtable();
  private final static Hashtable linuxNames = new Hashtable();
  private final static Hashtable solarisNames = new Hashtable();
  private final static Hashtable unixNames = new Hashtable();
  
  static {
    windowsNames.put("Windows", "");
    windowsNames.put("Win32", "");
    windowsNames.put("Win 32", "");
    windowsNames.put("Win64", "");
    windowsNames.put("Win 64", "");
    windowsNames.put("Windows NT", "");
    windowsNames.put("WindowsNT", "");
    windowsNames.put("Windows 2000", "");
    windowsNames.put("Windows2000", "");
    windowsNames.put("Windows 95", "");
    windowsNames.put("Windows95", "");
    windowsNames.put("Windows 98", "");
    windowsNames.put("Windows98", "");
    windowsNames.put("Windows ME", "");
    windowsNames.put("WindowsME", "");
    windowsNames.put("Windows Me", "");
    windowsNames.put("WindowsMe", "");
    windowsNames.put("Windows CE", "");
    windowsNames.put("WindowsCE", "");
    windowsNames.put("Windows Ce", "");
    windowsNames.put("WindowsCe", "");
    windowsNames.put("Windows XP", "");
    windowsNames.put("WindowsXP", "");
    // Several names here also appear in the narrower tables below, such as Solaris, Linux, HP-UX,
    // Darwin and AIX, so one name can match both the generic table and a specific one.
    unixNames.put("Mac OS X", "");
    unixNames.put("Rhapsody", "");
    unixNames.put("Darwin", "");
    unixNames.put("FreeBSD", "");
    unixNames.put("Compaq's Digital UNIX", "");
    unixNames.put("Digital UNIX", "");
    unixNames.put("Digital Unix", "");
    unixNames.put("Unix", "");
    unixNames.put("UNIX", "");
    unixNames.put("DG-UX", "");
    unixNames.put("Irix", "");
    unixNames.put("Linux", "");
    unixNames.put("LINUX", "");
    unixNames.put("HP-UX", "");
    unixNames.put("HP/UX", "");
    unixNames.put("SunOS", "");
    unixNames.put("Sun OS", "");
    unixNames.put("Solaris", "");
    unixNames.put("SCO", "");
    unixNames.put("RISC OS", "");
    unixNames.put("MPE/iX", "");
    unixNames.put("NetWare 4.11", "");
    unixNames.put("NetWare", "");
    unixNames.put("Tru64", "");
    unixNames.put("TRU64", "");
    unixNames.put("OS/390", "");
    unixNames.put("AS/400", "");
    unixNames.put("OS/400", "");
    unixNames.put("OS/2", "");
    unixNames.put("BeOS", "");
    unixNames.put("Acorn", "");
    unixNames.put("Acorn OS", "");
    unixNames.put("aix", "");
    unixNames.put("AIX", "");
    unixNames.put("Aix", "");
    unixNames.put("bsd", "");
    unixNames.put("BSD", "");
    unixNames.put("Bsd", "");
    unixNames.put("bsdi", "");
    unixNames.put("BSDI", "");
    unixNames.put("Bsdi", "");
    unixNames.put("dec", "");
    unixNames.put("DEC", "");
    unixNames.put("Dec", "");
    unixNames.put("osf", "");
    unixNames.put("OSF", "");
    unixNames.put("Osf", "");
    unixNames.put("osf1", "");
    unixNames.put("OSF1", "");
    unixNames.put("Osf1", "");
    unixNames.put("Free", "");
    unixNames.put("Ibm", "");
    unixNames.put("Machten", "");
    unixNames.put("MachTen", "");
    unixNames.put("Mach ten", "");
    unixNames.put("Mach Ten", "");
    unixNames.put("net", "");
    unixNames.put("NET", "");
    unixNames.put("Net", "");
    unixNames.put("Netbsd", "");
    unixNames.put("Net Bsd", "");
    unixNames.put("NetBsd", "");
    unixNames.put("Nextstep", "");
    unixNames.put("NextStep", "");
    unixNames.put("Next Step", "");
    unixNames.put("Next step", "");
    unixNames.put("Open", "");
    unixNames.put("os/390", "");
    unixNames.put("Reliant", "");
    unixNames.put("sco", "");
    unixNames.put("sgi", "");
    unixNames.put("Silicon", "");
    unixNames.put("Unixware", "");
    unixNames.put("UnixWare", "");
    unixNames.put("Unix ware", "");
    unixNames.put("Unix Ware", "");
    unixNames.put("UNIX ware", "");
    unixNames.put("UNIX Ware", "");
    
    // Mac OS X and Darwin also sit in the generic table, while macOsNames holds only the classic
    // names.
    macOsNames.put("Mac OS", "");
    macOsNames.put("MacOS", "");
    macOsNames.put("Macintosh", "");
    macOsNames.put("Macintosh Classic", "");
    macOsNames.put("Mac", "");
    macOsNames.put("Macintosh", "");
    macOsXNames.put("Mac OS X", "");
    macOsXNames.put("Mac OSX", "");
    macOsXNames.put("MacOSX", "");
    macOsXNames.put("MacOS X", "");
    macOsXNames.put("Macintosh OS X", "");
    macOsXNames.put("Darwin", "");
    
    solarisNames.put("Solaris", "");
    solarisNames.put("SunOS", "");
    solarisNames.put("Sun OS", "");
    
    linuxNames.put("Linux", "");
    linuxNames.put("LINUX", "");
    
    aixNames.put("Aix", "");
    aixNames.put("AIX", "");
    
    // Unlike the other specific tables, this one also accepts the bare prefixes HP and hp, which
    // the generic table does not list.
    hpNames.put("HP", "");
    hpNames.put("hp", "");
    hpNames.put("HP-UX", "");
    hpNames.put("HP/UX", "");
  }
  
  /**
   * Any code other than the eight handled ones yields null, so callers must check the result;
   * unixName is read only for code 7.
   */
  public static Hashtable getPlatformNames(int type, String unixName) {
    switch (type) {
      case 6:
        return windowsNames;
      case 4:
        return solarisNames;
      case 14:
        return macOsNames;
      case 9:
        return hpNames;
      case 20:
        return macOsXNames;
      case 11:
        return aixNames;
      case 10:
        return linuxNames;
      case 7:
        // Make adjustments for the addition of a recognized UNIX variant that's
        // not in the default list
        if (unixName != null) {
          // The clone keeps the added name out of the shared table, so a later call with another
          // name or null still sees the defaults; for example Xyz adds the keys Xyz, xyz and XYZ
          // to the copy only.
          Hashtable customUnixNames = (Hashtable)unixNames.clone();
          customUnixNames.put(unixName, "");
          customUnixNames.put(unixName.toLowerCase(), "");
          customUnixNames.put(unixName.toUpperCase(), "");
          return customUnixNames;
        } else {
          return unixNames;
        }
    }
    return null;
  }

}
