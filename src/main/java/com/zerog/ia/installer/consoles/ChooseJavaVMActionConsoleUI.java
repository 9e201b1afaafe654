/*
 * Shows a console menu for choosing the Java VM the installer will use. The menu has an optional
 * bundled-JRE entry, the known VM paths, and an entry for typing a path by hand.
 * executeConsoleAction builds the list and loops until a choice is settled, then either installs
 * the bundled JRE or passes the chosen path to InstallerResources.setJavaVM. vmPaths and
 * selectedIndex persist between runs, so revisiting the step keeps any typed path and preselects
 * the last choice. setup skips the step when either SystemUtil VM flag is set.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.CannotInstallJREException;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.ChooseJavaVMActionConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.io.File;
import java.util.Vector;

import unnamed.FileUtil;
import unnamed.SystemUtil;

public class ChooseJavaVMActionConsoleUI extends ZGInstallConsole {
  /**
   * Index preselected in the choice list; set to the last settled choice at the end of each run.
   */
  private int selectedIndex = 0;
  /**
   * Filled from the action on the first run only and then reused, so paths added by hand are still
   * listed on later visits.
   */
  public Vector vmPaths = null;
  
  /**
   * Loaded lazily by loadClass on first use and shared by all instances.
   */
  public static Class consoleUtilsClass;
  public static Class installerResourcesClass;

  public ChooseJavaVMActionConsoleUI(InstallConsoleAction consoleAction) {
    super(consoleAction);
  }
  
  public boolean setup() {
    return SystemUtil.vmChoiceDisabled || SystemUtil.vmSelectionDisabled ? false : true;
  }
  
  public void executeConsoleAction() throws PreviousRequestException {
    ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(consoleUtilsClass == null ? (consoleUtilsClass = loadClass("com.zerog.ia.api.pub.ConsoleUtils")) : consoleUtilsClass);
    InstallerResources installerResources = (InstallerResources) InstallConsole.cccp.getService(installerResourcesClass == null ? (installerResourcesClass = loadClass("com.zerog.ia.api.pub.InstallerResources")) : installerResourcesClass);

    String header = ((ChooseJavaVMActionConsole) action).getHeader();
    String choicePrompt = getLocalizedString("ChooseJavaVMActionConsole.choicePrompt");
    String option1 = getLocalizedString("ChooseJavaVMActionConsole.install");
    String option2 = getLocalizedString("ChooseJavaVMActionConsole.select");
    
    boolean userHasVMChoice = ((ChooseJavaVMActionConsole) action).getUserHasVMChoice();

    consoleUtils.wprintln(header);
    Vector vector = new Vector();
    // The bundled-JRE entry and its blank separator come first only when the user has a VM choice
    // and the bundled status is not 99; otherwise index 0 is the first VM path.
    if (installerResources.getBundledJREStatus() != 99 && userHasVMChoice) {
      vector.addElement(option1);
      vector.addElement("");
    }

    if (vmPaths == null) {
      vmPaths = ((ChooseJavaVMActionConsole) action).getVMPaths();
    }

    for (int i = 0; i < vmPaths.size(); i++)
      vector.addElement(vmPaths.elementAt(i));
    // With the bundled entry and one known path the list is [install, blank, path, blank, select],
    // so the select entry is index 4.
    vector.addElement("");

    vector.addElement(option2);

    boolean done = false;
    int result;

    do {
      IASys.out.println();

      result = consoleUtils.createChoiceListAndGetValue(choicePrompt, vector, selectedIndex);

      // Index 0 sets vmSizeCache to -1 whether it holds the bundled entry or the first path; any
      // other index sets 0.
      if (result == 0)
        action.getInstaller().vmSizeCache = -1;
      else
        action.getInstaller().vmSizeCache = 0;

      if (((String) vector.elementAt(result)).equals(option1)) {
        // Choosing the bundled JRE ends the loop even if installation fails; failure is reported
        // both for a false return and for CannotInstallJREException.
        done = true;

		try {
			if (!installerResources.installBundledJRE(true))
				IASys.out.println(getLocalizedString("ChooseJavaVMActionConsole.errorStr"));
		} catch (CannotInstallJREException ciex) {
			IASys.out.println(getLocalizedString("ChooseJavaVMActionConsole.errorStr"));
			IASys.out.println(getLocalizedString("GenericConsoleStrings.exception") + " " + ciex);

		}
	  }
      else if (((String) vector.elementAt(result)).equals(option2)) {
        String pathPrompt = getLocalizedString("ChooseJavaVMActionConsole.pathPrompt");
        String value = consoleUtils.promptAndGetValue(pathPrompt);
        File file = new File(value);
        String javaExecutableDir = FileUtil.resolvePath(file);
        String lowerCaseDir = javaExecutableDir.toLowerCase();
        // A typed path is accepted only if its resolved form, lowercased, contains "java", "jre"
        // or "jview" and the file exists and is not a directory; /usr/bin/java passes, /usr/bin
        // fails as a directory. On rejection done stays false, so the menu is shown again.
        if ((lowerCaseDir.indexOf("java") == -1 && lowerCaseDir.indexOf("jre") == -1 && lowerCaseDir.indexOf("jview") == -1) || !file.exists() || file.isDirectory()) {
          String mess = getLocalizedString("ChooseJavaVMActionConsole.invalidVM.message");
          IASys.out.println();
          IASys.out.println(mess);
          done = false;
        } else {
          IASys.out.println();
          // The resolved path is shown in parentheses only when it differs from the typed text,
          // ignoring case.
          boolean samePath = value.toLowerCase().equals(javaExecutableDir.toLowerCase());
          String prompt = getLocalizedString("ChooseJavaVMActionConsole.javaExeDirIsStr") + value + "\n" + (samePath ? "" : "   (" + javaExecutableDir + ")" + "\n") + getLocalizedString("GenericConsoleStrings.isThisCorrect");
          boolean confirmed = consoleUtils.promptAndYesNoChoice(prompt);
          if (confirmed) {
            if (!installerResources.setJavaVM(javaExecutableDir))
              IASys.out.println(getLocalizedString("ChooseJavaVMActionConsole.errorStr"));
            // If the resolved path is already listed, its index becomes the remembered choice.
            int indexOf = vector.indexOf(javaExecutableDir);
            if (indexOf != -1) {
              result = indexOf;
            } else {
              // a new path is listed just before the trailing blank line and select entry
              vmPaths.addElement(javaExecutableDir);
              // Trace: with the bundled entry and one path, select is index 4 and result becomes
              // 3; the next run rebuilds the list from vmPaths, where the added path now sits at
              // index 3.
              result--;
            }
          }
          // Answering no repeats the menu; after a yes the loop ends even if setJavaVM returned
          // false.
          done = confirmed;
        }
      } else {
        done = true;
        // Any other entry is passed to setJavaVM as a path and ends the loop; an error is printed
        // if the call returns false.
        if (!installerResources.setJavaVM((String) vector.elementAt(result)))
          IASys.out.println(getLocalizedString("ChooseJavaVMActionConsole.errorStr"));
      }

    }
    while (!done);
    selectedIndex = result;
  }

  public String getTitle() {
    return ((ChooseJavaVMActionConsole) action).getTitle();
  }
  
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so the lookups in
   * field initializers and expressions need no try block.
   */
  public static Class loadClass(String name) {
	  try {
		  return Class.forName(name);
	  } catch (ClassNotFoundException e) {
		  throw new NoClassDefFoundError(e.getMessage());
	  }
  }
}
