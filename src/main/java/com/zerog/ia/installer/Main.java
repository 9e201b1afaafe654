/*
 * Runs an installer, or an uninstaller when LaunchOptions.isUnattended() is true, from launch to
 * VM exit. main bootstraps and calls run2. run2 calls initialize to load the properties files, the
 * command line and the locale, then takes a GUI, console or silent path by the UI mode. Each path
 * calls commonLoadAndPrepare to read the install script into the shared installer field, then
 * checks rules, preflights actions and hands control to the action managers. Runs end in shutdown,
 * called directly or through the installer's exit listener; it stores variables, writes the log,
 * commits the registry, cleans temporary files and exits the VM.
 */
package com.zerog.ia.installer;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ProgressMonitor;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableSnapshotManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Frame;
import java.awt.Toolkit;
import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

import unnamed.RegistryManager;
import unnamed.ImageLoader;
import unnamed.DebugLog;
import unnamed.UninstallEvent;
import unnamed.UninstallListener;
import unnamed.LocaleTree;
import unnamed.LocaleNodeLookup;
import unnamed.LocaleNode;
import unnamed.ConsolePrompter;
import unnamed.InstallExitEvent;
import unnamed.InstallExitListener;
import unnamed.InstallScriptReader;
import unnamed.TempDirectory;
import unnamed.ProgressBar;
import unnamed.PlatformUtil;
import unnamed.CleanupUtil;
import unnamed.CleanupDirectory;
import unnamed.SplashFactory;
import unnamed.LocaleSplash;
import unnamed.InstallerSplash;
import unnamed.InstallSetChooser;
import unnamed.ActionPanel;
import unnamed.GuiInitializer;
import unnamed.Bootstrap;
import unnamed.Preflightable;
import unnamed.VariableStore;
import unnamed.ResourcePreloader;
import unnamed.ConsoleStreams;
import unnamed.BuildOptions;
import unnamed.AlertFactory;
import unnamed.LaunchOptions;
import unnamed.UiModes;
import unnamed.LocalizedStrings;

/**
 * One instance is made per run in main. Its fields are filled in order by initialize,
 * commonLoadAndPrepare and the run methods, and shutdown reads them last.
 */
public class Main {
    /**
     * Set at the start of run2; prepareGui logs the time elapsed since this as the full launch
     * time.
     */
    private Calendar startTime;
    /**
     * Starts true so that showSplashAndWait can show the splash before any rule check; checkRules
     * later overwrites it in both the console and the GUI path.
     */
    private boolean rulesPassed = true;
    /**
     * The process-wide variable store; every variable written here, and read back through
     * substitute, goes through this one instance.
     */
    private VariableStore variableStore = VariableStore.getInstance();
    /**
     * Null until commonLoadAndPrepare reads the script, and null again if reading fails; shutdown
     * checks for null before it removes the exit listener.
     */
    private Installer installer;
    /**
     * True only in an install run whose preinstaller properties list two or more locales after
     * filtering. It picks the locale splash in GUI mode and the locale prompt in console mode.
     */
    private boolean localeSelectable;
    /**
     * Locales parsed and filtered from the "Locales" preinstaller property; left null in uninstall
     * runs and when preinstaller.properties could not be loaded.
     */
    private Locale[] locales;
    /**
     * Starts as English. It is overwritten in turn by DefaultLanguage, the command-line locale,
     * the properties files and a choice made by the user, so the last applicable step wins.
     */
    private Locale locale = Locale.ENGLISH;
    /**
     * Null when not yet loaded, when loading failed, and in uninstall runs, where it is never
     * loaded. Later code treats null as "no preinstaller settings".
     */
    private Properties preinstallerProperties;
    /**
     * Loaded only in uninstall runs; createSplash and the Uninstaller singleton read it.
     */
    private Properties uninstallerProperties;
    /**
     * Kept so that shutdown can take the listener off the installer again.
     */
    private InstallExitListener installListener;
    /**
     * Kept so that shutdown can take the listener off the Uninstaller singleton in uninstall runs.
     */
    private UninstallListener uninstallListener;

    /**
     * Holds the default AWT toolkit fetched at the start of GUI mode; stays null if fetching it
     * throws.
     */
    public static Object toolkit;
    /**
     * The Class objects below are looked up by classForName the first time they are needed and
     * then reused from these static fields.
     */
    public static Class consoleClass;
    public static Class installPanelActionClass;
    public static Class plugInPanelActionClass;

    /**
     * Bootstrap runs before the Main instance is created, so that everything after it can rely on
     * what it sets up.
     */
    public static void main(String args[]) throws Throwable {
        Bootstrap.getInstance().initialize();
        Main main = new Main();
        main.run2(args);
    }

    /**
     * Modes 1 and 2 take the GUI path, 3 and 4 the console path, and any other value only reports
     * an error. Any Throwable except ThreadDeath is printed and recorded in the status log before
     * it is rethrown to main.
     */
    public void run2(String[] args) throws Throwable {
        startTime = Calendar.getInstance();
        try {
            ConsoleStreams.initialize();
            initialize(args);
            printVersion(System.err, args);

            // Mode 1 builds an AWT Frame and mode 2 a Swing JFrame inside runGuiMode;
            // checkUiSupport checks them against AWT and Swing support.
            if (LaunchOptions.getUiMode() == 1
                    || LaunchOptions.getUiMode() == 2) {
                runGuiMode(args);
            } else if (LaunchOptions.getUiMode() == 3) {
                // Console mode runs only when the build enables console support. Otherwise the run
                // falls back to the GUI with a notice, so a console request never ends the run by
                // itself.
                if (BuildOptions.isEnabled(BuildOptions.CONSOLE_ENABLED)) {
                    runConsoleMode(args);
                } else {
                    ConsoleStreams.out
                            .println("This installer can only run through a GUI.  Launching GUI Installer...");
                    runGuiMode(args);
                }
            } else if (LaunchOptions.getUiMode() == 4) {
                // Mode 4, which checkUiSupport treats as silent, also takes the console path when
                // build option 17 is on, even with console support off.
                if (BuildOptions.isEnabled(BuildOptions.CONSOLE_ENABLED)
                        || BuildOptions.isEnabled(17)) {
                    runConsoleMode(args);
                } else {
                    ConsoleStreams.out
                            .println("This installer can only run through a GUI.  Launching GUI Installer...");
                    runGuiMode(args);
                }
            } else {
                // An unknown mode prints the message and shows an alert. The method then returns
                // without calling shutdown, so nothing is logged or cleaned up on this path.
                ConsoleStreams.out
                        .println("The Installer was unable to determine the UI mode for this installation.  Default values were not available.  If you continue to have problems with this installer, please contact the application's vendor.");
                try {
                    iStandardDialog dialog = AlertFactory
                            .createAlert(
                                    "Installer Instantiation Error",
                                    "The Installer was unable to determine the UI mode for this installation.  Default values were not available.  If you continue to have problems with this installer, please contact the application's vendor.");
                    dialog.show();
                    // On Mac OS X with that Java version the thread sleeps five seconds after
                    // showing the alert, before run2 returns.
                    if (PlatformUtil.isMacOSX
                            && "1.3.0".equals(PlatformUtil.javaVersion))
                        Thread.sleep(5000);
                } catch (Throwable t) {
                }
            }
        } catch (Throwable t) {
            // ThreadDeath is passed on without logging. Any other throwable is printed and
            // recorded with code 96 and its text; a failure while logging is only printed.
            if (t instanceof ThreadDeath == false) {
                try {
                    t.printStackTrace(System.err);
                    System.err.flush();
                    IAStatus status = new IAStatus(
                            "Product Installer:        ");
                    status
                            .addMessage(
                                    "The Installer has failed due to an Unhandled Exception",
                                    96, t.toString());
                    IAStatusLog.getInstance().addStatus(status);
                    IAStatusLog.getInstance().write();
                } catch (Throwable t2) {
                    t2.printStackTrace();
                }
            }
            // Rethrows the original throwable, so main ends with it even after it has been logged.
            throw t;
        }
    }

    /**
     * The order is needed. Preinstaller properties are tried once before and once after the
     * command line is parsed, the command-line locale then overrides DefaultLanguage, and last
     * setLocaleFromProperties may override both.
     */
    public void initialize(String[] args) {
        // With build option 17 on, any platform other than Mac OS X gets a console message and an
        // alert, and the VM exits with -1 before anything else is loaded.
        if ((BuildOptions.isEnabled(17))
                && !PlatformUtil.isMacOSX) {
            ConsoleStreams.out
                    .println("This InstallAnywhere installer is designed to run exclusively on Mac OS X, and cannot be run on any other platform.  If you continue to have problems with this installer, please contact the application's vendor.");
            try {
                iStandardDialog dialog = AlertFactory
                        .createAlert(
                                "Installer Instantiation Error",
                                "This InstallAnywhere installer is designed to run exclusively on Mac OS X, and cannot be run on any other platform.  If you continue to have problems with this installer, please contact the application's vendor.");
                dialog.setAlertLevel(1);
                dialog.setVisible(true);
            } catch (Throwable t) {
            }
            System.exit(-1);
        }

        // Only loads while preinstallerProperties is null, so the second call below retries only
        // when this first one failed. It is skipped when the command line marks an uninstall run.
        loadPreinstallerProperties(false);
        // LaunchOptions must be filled before the second load and everything after it, since the
        // UI mode, the uninstall flag and the locale all come from here.
        LaunchOptions.processCommandLine(args);
        loadPreinstallerProperties(true);

        // A locale given on the command line replaces DefaultLanguage. setLocaleFromProperties can
        // still replace it: always in uninstall runs, and in install runs when exactly one locale
        // is listed.
        String localeString = LaunchOptions.getLocale();
        if (localeString != null) {
            locale = PlatformUtil.parseLocale(localeString);
        }

        boolean uninstallMode = false;
        // An uninstall run loads uninstaller.properties, which exits the VM with -13 if it can't
        // be read. It passes them to the Uninstaller singleton, sets the locale, and may offer the
        // restart dialog keyed on the product ID.
        if (LaunchOptions.isUnattended()) {
            loadUninstallerProperties();
            Uninstaller unin = Uninstaller.getInstance();
            unin.loadProperties(uninstallerProperties);
            setLocaleFromProperties();
            uninstallMode = true;
            String uninstallerID = unin.getProductID().toString();
            showRestartDialog(uninstallerID);
        }

        // Install runs set the locale here; uninstall runs have already done so in the block
        // above.
        if (!uninstallMode) {
            setLocaleFromProperties();
        }

    }

    /**
     * Shows only on Windows, in an uninstall run, when a file or folder named after the
     * uninstaller's product ID exists in the temp directory. Button value 1 exits the VM with -1,
     * and any other button lets the run go on.
     */
    private void showRestartDialog(String uninstallerID) {
        TempDirectory data = TempDirectory.getInstance();
        if (PlatformUtil.isWindows
                && LaunchOptions.isUnattended()
                && new File(data, uninstallerID).exists()) {
            String title = LocalizedStrings.getStringForLocale("UninstallRestart.title", locale);
            String message = LocalizedStrings.getStringForLocale("UninstallRestart.message", locale);
            iStandardDialog dialog = AlertFactory.createAlert(title, message);
            dialog.setAlertLevel(3);
            dialog.setCancelButtonVisible(true);
            dialog
                    .setCancelButtonLabel(LocalizedStrings
                            .getStringForLocale("UninstallRestart.continue", locale));
            dialog.setDefaultButtonLabel(LocalizedStrings.getStringForLocale(
                    "UninstallRestart.exit", locale));
            dialog.setVisible(true);
            if (dialog.getLastButtonPressed() == 1)
                System.exit(-1);
        }
    }

    /**
     * Called from commonLoadAndPrepare after the script is loaded, because the product name comes
     * from the installer.
     */
    private void storeInstallerVariables() {
        // The mode number indexes UiModes.names, so mode 3 stores names[3]; runConsoleMode prints
        // the same name in its banner.
        variableStore.setVariable("INSTALLER_UI", UiModes.names[LaunchOptions
                .getUiMode()]);
        // The scratch folder that actions put their temporary files in; removed at exit.
        variableStore.setVariable("INSTALLER_TEMP_DIR", TempDirectory.getInstance().getPath());
        // The product name is known once the script is read, before the banner and the paths use it.
        if (variableStore.getVariable("$PRODUCT_NAME$") == null)
            variableStore.setVariable("$PRODUCT_NAME$", installer.getProductName());
    }

    public Installer getInstaller() {
        return installer;
    }

    /**
     * Moves the shared progress monitor by seven script increments when index is below limit, and
     * does nothing otherwise. For example, index 2 with limit 5 gives 7 increments, and index 5
     * with limit 5 gives none.
     */
    private static void advanceProgress(int index, int limit) {
        if (index >= limit) {
            return;
        }
        int i = 0;
        while (i < 7) {
            ProgressMonitor.updateScriptIncrement();
            ++i;
        }
    }

    /**
     * Silent mode (4) skips resource preloading and all preflights. Console mode preflights only
     * the pre-install actions that match PreflightableConsole. GUI modes prepare panel views for
     * both action lists and move the splash progress bar.
     */
    public void runPreflightActions() {
        // Outside Mac OS X the preload runs on its own thread so that it overlaps the preflight
        // below; on Mac OS X it runs in this thread first.
        if (LaunchOptions.getUiMode() != 4) {
            if (!PlatformUtil.isMacOSX) {
                new Thread() {
                    public void run() {
                        ResourcePreloader.preload();
                    }
                }.start();
            } else {
                PlatformUtil.preloadMacResources();
            }
        }
        Vector<InstallPiece> preActions = installer.getPreInstallActions();
        if (LaunchOptions.getUiMode() == 3) {
            // runPreflight starts a thread only for actions whose class can be assigned to
            // PreflightableConsole; other pre-install actions are skipped.
            Main.runPreflight(
                    consoleClass == null ? (consoleClass = classForName("com.zerog.ia.installer.util.PreflightableConsole")) : consoleClass, preActions);
        } else if (LaunchOptions.getUiMode() == 1
                || LaunchOptions.getUiMode() == 2) {
            InstallPanelAction ipa;
            Calendar start;
            ActionPanel p;
            // The limit is the action count plus two, so every pre-install index is below it and
            // every action moves the bar. For example, 3 actions give limit 5, and each index 0 to
            // 2 advances.
            int initialStepCount = preActions.size() + 2;
            int n = 0;
            while (n < preActions.size()) {
                start = Calendar.getInstance();
                InstallPiece ip = preActions.elementAt(n);
                // A non-panel action, or a panel whose class is a subclass, gets three
                // advanceProgress calls (21 increments). A panel of exactly InstallPanelAction or
                // PlugInPanelAction gets two (14) and is not prepared.
                Main.advanceProgress(n, initialStepCount);
                if (!(ip instanceof InstallPanelAction)) {
                    Main
                            .advanceProgress(n, initialStepCount);
                } else if (ip
                        .getClass() != (installPanelActionClass == null ? (installPanelActionClass = classForName("com.zerog.ia.installer.actions.InstallPanelAction"))
                        : installPanelActionClass)
                        && ip
                        .getClass() != (plugInPanelActionClass == null ? (plugInPanelActionClass = classForName("com.zerog.ia.installer.actions.PlugInPanelAction"))
                        : plugInPanelActionClass)) {
                    // The cast holds because the instanceof test above failed, so ip is an
                    // InstallPanelAction whose concrete class is neither excluded class. Its view
                    // is prepared so the panel is ready before the wizard shows it.
                    ipa = (InstallPanelAction) ip;
                    p = (ActionPanel) ipa.getPanel();
                    Main
                            .advanceProgress(n, initialStepCount);
                    p.getView().prepare();
                }
                Main
                        .advanceProgress(n, initialStepCount);
                DebugLog
                        .log(
                                new StringBuffer()
                                        .append(
                                                "GUI LOAD TIMING: preflight '")
                                        .append(
                                                ip.getClass())
                                        .append(
                                                "' :")
                                        .append(
                                                PlatformUtil.elapsedSince(start)).toString());
                ++n;
            }
            Vector<InstallPiece> postActions = installer.getPostInstallActions();
            // For post-install actions the limit is the pre-install count, so only the first
            // post-install indexes move the bar. With 2 pre-install and 5 post-install actions,
            // indexes 0 and 1 advance, and 2 to 4 add nothing.
            initialStepCount = preActions.size();
            n = 0;
            while (n < postActions.size()) {
                start = Calendar.getInstance();
                InstallPiece ip = postActions.elementAt(n);
                Main.advanceProgress(n, initialStepCount);
                // Unlike the pre-install loop, only the exact InstallPanelAction class is excluded
                // here, so PlugInPanelAction instances do get their views prepared.
                if (!(ip instanceof InstallPanelAction)) {
                    Main
                            .advanceProgress(n, initialStepCount);
                } else if (ip
                        .getClass() != (installPanelActionClass == null ? (installPanelActionClass = classForName("com.zerog.ia.installer.actions.InstallPanelAction"))
                        : installPanelActionClass)) {
                    ipa = (InstallPanelAction) ip;
                    p = (ActionPanel) ipa.getPanel();
                    Main
                            .advanceProgress(n, initialStepCount);
                    p.getView().prepare();
                }
                Main
                        .advanceProgress(n, initialStepCount);
                DebugLog
                        .log(new StringBuffer()
                                .append(
                                        "TIMING: preflight '")
                                .append(
                                        ip.getClass())
                                .append(
                                        "' :")
                                .append(
                                        PlatformUtil.elapsedSince(start)).toString());
                ++n;
            }
        }
    }

    /**
     * A null vector does nothing. Each matching element gets its own thread, and this thread
     * pauses about half a second after each start, so preflights begin staggered rather than all
     * at once. Elements that don't match clazz are skipped.
     */
    public static void runPreflight(Class clazz, Vector v) {
        int i = 0;
        while ((v != null)
                && (i < v.size())) {
            Object o = v.elementAt(i);
            if (clazz.isAssignableFrom(o.getClass())) {
                Thread t = new Thread() {
                    Preflightable action;

                    {
                        // The instance initializer copies the loop's current element into the
                        // thread, so each thread keeps its own action after the loop moves on.
                        action = (Preflightable) o;
                    }

                    public void run() {
                        boolean done = false;
                        // Retry after freeing memory until the preflight succeeds.
                        do {
                            try {
                                // Only OutOfMemoryError is retried. Any other throwable ends just
                                // this preflight thread, and the thread that started it never
                                // hears of it.
                                action.preflight();
                                done = true;
                            } catch (OutOfMemoryError error) {
                                System.gc();
                                System.gc();
                                System.err
                                        .println(new StringBuffer().append(
                                                "*** OutOfMemoryError occurred during preflight:\n    ").append(
                                                action).toString());
                                try {
                                    Thread.sleep(250);
                                } catch (Exception e) {
                                }
                                System.gc();
                            }
                        } while (!done);
                    }
                };
                // The thread is started but never joined, so runPreflight returns while preflights
                // may still be running.
                t.start();
                try {
                    Thread.yield();
                    Thread.sleep(500);
                    Thread.yield();
                } catch (Exception e) {
                }
            }
            ++i;
        }
    }

    /**
     * Used for console and silent runs. It prepares the console installer, checks rules,
     * preflights, runs the console action manager's pre-install steps, installs, runs its
     * post-install steps, and exits through exitNormally.
     */
    private void runConsoleMode(String[] args) {
        ConsoleStreams.out
                .println(new StringBuffer()
                        .append("Preparing ").append(UiModes.names[LaunchOptions.getUiMode()])
                        .append(" Mode Installation...").toString());
        ConsoleStreams.out.println();

        Beans.setDesignTime(false);

        // The locale prompt appears only in console mode (3) with two or more locales. Silent runs
        // keep the current locale, and Mac OS X is forced to English.
        if (localeSelectable && LaunchOptions.getUiMode() == 3) {
            if (!PlatformUtil.isMacOSX)
                chooseLocale();
            else
                locale = Locale.ENGLISH;
        }

        // Must run after the locale is settled, since it loads resource bundles and the script for
        // that locale.
        boolean loaded = commonLoadAndPrepare();

        if (loaded) {
            // The header needs $PRODUCT_NAME$, which commonLoadAndPrepare has just stored.
            printHeader();

            installer.prepareConsoleInstaller();
            rulesPassed = installer.checkRules();

            // A failed rule check records status code 94 with the rules message and exits through
            // shutdown, so the steps below never run.
            if (rulesPassed == false) {
                ConsoleStreams.out.println();
                ConsoleStreams.out.println(installer.getRulesFailedMessage());
                IAStatus status = new IAStatus(
                        new StringBuffer().append("Installer:                ")
                                .append(
                                        variableStore.substitute("$PRODUCT_NAME$")).toString());
                status.addMessage("Nothing was installed on this system",
                        94, installer.getRulesFailedMessage());
                IAStatusLog.getInstance().addStatus(status);

                exitNormally(installer.getShouldRebootOnWindows());
            }

            if (PlatformUtil.isMacOS) {

                try {
                    MRJFileUtils.setDefaultFileType(new MRJOSType("TEXT"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Preflights start before the default install set is chosen and the action manager
            // runs, and the threads they start may still be working when those steps begin.
            runPreflightActions();

            Thread.yield();

            installer.checkRulesAndSetDefaultInstallSet();

            ConsoleBasedAAMgr.getInstance().initialize(installer);
            ConsoleBasedAAMgr.getInstance().runPreInstall();

            // In an uninstall run install() is skipped. Only the manager's pre- and post-install
            // steps run, over the uninstall actions that configureConsoleInstaller put in place.
            if (!LaunchOptions.isUnattended())
                installer.install();

            ConsoleBasedAAMgr.getInstance().runPostInstall();

            // Only silent mode prints the completion line.
            if (LaunchOptions.getUiMode() == 4)
                ConsoleStreams.out.println("\nInstallation Complete.");

            exitNormally(installer.getShouldRebootOnWindows());
        } else {
            // reportUiError exits the VM, so a failed load ends the run here.
            reportUiError("Unable to load and to prepare the installer in console or silent mode.");
        }
    }

    /**
     * Builds a hidden frame to parent the splash, shows the splash, and loads the installer while
     * it shows. It then checks rules, initializes the GUI action manager, preflights, and calls
     * showStepMaster, which starts the pre-install panels.
     */
    private void runGuiMode(String[] args) {

        try {
            // A failure to get the toolkit is ignored, and the run goes on with toolkit left null.
            toolkit = Toolkit.getDefaultToolkit();
        } catch (Throwable t) {
        }

        Object frame = null;
        // Mode 1 uses a plain AWT Frame and mode 2 a Swing JFrame. JFrame extends Frame, so the
        // casts to Frame below hold in both cases.
        if (LaunchOptions.getUiMode() == 1)
            frame = new Frame();
        else
            frame = new JFrame();

        ((Frame) frame).addNotify();

        Beans.setDesignTime(false);

        InstallerSplash guiSplash = createSplash(frame);

        if (guiSplash != null) {
            // With several locales the locale splash is shown, and this thread polls it every half
            // second until a locale is chosen, then loads everything in that locale. createSplash
            // returns a LocaleSplash whenever localeSelectable is true, so the casts hold.
            if (localeSelectable) {
                showSplashAndWait(guiSplash);
                while (((LocaleSplash) guiSplash).isLocaleChosen() == false) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ie) {
                        System.err.println(ie);
                    }
                }
                locale = ((LocaleSplash) guiSplash).getChosenLocale();
            } else {
                // With one locale, the splash is shown on a maximum-priority thread while this
                // thread sleeps half a second and then goes on loading.
                new Thread("showUserSplash") {
                    InstallerSplash splash;

                    {
                        splash = guiSplash;
                    }

                    public void run() {
                        setPriority(Thread.MAX_PRIORITY);
                        Main.runShowSplash(Main.this, splash);
                    }
                }
                        .start();

                Calendar stime = Calendar.getInstance();
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                DebugLog.log(new StringBuffer().append(
                        "GUI LOAD TIMING: GuiInitialize: Sleep: ").append(
                        PlatformUtil.elapsedSince(stime)).toString());

            }
        }

        Calendar start = Calendar.getInstance();
        // Loading happens while the splash is up. A false result skips every step below and ends
        // in reportUiError.
        boolean loaded = commonLoadAndPrepare();

        // The GUI initializer runs after the load, whether or not the load succeeded.
        GuiInitializer.initialize();

        DebugLog
                .log(new StringBuffer()
                        .append("GUI LOAD TIMING: GuiInitialize: commonLoadAndPrepareInstaller: ").append(
                                PlatformUtil.elapsedSince(start)).toString());

        if (loaded) {
            start = Calendar.getInstance();
            rulesPassed = installer.checkRules();
            DebugLog.log(new StringBuffer().append(
                    "GUI LOAD TIMING: check Rules: ").append(
                    PlatformUtil.elapsedSince(start)).toString());

            // When rules fail, the GUI installer is prepared here, before
            // finishInstantiatingInstaller is told the failed result.
            if (!rulesPassed) {
                start = Calendar.getInstance();
                prepareGui((Frame) frame, guiSplash);
                DebugLog
                        .log(new StringBuffer().append(
                                "GUI LOAD TIMING: prepare GUI Installer: ")
                                .append(
                                        PlatformUtil.elapsedSince(start)).toString());
            }

            start = Calendar.getInstance();
            // Gets the rule result, so the installer is finished differently when rules failed.
            installer.finishInstantiatingInstaller(rulesPassed);
            // As in console mode, the default install set is the one to install until the user chooses.
            installer.checkRulesAndSetDefaultInstallSet();
            DebugLog
                    .log(new StringBuffer().append(
                            "GUI LOAD TIMING:  finishInstantiatingInstaller: ").append(
                            PlatformUtil.elapsedSince(start)).toString());

            if (PlatformUtil.isMacOS) {

                try {
                    MRJFileUtils.setDefaultFileType(new MRJOSType("TEXT"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            start = Calendar.getInstance();
            // The action manager is given the installer before preflight and before
            // showStepMaster, which calls its runPreInstall.
            AAMgr.getInstance().initialize(installer);
            DebugLog.log(new StringBuffer().append(
                    "GUI LOAD TIMING:  initAAMgr: ").append(
                    PlatformUtil.elapsedSince(start)).toString());

            start = Calendar.getInstance();
            runPreflightActions();
            DebugLog
                    .log(new StringBuffer().append(
                            "GUI LOAD TIMING: preflight Installer Resources: ").append(
                            PlatformUtil.elapsedSince(start)).toString());

            start = Calendar.getInstance();
            showStepMaster((Frame) frame, guiSplash);
            DebugLog.log(new StringBuffer().append(
                    "GUI LOAD TIMING: show Step Master: ").append(
                    PlatformUtil.elapsedSince(start)).toString());

        } else {
            reportUiError("Unable to load and to prepare the installer in GUI mode.");
        }
    }

    /**
     * Writes a line of '=' signs, the message, a row of '-' signs as long as the message, and two
     * blank lines. An empty message gets no dashes, only the blank lines.
     */
    private static void printBanner(String msg) {
        ConsoleStreams.out
                .println("===============================================================================");
        ConsoleStreams.out.println(msg);
        int i = 0;
        while (i < msg.length()) {
            ConsoleStreams.out.print("-");
            ++i;
        }
        ConsoleStreams.out.println();
        ConsoleStreams.out.println();
    }

    /**
     * Returns false only when the script can't be read. A mode the installer does not support ends
     * the VM through checkUiSupport instead.
     */
    private boolean commonLoadAndPrepare() {
        Calendar start = Calendar.getInstance();
        // Both loaders take the locale chosen so far, so the locale must be settled before this
        // call; the strings used later come from these bundles.
        ExternalPropertyLoader.initialize(locale);
        LocalizedStrings.loadBundles(locale);

        DebugLog
                .log(new StringBuffer().append(
                        "GUI LOAD TIMING: commonLoadAndPrepareInstaller: creating resource bundles :").append(
                        PlatformUtil.elapsedSince(start)).toString());

        // An uninstall run also loads installvariables.properties and rewires the installer. Mode
        // 3 gets the console setup, and every other mode, silent included, gets the GUI setup.
        if (LaunchOptions.isUnattended()) {
            installer = loadInstallerScript();
            loadInstallVariables();
            if (LaunchOptions.getUiMode() == 3)
                configureConsoleInstaller(installer);
            else
                configureGuiInstaller(installer);
        } else {
            Calendar s1 = Calendar.getInstance();
            installer = loadInstallerScript();
            DebugLog
                    .log(new StringBuffer().append(
                            "GUI LOAD TIMING: commonLoadAndPrepareInstaller: loadInstallerFromScript :").append(
                            PlatformUtil.elapsedSince(s1)).toString());
        }

        // A null installer means the script resource was missing or failed to parse;
        // loadInstallerScript has already printed why.
        if (installer == null) {
            System.err.println("Unable to instantiate the installer.");
            return false;
        }

        // The UI support flags are checked only after the configure methods above have set them
        // for uninstall runs.
        checkUiSupport();

        start = Calendar.getInstance();
        // Magic folder paths are set up before the installer variables and command-line properties
        // are stored.
        MagicFolder.setInitializePaths(installer, true);
        MagicFolder.initializeAllMagicFolderPaths();

        storeInstallerVariables();

        // Command-line properties are added after the installer variables above have been stored.
        variableStore.addVariables(LaunchOptions.getProperties());

        // The custom-code zip size is copied only when preinstaller properties exist; a missing
        // key stores the string "-1".
        if (preinstallerProperties != null) {
            String sizeValue = preinstallerProperties.getProperty(
                    "ia.custom.code.zip.size", "-1");
            variableStore.setVariable("$IA_CUSTOM_CODE_ZIP_SIZE$",
                    sizeValue);
        }

        // The chosen install set may be null when no such variable was set; InstallSetChooser gets
        // that value as it is.
        String chosenSet = (String) variableStore.getVariable("$CHOSEN_INSTALL_SET$");
        InstallSetChooser.chooseInstallSet(installer, chosenSet);

        DebugLog
                .log(new StringBuffer().append(
                        "GUI LOAD TIMING: commonLoadAndPrepareInstaller: misc variable and install set init :").append(
                        PlatformUtil.elapsedSince(start)).toString());

        return true;
    }

    /**
     * Of all the uninstall events, only a failure is acted on: it shows an error and exits the VM
     * with -13 through onUninstallError.
     */
    private void registerUninstallListener() {
        uninstallListener = new UninstallListener() {
            public void uninstallStarted(UninstallEvent event) {
            }

            public void uninstallProgressed(UninstallEvent event) {
            }

            public void uninstallCancelled(UninstallEvent event) {
            }

            public void uninstallCommitted(UninstallEvent event) {
            }

            public void uninstallFailed(UninstallEvent event) {
                Main.onUninstallError();
            }

            public void uninstallFinished(UninstallEvent event) {
                // every run goes on to the post-uninstall actions (in a window, the progress
                // panel moves on to their panels) and exits after them
            }
        };
        Uninstaller.getInstance().addListener(uninstallListener);
    }

    /**
     * Actions are swapped before setInstallLabels, because the labels are built from the pre- and
     * post-install lists, which at that point hold the uninstall actions.
     */
    private void configureGuiInstaller(Installer installer) {
        useUninstallActions(installer);
        setInstallLabels(installer);
        registerUninstallListener();
        Uninstaller.getInstance().loadProperties(
                uninstallerProperties);
        configureFrame(installer);
        // Installs an empty install set as the default for the uninstall run.
        installer.setDefaultInstallSet(new InstallSet());
    }

    /**
     * The console and silent support flags are set before checkUiSupport runs, so an uninstall run
     * in mode 3 or 4 passes that check.
     */
    private void configureConsoleInstaller(Installer installer) {
        installer.setSupportsConsoleUI(true);
        installer.setSupportsSilentUI(true);
        useUninstallActions(installer);
        registerUninstallListener();
        Uninstaller.getInstance().loadProperties(
                uninstallerProperties);
        installer.setDefaultInstallSet(new InstallSet());
    }

    /**
     * Reads installvariables.properties from the classpath and copies every key into the variable
     * store as a string. A missing file is only logged. A read error prints a notice, and any keys
     * read before it are still copied.
     */
    private void loadInstallVariables() {
        String file = "installvariables.properties";
        Properties prop = new Properties();
        InputStream is = ClassLoader.getSystemResourceAsStream(file);

        if (is == null) {
            DebugLog.logInfo("Did not detect installvariables.properties file");
        } else {
            try {
                prop.load(is);
            } catch (IOException ioe) {
                System.err.println("Not initializing variables from installer.");
            }
            Enumeration keys = prop.keys();

            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                String value = (String) prop.get(key);
                VariableStore.getInstance().setVariable(key, value);
            }
        }
    }

    /**
     * From here on, the install-action lists the runs use hold the uninstall actions.
     */
    private void useUninstallActions(Installer installer) {
        installer.setPreInstallActions(installer.getPreUninstallActions());
        installer.setPostInstallActions(installer.getPostUninstallActions());
    }

    /**
     * Builds the step labels: an intro label for the pre panels, the uninstalling step, then a
     * completion label for the post panels. Each group's first panel gets option 2 and the rest
     * option 3. Pre panels use index 0; post panels use the index of the completion label.
     */
    private void setInstallLabels(Installer installer) {
        // Worked example: pre actions [non-panel, A, B] and post [C, D]. A gets option 2 and index
        // 0, i=1; B gets option 3 and index 0. The uninstalling label takes index 1, i=2. C adds
        // the completion label at index 2, i=3, so C and D get index 2. With no pre panels, the
        // completion label sits at index 1.
        Vector installLabels = new Vector();
        int i = 0;
        boolean first = false;
        Enumeration e = installer.getPreInstallActions().elements();
        while (e.hasMoreElements()) {
            Object o = e.nextElement();
            if (o instanceof InstallPanelAction) {
                if (!first) {
                    installLabels.addElement(LocalizedStrings
                            .getString("IntroAction.stepTitle"));
                    first = true;
                    ((InstallPanelAction) o)
                            .setLabelOption(2);
                    i++;
                } else {
                    ((InstallPanelAction) o)
                            .setLabelOption(3);
                }
                ((InstallPanelAction) o).setLabelIndex(0);
            }
        }
        // Records the index at which the uninstalling label will be stored, which is also the
        // progress panel's label index set at the end.
        int innerStart = i;
        addLabel(installLabels, "UnInstallerFrame.labelStr1");
        i++;

        first = false;
        e = installer.getPostInstallActions().elements();
        while (e.hasMoreElements()) {
            InstallPiece installPiece = (InstallPiece) e.nextElement();
            if (installPiece instanceof InstallPanelAction) {
                if (!first) {
                    installLabels.addElement(LocalizedStrings
                            .getString("UFinal.completeLbl"));
                    first = true;
                    ((InstallPanelAction) installPiece)
                            .setLabelOption(2);
                    i++;
                } else {
                    ((InstallPanelAction) installPiece)
                            .setLabelOption(3);
                }
                ((InstallPanelAction) installPiece).setLabelIndex(i - 1);
            }
        }
        installer.setInstallLabels(installLabels);
        installer
                .setInstallProgressLabelOption(2);
        installer.setInstallProgressLabelIndex(innerStart);
    }

    /**
     * Marks all four UI kinds as supported, then copies the uninstaller's look onto the frame
     * configuration. The background image is used only when a path is given. Decoration type -1
     * from the uninstaller falls back to 2.
     */
    private void configureFrame(Installer installer) {
        InstallFrameConfigurator frameConfig = installer
                .getInstallFrameConfigurator();
        Uninstaller unin = Uninstaller.getInstance();

        installer.setSupportsAWTUI(true);
        installer.setSupportsSwingUI(true);
        installer.setSupportsConsoleUI(true);
        installer.setSupportsSilentUI(true);

        String backgroundImagePath = unin.getBackgroundImagePath();
        frameConfig.setUseBackgroundImage(backgroundImagePath != null);
        if (backgroundImagePath != null) {
            frameConfig.setBackgroundImagePath(backgroundImagePath);
            frameConfig.setBackgroundImageName(unin
                    .getBackgroundImageName());
        }
        int installFrameConfigurator_decorationType;
        int uninstaller_decorationType = unin.getDecorationType();
        if (uninstaller_decorationType != -1) {
            installFrameConfigurator_decorationType = uninstaller_decorationType;
        } else {
            installFrameConfigurator_decorationType = 2;
        }
        frameConfig
                .setDecorationType(installFrameConfigurator_decorationType);
        frameConfig.setBevelDecoration(unin.getBevelDecoration());

        // Type 2 takes the label background and the three label icons, each only when its path is
        // set. Type 1 takes the panel and progress images instead. Any other type gets nothing
        // more.
        if (frameConfig.getDecorationType() == 2) {
            String labelBackgroundImagePath = unin
                    .getLabelBackgroundImagePath();
            if (labelBackgroundImagePath != null) {
                frameConfig.setUseLabelBackgroundImage(true);
                frameConfig
                        .setLabelBackgroundImagePath(labelBackgroundImagePath);
                frameConfig
                        .setLabelBackgroundImageName(unin
                                .getLabelBackgroundImageName());
            }

            String currentLabelIconPath = unin.getCurrentLabelIconPath();
            if (currentLabelIconPath != null) {
                frameConfig.setCurrentLabelIconPath(currentLabelIconPath);
                frameConfig
                        .setCurrentLabelIconName(unin
                                .getCurrentLabelIconName());
            }

            String futureLabelIconPath = unin.getFutureLabelIconPath();
            if (futureLabelIconPath != null) {
                frameConfig.setFutureLabelIconPath(futureLabelIconPath);
                frameConfig
                        .setFutureLabelIconName(unin
                                .getFutureLabelIconName());
            }

            String previousLabelIconPath = unin.getPreviousLabelIconPath();
            if (previousLabelIconPath != null) {
                frameConfig
                        .setPreviousLabelIconPath(previousLabelIconPath);
                frameConfig.setPreviousLabelIconName(unin
                        .getPreviousLabelIconName());
            }
        } else if (frameConfig.getDecorationType() == 1) {

            String panelImagePath = unin.getPanelImagePath();
            if (panelImagePath != null) {
                installer.setPanelImagePath(panelImagePath);
                installer.setPanelImageName(unin.getPanelImageName());
            }

            String installProgressImagePath = unin
                    .getInstallProgressPanelImagePath();
            // With a progress image path, image option 1 and the image are set; without one,
            // option 2 is set.
            if (installProgressImagePath != null) {
                installer
                        .setInstallProgressImageOption(1);
                installer
                        .setInstallProgressImagePath(installProgressImagePath);
                installer.setInstallProgressImageName(unin
                        .getInstallProgressPanelImageName());
            } else {
                installer
                        .setInstallProgressImageOption(2);
            }
        }
    }

    /**
     * Adds the localized string for key; the index it lands at is the Vector's size before the
     * call.
     */
    private static void addLabel(Vector v, String key) {
        v.addElement(LocalizedStrings.getString(key));
    }

    /**
     * Pads the product name with spaces so that name plus tag fill 79 characters. For a
     * 20-character name and the 46-character tag, 13 spaces are added. If name and tag together
     * are longer than 79, nothing is padded and the line runs long.
     */
    private void printHeader() {
        String shortenedTwoLinesString = variableStore
                .substitute("$PRODUCT_NAME$");
        String tag = "(created with InstallAnywhere by Example Corp)";

        int diff = 79 - shortenedTwoLinesString.length() - tag.length();
        int i = 0;
        while (i < diff) {
            shortenedTwoLinesString = new StringBuffer().append(
                    shortenedTwoLinesString).append(" ").toString();
            ++i;
        }
        shortenedTwoLinesString += tag;

        printBanner(shortenedTwoLinesString);
    }

    /**
     * Lists only the tree's leaf locales. The default choice is the index of the current locale's
     * display name, or -1 when it is not among the leaves.
     */
    private void chooseLocale() {
        printBanner("Choose Locale...");

        LocaleTree tree = new LocaleTree(locales);

        LocaleNode[] locs = tree.getNodes();
        String currentDisplayName = LocaleNodeLookup.find(tree.currentLocale).displayName;

        Vector strings = new Vector(locs.length);

        int defaultLoc = -1;

        LocaleNode[] leaves = tree.getLeaves(locs);
        for (int i = 0; i < leaves.length; i++) {
            strings.addElement(leaves[i].displayName);
        }
        defaultLoc = strings.indexOf(currentDisplayName);

        int selection = 0;

        try {
            // Console output is turned off while the prompt is read and on again afterwards.
            ConsoleStreams.setEnabled(false);
            selection = ConsolePrompter.getInstance().createChoiceListAndGetValue(
                    "CHOOSE LOCALE BY NUMBER", strings, defaultLoc);
            ConsoleStreams.setEnabled(true);
        } catch (PreviousRequestException pre) {
        }

        // If the prompt throws PreviousRequestException, selection stays 0 and the first leaf
        // locale is used.
        locale = leaves[selection].locale;
        System.err.println(new StringBuffer().append(
                "Selected Locale = ").append(
                leaves[selection].displayName).toString());
    }

    /**
     * Three cases. In an install run with preinstaller properties, the splash named by SplashName
     * is used, and its progress bar feeds ProgressMonitor. In an install run without them, the
     * default splash is used. In any other run, the splash path comes from uninstaller.properties.
     * Any Exception, such as a null properties object, falls back to the default splash.
     */
    private InstallerSplash createSplash(Object parent) {
        InstallerSplash guiSplash = null;
        try {
            if (!LaunchOptions.isUnattended()
                    && preinstallerProperties != null) {
                String splashPath = preinstallerProperties
                        .getProperty("SplashName");
                if (localeSelectable)
                    guiSplash = SplashFactory.createLocaleSplash(ImageLoader
                            .load(splashPath), locales, (Frame) parent);
                else
                    guiSplash = SplashFactory.createSplash(ImageLoader
                            .load(splashPath), true, PlatformUtil.isWindows, (Frame) parent);
                ProgressMonitor.setProgressBar(guiSplash.getProgressBar());
            } else if (!LaunchOptions.isUnattended()
                    && uninstallerProperties == null) {
                guiSplash = createDefaultSplash(parent);
            } else {
                String s = PlatformUtil.joinPath(
                        uninstallerProperties
                                .getProperty("defaultUserSplashPath"),
                        uninstallerProperties
                                .getProperty("defaultUserSplashName"));

                guiSplash = SplashFactory.createSplash(ImageLoader.load(s), true,
                        PlatformUtil.isWindows, (Frame) parent);
            }
        } catch (Exception ex) {
            System.err
                    .println(new StringBuffer()
                            .append("Main: falling back to default splash image path ").append(
                            ex).toString());
            guiSplash = createDefaultSplash(parent);
        }
        return guiSplash;
    }

    /**
     * Loads the default splash image and returns a locale splash only in an install run with
     * several locales; otherwise it returns a plain splash.
     */
    private InstallerSplash createDefaultSplash(Object parent) {
        String s = PlatformUtil.joinPath(Installer.getDefaultUserSplashPath(),
                Installer.getDefaultUserSplashName());
        if (!LaunchOptions.isUnattended() && localeSelectable)
            return SplashFactory.createLocaleSplash(ImageLoader.load(s), locales,
                    (Frame) parent);
        else
            return SplashFactory.createSplash(ImageLoader.load(s), true, PlatformUtil.isWindows, (Frame) parent);
    }

    /**
     * Loads only in install runs and only once, since a loaded object stops later calls. The
     * locale is set from DefaultLanguage, "en" if the key is absent. Any exception resets the
     * field to null, so a later call can try again.
     */
    private void loadPreinstallerProperties(boolean isAfter) {
        InputStream is = null;

        if (!LaunchOptions.isUnattended()
                && preinstallerProperties == null) {
            preinstallerProperties = new Properties();
            try {
                is = PlatformUtil
                        .openResource("preinstaller.properties", isAfter);
                preinstallerProperties.load(is);
                locale = new Locale(preinstallerProperties
                        .getProperty("DefaultLanguage", "en"), "", "");
                LocalizedStrings.setLocale(locale);
            } catch (Exception ex) {
                System.err.println("preinstaller.properties not found.");
                preinstallerProperties = null;

            } finally {
                try {
                    if (is != null)
                        is.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Prints the localized error and shows an alert with an empty body. Any failure while showing
     * it is ignored, and the VM always exits with -13.
     */
    private static void exitOnUninstallError() {
        String title = LocalizedStrings.getString("UnInstaller.exceptionStr");
        ConsoleStreams.err.println(title);
        try {
            iStandardDialog dialog = AlertFactory.createAlert(title, "");
            dialog.show();
            if (PlatformUtil.isMacOSX
                    && "1.3.0".equals(PlatformUtil.javaVersion))
                Thread.sleep(5000);
        } catch (Throwable t) {
        }
        System.exit(-13);
    }

    /**
     * Loads only in uninstall runs and only once. The defaultlocale property sets both the string
     * bundles and the locale field. An IOException prints a notice and exits the VM with -13.
     */
    private void loadUninstallerProperties() {
        if (LaunchOptions.isUnattended()
                && uninstallerProperties == null) {
            uninstallerProperties = new Properties();
            InputStream is = null;
            try {
                is = PlatformUtil
                        .openUninstallerResource("uninstaller.properties");
                uninstallerProperties.load(is);
                LocalizedStrings
                        .setLocale(new Locale(uninstallerProperties
                                .getProperty("defaultlocale"), ""));

                locale = new Locale(uninstallerProperties
                        .getProperty("defaultlocale"), "");

            } catch (IOException ex) {
                System.err.println("uninstaller.properties not found.");
                uninstallerProperties = null;
                exitOnUninstallError();
            } finally {
                try {
                    // A failure to close, including a null stream when opening failed, is ignored.
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * In uninstall runs the locale comes from the "locale" property, or from the Uninstaller when
     * that key is absent, and no choice is offered. In install runs without preinstaller
     * properties, nothing changes.
     */
    private void setLocaleFromProperties() {
        if (LaunchOptions.isUnattended()) {
            localeSelectable = false;
            if (uninstallerProperties != null
                    && uninstallerProperties.getProperty("locale") != null)
                locale = PlatformUtil
                        .parseLocale(uninstallerProperties.getProperty("locale"));
            else
                locale = Uninstaller.getInstance().getLocale();
        } else if (preinstallerProperties != null) {
            locales = filterLocales(parseLocales((String) preinstallerProperties
                    .get("Locales")));
            // Two or more locales let the user choose. Exactly one is used at once. If filtering
            // removed them all, the array is empty, nothing is offered and the current locale
            // stays.
            localeSelectable = locales.length >= 2;
            if (locales.length == 1)
                locale = locales[0];
        }
    }

    /**
     * With option 15, drops the listed locales. The returned array holds only the locales kept.
     * Any exception returns the input unchanged.
     */
    private static Locale[] filterLocales(Locale[] input) {
        // Compares each Locale's toString form, such as "pt_BR", against the fixed list. For
        // example, [en, fr, pt_BR] becomes [en, fr], and order is kept.
        if (BuildOptions.isEnabled(15)) {
            try {
                Locale[] filtered = new Locale[input.length];
                int i = 0;
                int j = 0;
                Locale l = null;
                while (i < input.length) {
                    l = input[i];
                    if (!l
                            .toString().equals(
                                    "eu")
                            && !l
                            .toString().equals(
                                    "pt_BR")
                            && !l
                            .toString().equals(
                                    "ca")
                            && !l
                            .toString().equals(
                                    "fr_CA")
                            && !l
                            .toString().equals(
                                    "cs")
                            && !l
                            .toString().equals(
                                    "da")
                            && !l
                            .toString().equals(
                                    "nl")
                            && !l
                            .toString().equals(
                                    "fi")
                            && !l
                            .toString().equals(
                                    "el")
                            && !l
                            .toString().equals(
                                    "hu")
                            && !l
                            .toString().equals(
                                    "in")
                            && !l
                            .toString().equals(
                                    "ko")
                            && !l
                            .toString().equals(
                                    "no")
                            && !l
                            .toString().equals(
                                    "pl")
                            && !l
                            .toString().equals(
                                    "pu")
                            && !l
                            .toString().equals(
                                    "ru")
                            && !l
                            .toString().equals(
                                    "sk")
                            && !l
                            .toString().equals(
                                    "sl")
                            && !l
                            .toString().equals(
                                    "th")
                            && !l
                            .toString().equals(
                                    "tr")
                            && !l
                            .toString().equals(
                                    "zh")) {
                        filtered[(j++)] = l;
                    }
                    ++i;
                }
                // Trims the work array to the j locales kept, so the result has no null slots.
                Locale[] kept = new Locale[j];
                System.arraycopy(filtered, 0, kept, 0, j);
                return kept;
            } catch (Exception e) {
            }
        }
        return input;
    }

    /**
     * A null or blank string, or build option 10, gives a single English locale. Otherwise the
     * string is split on spaces and tabs, and each token goes through PlatformUtil.parseLocale.
     * For example, "en fr\tde" gives three locales, and duplicates are kept.
     */
    private static Locale[] parseLocales(String localeString) {
        if ((localeString == null)
                || (localeString.trim().equals(""))
                || (BuildOptions.isEnabled(10))) {
            return new Locale[]{new Locale("en", "")};
        }

        StringTokenizer tokenizer = new StringTokenizer(localeString, " \t");
        Vector strings = new Vector();

        while (tokenizer.hasMoreElements()) {
            strings.addElement(tokenizer.nextElement());
        }

        Locale ret[] = new Locale[strings.size()];

        for (int i = 0; i < strings.size(); i++) {
            String localeName = (String) strings.elementAt(i);
            ret[i] = PlatformUtil
                    .parseLocale(localeName);
        }

        return ret;

    }

    /**
     * The splash is shown only when rules have passed so far and a splash exists. The half-second
     * pause happens either way.
     */
    private void showSplashAndWait(InstallerSplash guiSplash) {
        if (rulesPassed && guiSplash != null)
            guiSplash.setVisible(true);

        try {
            Thread.yield();
            Thread.sleep(500);
            Thread.yield();
        } catch (Exception e) {
        }
    }

    /**
     * Sets the splash bar five steps below its maximum, so a maximum of 100 shows 95. It then logs
     * the launch time and builds the GUI installer on the given frame.
     */
    private void prepareGui(Frame f, InstallerSplash guiSplash) {
        if (guiSplash != null) {

            ProgressBar progressIndicator = guiSplash.getProgressBar();
            progressIndicator.setValue(progressIndicator.getMaximum() - 5);

        }
        DebugLog.log("MAIN: fullLaunchTime :" + PlatformUtil.elapsedSince(startTime));
        installer.prepareGUIInstaller(f);
    }

    /**
     * Polls every half second until the splash is visible, so when a splash exists this method
     * waits for it to be shown. It then prepares the GUI and starts the action manager's
     * pre-install steps with the splash.
     */
    private void showStepMaster(Frame f, InstallerSplash guiSplash) {
        Calendar start = Calendar.getInstance();

        if (guiSplash != null) {
            while (guiSplash.isVisible() == false) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    System.err.println(ie);
                }
            }
        }

        DebugLog
                .log(new StringBuffer().append(
                        "showStepMaster: sleepHackSection :").append(
                        PlatformUtil.elapsedSince(start)).toString());

        start = Calendar.getInstance();
        prepareGui(f, guiSplash);
        DebugLog
                .log(new StringBuffer()
                        .append("showStepMaster: prepareGUIInstaller :").append(
                                PlatformUtil.elapsedSince(start)).toString());

        start = Calendar.getInstance();
        AAMgr.getInstance().runPreInstall(guiSplash);
        DebugLog
                .log(new StringBuffer()
                        .append(" showStepMasterAAMgr.getInstance().runPreInstall: :").append(
                                PlatformUtil.elapsedSince(start)).toString());
    }

    /**
     * Looks for the script on the classpath first. Uninstall runs then try a file of the same name
     * next to the location found for Uninstaller.class. A missing script or a parse error returns
     * null.
     */
    private static Installer loadInstallerScript() {
        String scriptName = "InstallScript.iap_xml";

        InputStream is = ClassLoader.getSystemResourceAsStream(scriptName);

        if (is == null) {
            if (LaunchOptions.isUnattended()) {
                try {
                    String mainClassLocation = PlatformUtil
                            .findResourceLocation("com/zerog/ia/installer/Uninstaller.class");
                    String unpackedDir = new File(mainClassLocation)
                            .getParent();
                    File scriptFile = new File(unpackedDir, scriptName);
                    is = new FileInputStream(scriptFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println(e);
                    System.err
                            .println("Direct loading for presumed pure java uninstaller script failed.");
                }
            }
        }

        if (is == null) {
            System.err
                    .println("Couldn't find the InstallScript to run the installer from!");
            return null;
        }

        try {
            return InstallScriptReader.read(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The exit listener is registered first. Each mode is then checked against the installer's
     * support flags, and an unsupported mode goes to reportUiError, which exits. Modes outside 1
     * to 4 are not checked.
     */
    private void checkUiSupport() {
        registerInstallListener();

        String uiMessage = null;

        switch (LaunchOptions.getUiMode()) {
            case 1:
                if (!installer.getSupportsAWTUI())
                    uiMessage = LocalizedStrings
                            .getString("Installer.uiSupportError.message.narrative");
                break;
            case 2:
                // Mode 2 fails only on Mac OS X, and only when neither Swing nor AWT is supported.
                if (!installer.getSupportsSwingUI()
                        && !installer.getSupportsAWTUI()
                        && PlatformUtil.isMacOSX)
                    uiMessage = LocalizedStrings
                            .getString("Installer.uiSupportError.message.narrative");
                break;
            case 3:
                if (!installer.getSupportsConsoleUI()) {
                    uiMessage = LocalizedStrings
                            .getString("Installer.uiSupportError.message.narrative");
                }
                break;
            case 4:
                if (!installer.getSupportsSilentUI())
                    uiMessage = LocalizedStrings
                            .getString("Installer.uiSupportError.message.narrative");
                break;
        }

        if (null != uiMessage) {
            reportUiError(uiMessage);
        }

        // These steps run only when the UI check passed, since reportUiError never returns.
        IAStatusLog.setInstaller(installer);
        installer.checkAuthorization();
        installer.getExternalPropertyLoader().loadProperties();
    }

    /**
     * Any exit the installer signals is routed to shutdown with the event's exit code and reboot
     * flag, through the static runShutdown bridge.
     */
    private void registerInstallListener() {
        installListener = new InstallExitListener() {

            public void installerExiting(InstallExitEvent event) {
                Main.runShutdown(Main.this, event.exitCode, event.takeRebootAction);
            }
        };
        installer.addInstallListener(installListener);
    }

    /**
     * Written to System.err by run2 before any mode is chosen.
     */
    public static void printVersion(PrintStream out, String[] args) {
        out
                .println(
                        "__________________________________________________________________________");
        out.println();
        out
                .println(new StringBuffer().append("InstallAnywhere ").append(
                        Installer.getVersionString()).toString());

        PlatformUtil.printEnvironment(out, args);
    }

    /**
     * Passes 0 as the exit code; in install runs the VM exit value still comes from the status log
     * in shutdown.
     */
    private void exitNormally(boolean bTakeRebootAction) {
        shutdown(0, bTakeRebootAction);
    }

    /**
     * Prints the error and shows a dialog unless the run is console or silent on a headless
     * non-Mac system. It then records the error as fatal in the status log, so that the exit value
     * tells of the failure, shuts down with -10 and never returns.
     */
    private void reportUiError(String errMsg) {
        System.err.println(errMsg);
        String title = LocalizedStrings.getString("Installer.uiSupportError.message.label");
        String bodyText = LocalizedStrings.getString("Installer.uiSupportError.message.title");

        // Outside Mac OS the message also goes to the console error stream inside a banner.
        if (!PlatformUtil.isMacOS) {
            ConsoleStreams.err
                    .println("=======================================================");
            ConsoleStreams.err.println();
            ConsoleStreams.err.println(title);
            ConsoleStreams.err.println();
            ConsoleStreams.err.println(errMsg);
            ConsoleStreams.err.println();
            ConsoleStreams.err
                    .println("=======================================================");

        }

        boolean displayErrorUI;

        // The dialog is skipped only for console or silent runs on a headless system that is not
        // Mac OS X. For example, a silent run on a headless Linux box prints only, while a GUI
        // run, or a console run on Mac OS X, gets the dialog.
        displayErrorUI = !(((LaunchOptions.getUiMode() == 3) || (LaunchOptions
                .getUiMode() == 4))
                && !PlatformUtil.isMacOSX && PlatformUtil.isHeadless);

        if (displayErrorUI) {
            try {
                iStandardDialog error = AlertFactory.createDetailedAlert(bodyText,
                        title, errMsg);
                error.setAlertLevel(1);
                error.setVisible(true);
                if (PlatformUtil.isMacOSX
                        && "1.3.0".equals(PlatformUtil.javaVersion))
                    Thread.sleep(5000);
            } catch (Throwable t) {
            }
        }

        IAStatusLog.getInstance().addStatus(new IAStatus(errMsg, IAStatus.FATAL_ERROR));
        shutdown(-10, false);
    }

    /**
     * The order matters: the exit listener is detached, variables are stored, the log is written,
     * the registry committed and temp directories cleaned, all before the VM exits. In install
     * runs the exit value comes from the status log; only uninstall runs exit with exitCode.
     */
    private void shutdown(int exitCode, boolean bTakeRebootAction) {
        System.out.println("(X) begin");
        if (installer != null)
            installer.removeInstallListener(installListener);

        if (!LaunchOptions.isUnattended()) {
            System.out.println("(X) storing variable snapshot manager");
            // The variable snapshot is stored only in install runs.
            VariableSnapshotManager.getInstance(installer).store();
        }

        if (LaunchOptions.isUnattended()) {
            Uninstaller.getInstance().removeListener(uninstallListener);
        }

        try {
            // An IOException while storing replay variables is printed, and shutdown goes on.
            if (ReplayVariableManager.getInstance()
                    .getEnabled()) {
                System.out.println("(X) storing replay variable manager");
                ReplayVariableManager.getInstance().store();
            }

        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // The status log and the registry are each written inside their own catch so that a
        // failure in one never skips the later cleanup and exit steps. The uninstaller leaves the
        // install log as the install wrote it.
        try {
            if (!LaunchOptions.isUnattended()) {
                IAStatusLog.getInstance().write();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            System.gc();
        }

        try {
            if (!RegistryManager.getInstance().committed) {
                System.out.println("(X) commiting registry");
                RegistryManager.getInstance().commit();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            System.gc();
        }

        System.out.println("(X) cleaning up temporary directories");
        // Temporary directories are removed in every run before the mode-specific cleanup below.
        TempDirectory.cleanUpAll();

        boolean shouldTakeRebootAction = bTakeRebootAction;
        if (!LaunchOptions.isUnattended()) {
            // Cleanup targets the parent folder of the common directory. It runs only when
            // needsCleanup agrees, and a FileNotFoundException is printed without stopping the
            // exit.
            if (needsCleanup()) {
                File commonDir = Installer.getCommonDirectory();
                if (commonDir == null) {
                    System.err
                            .println("Unable to locate the common directory in order to do cleanup.");
                } else {
                    String parent = commonDir.getParent();
                    CleanupDirectory c = new CleanupDirectory(parent);

                    try {
                        CleanupUtil
                                .cleanUp2(c.getPaths(true), bTakeRebootAction);
                    } catch (FileNotFoundException ex) {
                        System.err.println("Unable to clean up due to: ");
                        ex.printStackTrace();
                    }
                }
            }
            System.out.println("(X) end");
            try {
                // If reading the exit value throws, the VM exits with -1 instead.
                System.exit(IAStatusLog.getInstance().getExitValue());
            } catch (Throwable t) {
                System.exit(-1);
            }

        } else {
            System.err.println("Cleanup call location two:");
            System.err
                    .println(new StringBuffer().append(
                            "Uninstaller.getInstance().isCommitted()").append(
                            Uninstaller.getInstance().isCommitted()).toString());
            System.err
                    .println(new StringBuffer().append(
                            "ninstaller.getInstance().isFullUninstall()").append(
                            Uninstaller.getInstance().isFullUninstall()).toString());
            // Leftover paths are cleaned only after a committed full uninstall. A partial
            // uninstall leaves the tree in place; the install log goes first when the project's
            // "Uninstall removes the install log" is on.
            if (Uninstaller.getInstance().isCommitted()
                    && Uninstaller.getInstance().isFullUninstall()) {
                File installLog = IAStatusLog.getInstance().getLogFile();
                // The install log is deleted only when the installer's setting asks for it and the
                // log file is known.
                if (installer.getInstallLogUninstall() && installLog != null) {
                    installLog.delete();
                }
                try {
                    CleanupUtil
                            .cleanUp2(Uninstaller
                                    .getInstance()
                                    .getUnremovablePaths(), shouldTakeRebootAction);
                } catch (FileNotFoundException ex) {
                    System.err.println("Unable to clean up due to: ");
                    ex.printStackTrace();
                }
            }
            // Uninstall runs exit with the code passed in, so a failed UI check gives -10 here.
            System.exit(exitCode);
        }

        try {
            Thread.sleep(1000);
        } catch (Throwable t) {
        }

        // Wait here until the VM terminates.
        while (true) {
        }
    }

    /**
     * Only the exact lower-case "true" counts, so "TRUE", or an unset variable, gives false.
     */
    public static boolean isMergeModule() {
        String isMergeModule = VariableStore.getInstance().substitute(
                "$MERGE_MODULE$");

        return "true".equals(isMergeModule);
    }

    /**
     * Cleanup runs only outside debug mode, outside Mac OS X, when the self-extractor location
     * exists, and when the run is not a merge module; all four must hold.
     */
    private static boolean needsCleanup() {
        return !PlatformUtil.isDebugMode()
                && !PlatformUtil.isMacOSX
                && Installer.findSeaLoc().exists()
                && !isMergeModule();
    }

    /**
     * Rewraps a missing class as NoClassDefFoundError with the same message. It is an Error, so
     * callers such as runPreflightActions need no checked handling.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            NoClassDefFoundError ncdfe = new NoClassDefFoundError(cnfe
                    .getMessage());
            throw ncdfe;
        }
    }

    /**
     * Static bridge used by the showUserSplash thread in runGuiMode to reach this instance's
     * splash method.
     */
    public static void runShowSplash(Main main, InstallerSplash guiSplash) {
        main.showSplashAndWait(guiSplash);
    }

    /**
     * Static bridge used by the uninstall listener's failure handler; it exits the VM with -13.
     */
    public static void onUninstallError() {
        exitOnUninstallError();
    }

    /**
     * Static bridge used by the install exit listener; hasCleanupProgram is passed on as
     * shutdown's reboot flag.
     */
    public static void runShutdown(Main main, int value, boolean hasCleanupProgram) {
        main.shutdown(value, hasCleanupProgram);
    }
}
