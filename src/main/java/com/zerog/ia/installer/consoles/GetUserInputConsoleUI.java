/*
 * Collects console input for the action's entry atoms and writes it to installer variables.
 * Text-field mode prompts for each atom with its default value and keeps the typed strings.
 * Single- and multiple-choice modes list the atom keys and keep one Boolean per atom. saveResults
 * writes that input in three forms: one comma-separated variable, one indexed variable per atom,
 * and, for on/off input methods, one 0/1 variable per atom. executeConsoleAction fills
 * choiceLabels, and the writers read it to turn a true Boolean into its label, so they depend on a
 * prior choice-mode run.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.GetUserInputConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.iGetUserInput;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.SystemUtil;

public class GetUserInputConsoleUI extends ZGInstallConsole {

  /**
   * Keys of the entry atoms, in atom order. It is null in text-field mode, where the writers never
   * read it because the input holds only strings.
   */
  public Vector choiceLabels = null;
  private VariableManager variableManager = VariableManager.getInstance();
  public static Class consoleUtilsClass;
  

  public GetUserInputConsoleUI(InstallConsoleAction consoleAction) {
    super(consoleAction);
  }

  public void executeConsoleAction() throws PreviousRequestException {
    ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(consoleUtilsClass == null ? (consoleUtilsClass = loadClass("com.zerog.ia.api.pub.ConsoleUtils")) : consoleUtilsClass);
    String prompt = ((GetUserInputConsole) action).getPrompt();
    String inputType = ((GetUserInputConsole) action).getInputMethod();    
    ((GetUserInputConsole) action).getVariableName();
    Vector entryAtoms = ((GetUserInputConsole) action).getEntryAtoms();
    IASys.out.println(prompt);
    IASys.out.println();
    Vector userInputs = new Vector();
    String[] userInput = new String[entryAtoms.size()];
    if (inputType.equals(iGetUserInput.TEXT_FIELD)) {
      for (int i = 0; i < entryAtoms.size(); i++) {
        userInput[i] = consoleUtils.promptAndGetValueWithDefaultValue(((EntryAtom) entryAtoms.elementAt(i)).getKey(), ((EntryAtom) entryAtoms.elementAt(i)).getDefaultValue());

        userInputs.addElement(userInput[i]);
        IASys.out.println();
      }

    } else
    {
      // Only the first atom marked default-selected becomes the single-choice default; -1 means
      // there is none.
      int defaultIndex = -1;
      choiceLabels = new Vector();
      boolean foundDefaultValue = false;
      for (int i = 0; i < entryAtoms.size(); i++) {
        choiceLabels.insertElementAt(((EntryAtom) entryAtoms.elementAt(i)).getKey(), i);
        if ((!foundDefaultValue) && (((EntryAtom) entryAtoms.elementAt(i)).getDefaultSelected())) {
          defaultIndex = i;
          foundDefaultValue = true;
        }
      }
      int singleSelection = 0;

      if (inputType.equals(GetUserInputConsole.SINGLE_CHOICE)) {
        if (foundDefaultValue)
          singleSelection = consoleUtils.createChoiceListAndGetValue(getLocalizedString("GetUserInputConsole.singlePromptWithDefaults"), choiceLabels, defaultIndex);
        else {
          singleSelection = consoleUtils.createChoiceListAndGetValue(getLocalizedString("GetUserInputConsole.singlePrompt"), choiceLabels);
        }
        // One Boolean per atom, true only at the chosen index, so each entry lines up with its
        // label in choiceLabels.
        for (int i = 0; i < entryAtoms.size(); i++)
          userInputs.addElement(i == singleSelection ? new Boolean(true) : new Boolean(false));
      }
      else if (inputType.equals(GetUserInputConsole.MULTIPLE_CHOICE)) {
      	int[] multiInput = null;
        try {
          // defaults are passed as 1-based entry numbers
          int[] arrayOfDefaultSelections = new int[entryAtoms.size()];
          int count = 0;
          for (int i = 0; i < entryAtoms.size(); i++) {
            if (((EntryAtom) entryAtoms.elementAt(i)).getDefaultSelected()) {
              arrayOfDefaultSelections[count] = (i + 1);
              count++;
            }
          }
          

          multiInput = consoleUtils.createChoiceListAndGetMultipleValuesWithDefaults(getLocalizedString("GetUserInputConsole.multiPromptWithDefaults"), choiceLabels, arrayOfDefaultSelections);

          // If no selection comes back, the defaults are used instead, this time as 0-based
          // indexes; in the example above that gives [1, 2].
          if (multiInput == null) {
            Enumeration enumIt = entryAtoms.elements();
            int index = 0;
            Vector tempVector = new Vector();
            while (enumIt.hasMoreElements()) {
              if (((EntryAtom)enumIt.nextElement()).getDefaultSelected()) {
                tempVector.addElement(new Integer(index));
              }
              index++;
            }
            multiInput = new int[tempVector.size()];
            for (int i = 0; i < multiInput.length; i++) {
              multiInput[i] = ((Integer)tempVector.elementAt(i)).intValue();
            }
          }
          

          // Each atom is marked true when its 0-based index appears among the returned selections.
          for (int i = 0; i < entryAtoms.size(); i++) {
            boolean foundSelected = false;
            for (int j = 0; (multiInput != null) && (j < multiInput.length); j++) {
              if (i == multiInput[j]) {
                foundSelected = true;
                break;
              }
            }
            userInputs.addElement(new Boolean(foundSelected));
          }
        } catch (Exception ex) {
          // A request to go back must reach the caller. Any other exception is printed, and
          // whatever inputs were collected so far are still saved.
          if ((ex instanceof PreviousRequestException)) {
            throw ((PreviousRequestException) ex);
          }
          ex.printStackTrace(IASys.out);
          IASys.out.println(ex);
        }
      }
      IASys.out.println();
    }
    // An input method matching none of the three modes leaves userInputs empty, so only the
    // combined variable is written, as an empty string.
    saveResults(userInputs);
  }

  public void writeVariables(Vector userInputs) {
    Vector value = choiceLabels;
    String s = "";
    for (int i = 0; i < userInputs.size(); i++) {
      String t = "";
      Object obj = userInputs.elementAt(i);
      if ((obj instanceof String))
        t = (String) obj;
      else if (((obj instanceof Boolean)) && (((Boolean) obj).booleanValue()))
        t = (String) value.elementAt(i);
      // Each value is quoted and entries are joined by commas; with labels A, B, C and only B
      // chosen the result is "","B","".
      s = s + "\"" + t + "\"";
      if (i != userInputs.size() - 1)
        s = s + ",";
    }
    // The variable name is the action's name passed through SystemUtil.trim with '$'.
    String varName = SystemUtil.trim(((GetUserInputConsole) action).getVariableName(), '$');
    variableManager.setVariable(varName, s);
  }

  public void writeIndexedVariables(Vector userInputs) {
    Vector value = choiceLabels;
    for (int i = 0; i < userInputs.size(); i++) {
      String s = "";
      Object obj = userInputs.elementAt(i);
      if ((obj instanceof String))
        s = (String) obj;
      else if (((obj instanceof Boolean)) && (((Boolean) obj).booleanValue()))
        s = (String) value.elementAt(i);
      // Variables are numbered from 1, one per atom: NAME_1, NAME_2 and so on.
      int userIndex = i + 1;
      String varName = SystemUtil.trim(((GetUserInputConsole) action).getVariableName(), '$');
      variableManager.setVariable(varName + "_" + userIndex, s);
    }
  }

  public void writeBooleanVariables(Vector userInputs) {
    String s = "";
    for (int i = 0; i < userInputs.size(); i++) {
      String t = "";
      Object obj = userInputs.elementAt(i);
      // A true Boolean gives "1", a false one "0", and a string entry gives "".
      if (((obj instanceof Boolean)) && (((Boolean) obj).booleanValue()))
        t = "1";
      else if (((obj instanceof Boolean)) && (!((Boolean) obj).booleanValue())) {
        t = "0";
      }
      int userIndex = i + 1;
      String varName = SystemUtil.trim(((GetUserInputConsole) action).getVariableName(), '$');
      variableManager.setVariable(varName + "_BOOLEAN_" + userIndex, t);
    }
  }

  public void saveResults(Vector userInputs) {
    writeVariables(userInputs);
    writeIndexedVariables(userInputs);
    // Boolean variables are written only for on/off input methods; the other two forms are always
    // written.
    if (((GetUserInputConsole) action).isOnOffInputMethod())
      writeBooleanVariables(userInputs);
  }

  public String getTitle() {
	  // Variables in the title are substituted each time the title is requested.
	  return VariableManager.getInstance().substitute(((GetUserInputConsole) action).getTitle());
  }
  
  public static Class loadClass(String name) {
	  try {
		  return Class.forName(name);
	  } catch (ClassNotFoundException e) {
		  throw new NoClassDefFoundError(e.getMessage());
	  }
  }
}
