/*
 * Prompts on the console for a password, echoing '*'. It stores the text in installer variables
 * together with the index of the matching stored password hash. The loop repeats until input is
 * accepted. Blank input is accepted only when the action allows it; otherwise the prompt repeats,
 * or the installer exits as cancelled once input has ended. With validation on, the typed text is
 * hashed with PasswordHash and compared against each entry of the action's password list.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.GetPasswordConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.util.Vector;

import unnamed.PasswordHash;

public class GetPasswordConsoleUI extends ZGInstallConsole {
  public static Class consoleUtilsClass;
  
  public GetPasswordConsoleUI(InstallConsoleAction anAction) {
    super(anAction);
  }

  public void executeConsoleAction() throws PreviousRequestException {
    ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(consoleUtilsClass == null ? 
    		(consoleUtilsClass = loadClass("com.zerog.ia.api.pub.ConsoleUtils")) : consoleUtilsClass);
    String headline = ((GetPasswordConsole) action).getAdditionalText();
    String prompt = ((GetPasswordConsole) action).getPrompt();
    String errMsg = getLocalizedString("GetPasswordConsole.errDialog.narrative");
    String ret = "";
    boolean enteredCorrectly = false;

    consoleUtils.wprintln(headline);
    IASys.out.println();

    while (!enteredCorrectly) {
      ret = consoleUtils.promptAndGetValueWithEchoCharacter(prompt, '*');

      // Blank input is handled first, so an empty entry is never hashed or compared.
      if (ret.length() == 0)
      {
        if (((GetPasswordConsole)getAction()).getAllowBlankInput()) {
          setBlankPasswordVariables();
          enteredCorrectly = true;
        } else if (consoleUtils.isEndOfInput()) {
          // No password can come any more: the install ends as a cancelled one, as at the other
          // prompts that can't go on.
          IAStatusLog.getInstance().setInstallWasCancelled(true);
          getAction().getInstaller().exit(0);
          // Returning stops the prompt loop once exit has been requested.
          return;
        } else {
          showMessage(getLocalizedString("GetPasswordConsole.pwdToContinueStr"));
          enteredCorrectly = false;
        }
      }
      else if (!((GetPasswordConsole)getAction()).getValidatePassword()) {
        // Without validation any non-blank text is accepted and the match index is 0.
        storePassword(ret, 0);
        enteredCorrectly = true;
      }
      else
      {
        Vector vectorOfPasswords = ((GetPasswordConsole)getAction()).getPasswordsList();
        if (!vectorOfPasswords.isEmpty()) {
          for (int i = 0; i < vectorOfPasswords.size(); i++) {
            // Matching compares hash text. The stored index is 1-based, so a match on the second
            // entry stores 2, leaving 0 for no match.
            if (new PasswordHash(ret).getHash().equals(vectorOfPasswords.elementAt(i))) {
              storePassword(ret, i + 1);
              enteredCorrectly = true;
              break;
            }
          }

          // A wrong password shows the error message, and the loop prompts again.
          if (!enteredCorrectly)
            showMessage(errMsg);
        }
      }
    }
  }

  private void showMessage(String msg) {
    IASys.out.println(msg);
    IASys.out.println();
  }

  private void setBlankPasswordVariables() {
    InstallConsole.cccp.setVariable(((GetPasswordConsole)getAction()).getPasswordEntered(), "");
    // Blank input records empty text and match index 0, the same values as no match.
    InstallConsole.cccp.setVariable(((GetPasswordConsole)getAction()).getMatchingPasswordInd(), new Integer(0));
    
    // Blank input also sets Product_0 to true, which storePassword never does.
    InstallConsole.cccp.setVariable("Product_0",new Boolean(true));
  }

  private void storePassword(String result, int matchedText) {
    InstallConsole.cccp.setVariable(((GetPasswordConsole)getAction()).getPasswordEntered(), result);
    InstallConsole.cccp.setVariable(((GetPasswordConsole)getAction()).getMatchingPasswordInd(), new Integer(matchedText));
  }

  public String getTitle()
  {
    return ((GetPasswordConsole)action).getDisplayTitle();
  }
  
  public static Class loadClass(String name) {
	  try {
		  return Class.forName(name);
	  } catch (ClassNotFoundException e) {
		  throw new NoClassDefFoundError(e.getMessage());
	  }
  }
}
