/*
 * Decides the installer's UI mode, its unattended flag and its property set from the command line,
 * an optional properties file and platform checks, and keeps them all in static fields.
 * processCommandLine reads the tokens first, looks for a properties file and loads it, lets the
 * command line override the file's mode and properties, and ends in setUiModeFromArg, which turns
 * the mode name into a number. The getters report what processCommandLine stored, so it must run
 * first. The installer's name and directory are read lazily, at most once, from a lock file. Those
 * values drive both the properties-file search and the usage text.
 */
package unnamed;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.util.IACommandLineParser;
import com.zerog.ia.installer.util.ReplayVariableManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

public class InstallerModeController implements InstallerUIModes
{
    /**
     * Shared store, filled by the properties file, then the "locale" key, then the command-line
     * properties. getProperties hands out this same object, so callers see and change the live
     * set.
     */
    private static Properties properties = new Properties();

    // Modes index UI_MODE_NAMES: 1 AWT, 2 Swing, 3 console, 4 silent; 0 means not set.
    private static int uiMode = 0;
    /**
     * The last value given to setRequestedMode; it is kept even when a fixed mode leaves uiMode
     * unchanged.
     */
    private static int requestedMode = 0;
    /**
     * True only after setUiModeFromArg recognized a mode name. While true, setRequestedMode
     * records requests but leaves uiMode as it is.
     */
    private static boolean uiModeFixed = false;
    /**
     * True when the parser gives a non-null result for "u", or when no InstallProgressAction is
     * found.
     */
    private static boolean unattended = false;

    /**
     * Makes the lock-file read a single attempt: after the first try, successful or not,
     * loadInstallerName does nothing.
     */
    private static boolean lockFileRead = false;
    /**
     * Both values come from the first line of the lock file. installerDir falls back to user.dir
     * when the lock file gives none.
     */
    private static String installerName = null;
    private static String installerDir  = null;

    //************************************************************************
    //  Public Methods
    //************************************************************************

    public static void processCommandLine(String[] _tokens)
    {
		new String("InstallerModeController::processIACommandLineOptions()");

		// The mode name handed to setUiModeFromArg at the end. It stays empty when nothing sets
		// it, which leads to Swing/AWT detection. It becomes null when a properties file is loaded
		// but names no interface and no "i" result exists, and null takes the Unix default path in
		// setUiModeFromArg.
		String mode = "";

		// Only IllegalArgumentException is caught: it prints usage with the illegal-values notice
		// and exits with status -1. Any other exception leaves the method before the mode is set.
		try
		{
            // Stays null when there are no tokens. That skips the option handling, the "i"
            // override and the property copy below.
            IACommandLineParser parser = null;
            String propertiesFileName = null;

            //_________________________________________________________
            // Check The Command Line
            //

            if (_tokens.length > 0)
            {
                boolean help = false;
                
                // "-help" and "/help" are matched case-insensitively across all tokens, apart from
                // the parser; together with the "?" result below they lead to the usage text.
                for (int i = 0; i < _tokens.length; i++)
                {
                    if ("-help".equalsIgnoreCase(_tokens[i]) || "/help".equalsIgnoreCase(_tokens[i]) ) {
                        help = true;
                    }
                    
                }
                
                
                
                parser = new IACommandLineParser(_tokens, "i:f:l:r:?:ud");
                String replayOutputFile = parser.a("r");
                // A non-null "r" result turns replay recording on. An empty string turns it on
                // without setting an output file.
                if (replayOutputFile != null) 
                {
                    ReplayVariableManager.c().setEnabled(true);
                    if (!replayOutputFile.equals(""))
                    {
                        ReplayVariableManager.c().setOutputFile(replayOutputFile);
                    }
                }
                
                //-----------------------------------------------------
                // Set the Locale to the specified language or default
                //

                String lang = parser.a("l");
                // The language code is stored as the "locale" property read by getLocale and
                // passed to LocaleSupport with an empty country; for example, "fr" gives new
                // Locale("fr", "").
                if (lang != null)
                {
                    System.out.println("locale being set to: "+lang);
                    properties.put("locale", lang);
                    LocaleSupport.setLocale(new Locale(lang, ""));
                }

                //_____________________________________________________
                // If The Help Option Was Specified, Print The Help
                //

                if (parser.a("?") != null)
                {
                    help = true;
                }

                // Help ends the VM with status 0 after printing usage, before any properties file
                // is read.
                if (help)
                {
                    printUsage(false);
                    System.exit(0);
                    try{Thread.sleep(1000);}catch(Throwable t){}
                    while (true){}
                }

                //_________________________________________________________
                // Get The Name Of The Installer Properties Which Should Be
                // Used To Install The Product
                //

                propertiesFileName = parser.a("f");

                System.err.println("propertiesFileName = " + propertiesFileName);

				// Are we set for unnattended installs

				unattended = parser.a("u") != null;
				if (parser.a("d") != null)
				{
					System.getProperties().put("lax.debug.all", "true");
				}
            }

			// Without an InstallProgressAction the install runs unattended
			// regardless of the options.

			if (!unattended)
			{
				// Runs whether or not tokens were given, so the check also applies when the
				// installer starts with no arguments.
				unattended = !Action.isFound("InstallProgressAction");
			}


            //_________________________________________________________
            // Load The Specified Properties File
            //

            File propertiesFile = null;

            //Use the commandline specified properties file first
            if (propertiesFileName!=null)
            {
                // Search order: the given path as is, then the same name under the installer
                // directory, then installer.properties, then <installer name>.properties in that
                // directory. A directory at any step counts as missing. For example, "-f my.props"
                // with no such file in the working directory tries <installerDir>/my.props next.
                propertiesFile = new File(propertiesFileName);

                //It's either a properties file or a dir.
                if ((!propertiesFile.exists()) || (propertiesFile.isDirectory()))
                {
                    //We have a problem, try to use the propertiesFileName
                    //as a relative name and find it in the installer dir
                    String tmpFilename = getInstallerDir() + java.io.File.separator + propertiesFileName;
                    propertiesFile = new File(tmpFilename);
                    if ((!propertiesFile.exists()) || (propertiesFile.isDirectory()))
                    {
                        propertiesFile = null;
                    }
                }
            }

            //Use the default properties file
            if (propertiesFile==null)
            {
                        // getInstallerDir supplies a base even without a lock file. If the
                        // installer name is unknown, the second candidate becomes
                        // "null.properties", because StringBuffer appends a null String as "null".
                        String defaultPropertiesFilePath = getInstallerDir() + java.io.File.separator;
						System.err.println("Default properties location = " + defaultPropertiesFilePath);
                        StringBuffer defaultPropertiesFilenameBuffer = new StringBuffer();

                defaultPropertiesFilenameBuffer.append(defaultPropertiesFilePath);
                defaultPropertiesFilenameBuffer.append("installer");
                defaultPropertiesFilenameBuffer.append(".properties");
                String defaultPropertiesFilename = defaultPropertiesFilenameBuffer.toString();

                propertiesFile = new File(defaultPropertiesFilename);
                if ((!propertiesFile.exists()) || (propertiesFile.isDirectory()))
                {
				 		defaultPropertiesFilenameBuffer.setLength(0);					
						defaultPropertiesFilenameBuffer.append(defaultPropertiesFilePath);
						defaultPropertiesFilenameBuffer.append(getInstallerName());
						defaultPropertiesFilenameBuffer.append(".properties");
						defaultPropertiesFilename = defaultPropertiesFilenameBuffer.toString();

                    propertiesFile = new File(defaultPropertiesFilename);
                    if ((!propertiesFile.exists()) || (propertiesFile.isDirectory()))
                    {
                        propertiesFile = null;
                    }
                }
            }

            if (propertiesFile!=null)
            {
                // The file's interface value is kept only when there is no "i" result. Otherwise
                // the mode is cleared, and the command-line value assigned below takes its place.
                mode = loadPropertiesFile(propertiesFile);
                if ((parser == null) || (parser.a("i") == null))
                {
                    // The command line doesn't have the UI mode.
                }
                else
                    mode = "";
                
            }
            
            if (parser!=null)
            {
                // Overide the mode with the CL.
    			if (parser.a("i") != null)
    			{
    	            mode = parser.a("i");
    			}
                // Command-line properties are copied after the file was loaded, so for a shared
                // key the command-line value replaces the file's.
                copyProperties(parser.getProperties(),properties);
            }
            

		}
		catch (IllegalArgumentException iae)
		{
			printUsage(true); // User entered in invalid arguments.
			System.exit(-1);
            try{Thread.sleep(1000);}catch(Throwable t){}
            while (true){}
		}
        // Reached only when the try completes; help and illegal arguments have already exited.
        setUiModeFromArg(mode);
    }

    private static void printUsage(boolean illegalArgs)
    {
        // The name falls back from the lock file to the lax.application.name system property and
        // then to a placeholder, so the usage line always names something.
        String name = getInstallerName();
        if (name == null)
        {
            name = System.getProperty("lax.application.name");
        }
        String usageName = name != null ? name : "<NameOfInstaller>";
        String usageString = usageName + " [-f <path_to_installer_properties_file> | -options]";

        if (illegalArgs)
        {
            ConsoleOutput.out.println("Command Line Arguments contain illegal values.");
            ConsoleOutput.out.println();
        }

        ConsoleOutput.out.println( "Usage: " + usageString);
        ConsoleOutput.out.println( "            (to execute the installer)");
        ConsoleOutput.out.println();
        ConsoleOutput.out.println( "where options include:");
        ConsoleOutput.out.println( "    -?");
        ConsoleOutput.out.println( "            show this help text");
        ConsoleOutput.out.println( "    -i [awt | swing | console | silent]");
        ConsoleOutput.out.println( "            specify the user interface mode for the installer");
        ConsoleOutput.out.println( "    -D<name>=<value>");
        ConsoleOutput.out.println( "            specify installer properties");
        ConsoleOutput.out.println();
        ConsoleOutput.out.println("notes:");
        ConsoleOutput.out.println("    1. the path to the installer properties file may be either absolute,");
        ConsoleOutput.out.println("       or relative to the directory in which the installer resides.");
        ConsoleOutput.out.println("    2. if an installer properties file is specified and exists, all other");
        ConsoleOutput.out.println("       command line options will be ignored.");
        ConsoleOutput.out.println("    3. if a properties file named either 'installer.properties' or ");
        ConsoleOutput.out.println("       <NameOfInstaller>.properties resides in the same directory as the");
        ConsoleOutput.out.println("       installer, it will automatically be used, overriding all other command");
        ConsoleOutput.out.println("       line options, unless the '-f' option is used to point to another valid");
        ConsoleOutput.out.println("       properties file.");
        ConsoleOutput.out.println("    4. if an installer properties file is specified but does not exist, the");
        ConsoleOutput.out.println("       default properties file, if present, will be used.  Otherwise, any");
        ConsoleOutput.out.println("       supplied command line options will be used, or if no additional");
        ConsoleOutput.out.println("       options were specified, the installer will be run using the default");
        ConsoleOutput.out.println("       settings.");
    }

    /**
     * Loads the file into the shared properties, adding to any entries already there. Returns the
     * ia.installer.interface value, or INSTALLER_UI when that is absent. Both keys are then
     * removed, so they never reach getProperties. Returns "" when the file cannot be opened or
     * read, and null when it loads but has neither key.
     */
    private static String loadPropertiesFile(File propertiesFile)
    {
        String uiName = "";

        if (propertiesFile != null)
        {
            try
            {
				System.err.println("Installer PropertiesFile = " + propertiesFile.getAbsolutePath());
                FileInputStream propertiesFileInputStream = new FileInputStream(propertiesFile);
                properties.load(propertiesFileInputStream);

                uiName = properties.getProperty("ia.installer.interface");
                if (uiName == null)
                {
                    uiName = properties.getProperty("INSTALLER_UI");
                }
                properties.remove("ia.installer.interface");
                properties.remove("INSTALLER_UI");
                
            }
            catch (FileNotFoundException fnfe)
            {
                System.err.println("The installer properties file was not found.  Using installer defaults.");
            }
            catch (IOException ioe)
            {
                System.err.println("Error loading the installer properties file.  Using installer defaults.");
            }
        }
        return uiName;
    }

    private static void setUiModeFixed(boolean val)
    {
        uiModeFixed = val;
    }

    /**
     * Turns a mode name into uiMode. The name is trimmed and upper-cased, so " gui " becomes
     * "GUI", which runs detection and gives 2 when Swing loads and 1 otherwise. Index 1 gives AWT,
     * except on Mac OS X, where 2 is set directly. "TEXT" or index 3 gives 3, and index 4 gives 4.
     */
    private static void setUiModeFromArg(String modeArg)
    {
        trace(new String("InstallerModeController::setInstallerUIModeFromCommandLineArgumens()"),
                              ("mode=" + modeArg));

        // For a non-null argument this is the argument itself, even when it is empty; only null
        // looks at the Unix system property.
        String defaultMode = (modeArg == null) ? "" : modeArg;

        if (modeArg == null)
        {
            setUiModeFixed(false);

            // On Unix a default UI mode may be supplied through a system property.
            if (OSInfo.isUnix)
            {
                defaultMode = System.getProperty("lax.installer.unix.ui.default", "");
                System.err.println("Unix Default UIMode is: " + defaultMode);
            }
        }
        else
        {
            // Marked fixed here, but undone below when the name turns out to be unrecognized.
            setUiModeFixed(true);
        }
        String modeName = defaultMode.trim().toUpperCase();

		if (modeName.equals("GUI") || modeName.equals(InstallerUIModes.UI_MODE_NAMES[2]))
		{
            uiMode = detectUiMode();
		}
        else
        if (modeName.equals(InstallerUIModes.UI_MODE_NAMES[1]))
        {
            uiMode = OSInfo.isMacOSX ? 2 : 1;
        }
		else
		if (modeName.equals("TEXT") || modeName.equals(InstallerUIModes.UI_MODE_NAMES[3]))
		{
			uiMode = 3;
		}
		else
		if (modeName.equals(InstallerUIModes.UI_MODE_NAMES[4]))
		{
			uiMode = 4;
		}

        System.err.print("UI Mode set to ");
        // When no branch set a mode, including for an empty name, the mode is unfixed and
        // detected, so it ends as 1 or 2. A non-empty unknown name is also reported.
        if (uiMode == 0)
        {
            setUiModeFixed(false);
            uiMode = detectUiMode();
            System.err.print("Default - " + InstallerUIModes.UI_MODE_NAMES[uiMode] + ".  ");
            if (modeName.equals("") == false)
            {
                System.err.print("Specified UI \'" + modeName + "\' not recognized.");
            }
            System.err.println();
        }
        System.err.println("__________________________________________________________________________");
        System.err.println();
    }

    public static int getRequestedMode()
    {
        return requestedMode;
    }

    public static void setRequestedMode(int newMode)
    {
        requestedMode = newMode;
        // Every request is recorded, but uiMode changes only when it is not fixed and differs. A
        // Swing request, or an AWT request on Mac OS X, goes through detection, so requesting 2 on
        // a VM without Swing yields 1. Other values, such as 3 or 4, are taken as given.
        if (!uiModeFixed && uiMode != newMode)
        {
            uiMode = (newMode == 2 || (OSInfo.isMacOSX && newMode == 1)) ? detectUiMode() : newMode;
        }
    }

    private static int detectUiMode()
    {
        int detectedMode = 0;
        // Any Throwable from the Swing check, linkage errors included, means AWT, so the result is
        // always 1 or 2 and never 0.
        try
        {
			unnamed.GuiUtil.checkSwingAvailable();
	        detectedMode = 2;
        }
        catch (Throwable t)
        {
            System.err.println("'SWING' UI not supported by VM.  Reverting to AWT.");
            detectedMode = 1;
        }
        return detectedMode;
    }

    private static void loadInstallerName()
    {
        if (!lockFileRead)
        {
            try
            {
                BufferedReader lockFile = new BufferedReader(new FileReader(unnamed.LockFileUtil.getLockFile()));
                String installerPath = lockFile.readLine();
                lockFile.close();
                // The first line holds the installer's full path: "/dir/setup.bin" gives directory
                // "/dir" and name "setup". An empty lock file makes new File throw, and the catch
                // below handles that like a missing lock file.
                File installerFile = new File(installerPath);
                installerDir = installerFile.getParent();
                installerName      = installerFile.getName();

				// Only the last dot counts: "setup.tar.bin" gives "setup.tar", and a name without
				// a dot is kept whole.
				int pos = installerName.lastIndexOf(".");
				if (pos != -1)
				{
					installerName = installerName.substring(0,pos);
					System.err.println("seaFilename = " + installerName);
				}
            }
            catch (Exception e)
            {
                System.err.println("InstallerModeController: No lock file present.");
            }
        }
        // Set outside the if, so a failed read is not retried. Later calls keep whatever was
        // stored, which may be null.
        lockFileRead = true;
    }

    private static String getInstallerName()
    {
        // A null name calls loadInstallerName again, but that call does nothing after the first
        // attempt.
        if (installerName == null)
        {
            loadInstallerName();
        }
        return installerName;
    }

    private static String getInstallerDir()
    {
        if (installerDir == null)
        {
            loadInstallerName();

            // Falls back to the working directory from user.dir, which becomes the base for the
            // properties-file search; the lock file is not read again.
            if (installerDir == null)
            {
                    System.err.println("Extractor Directory Not Found, using 'user.dir'");
                installerDir = System.getProperty("user.dir");

            }
        }
        return installerDir;
    }

    public static int getUiMode()
    {
        return uiMode;
    }

    /**
     * The toolkit the panels are shown with: 1 AWT, 2 Swing; 0 when the install shows no window
     * (console or silent).
     */
    public static int getDisplayMode()
    {
        return (uiMode == 1 || uiMode == 2) ? uiMode : 0;
    }

    /** Whether this VM runs the uninstaller (it has loaded its settings) rather than an install. */
    public static boolean isUninstaller()
    {
        return UninstallerAccess.getUninstaller() != null;
    }

    public static String getLocale()
    {
    	// Non-null only when "l" was given, or when the loaded file or the command-line properties
    	// carry a "locale" key.
    	return properties.getProperty("locale");
    }

	public static boolean isUnattended()
	{
		return unattended;
	}

	public static Properties getProperties()
	{
		return properties;
	}

    private static void copyProperties(Properties source, Properties dest)
    {
        // Copies every entry and overwrites keys already in dest. Each key is cast to String, so a
        // non-String key would throw ClassCastException.
        Enumeration e = source.keys();
		while (e.hasMoreElements())
        {
           String key = (String)e.nextElement();
           dest.put(key,source.get(key));
        }
    }

    /**
     * Takes a method name and a message but uses neither, so the call in setUiModeFromArg prints
     * nothing.
     */
    public static void trace(String method, String message)
	{
	}
}
