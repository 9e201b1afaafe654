package com.jalnenex.zerog.install;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.SimpleRegistryManager;
import com.zerog.ia.api.pub.UninstallerProxy;

public class CustomCodeActionTemplate extends CustomCodeAction {
    public String NdsPath=null;
    public static final String NDSREGKEY = "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Services\\NDS Server0";
    public static final String NDSREGVALUE = "ImagePath";

    public void install(InstallerProxy ip) throws InstallException 
    {
    String jack="NotFound";
    Object valueData=null;
    SimpleRegistryManager srm = (SimpleRegistryManager) ip.getService(com.zerog.ia.api.pub.SimpleRegistryManager.class);
	try
	{
     valueData=srm.getRegistryKeyValue(NDSREGKEY, NDSREGVALUE);
	 // A non-String registry value makes this cast throw, and a missing value makes getpath throw
	 // on trim; either way the catch leaves jack unchanged.
	 jack = (String)valueData;
	 jack=getpath(jack);
	 // The appended "lib" is joined straight on, so getpath must return text ending in a
	 // separator.
	 jack=jack+"lib";
	 }
	catch (Exception ex)
	 { 
	 System.out.println("JMS Registry Error"+ex.toString() );
	 }

	// This runs even after a failure, so the variable is then set to "NotFound", or to the text
	// before the failing step, not to a path.
	ip.setVariable("$USER_MAGIC_FOLDER_1$",jack);
     
	 }

// Takes the text two characters after the last '=' and drops the trailing 12 characters.
static final String getpath(String s)
{
    String temp = s.trim();
    int position=0;
    StringBuffer sb = new StringBuffer(temp);
    for (int i = 0; i <= sb.length() - 1; i++)
    { 
	  char c = sb.charAt(i);  
	  if (c == '=')
            position = i;
    }

    // Position stays 0 when the string has no '=', so the cut then starts at index 2. Any string
    // shorter than position+14 characters throws StringIndexOutOfBoundsException, which install
    // catches. Example: "x=ab/lib/nds.dlm" has its '=' at 1, so the cut starts at 3; its length is
    // 16, so it ends at 4, giving "/".
    String name = temp.substring(position+2,temp.length()-12);
    return name; 
}

public void uninstall(UninstallerProxy up) throws InstallException {
    SimpleRegistryManager srm = (SimpleRegistryManager) up.getService(com.zerog.ia.api.pub.SimpleRegistryManager.class);
  }

  public String getInstallStatusMessage() {
    // Return a brief message indicating what this Action does when invoked during install.
    return "My Actin";
  }

  public String getUninstallStatusMessage() {
    // Return a brief message indicating what this Action does when invoked during uninstall.
    return "My Action";
  }
}
