/*
 * Registers a Windows service during installation. It first copies the helper named by
 * destinationName ("invoker.exe") into the installer's temp folder through the inherited
 * InstallFile step, then runs that helper with "remove" and then "install". The executable being
 * registered is either the destination of a linked FileAction (targetAction) or the
 * variable-substituted systemTargetFile, chosen by useInstalledExecutable. The action listens to
 * its linked target and drops the link whenever the target reports a change. After a successful
 * install it registers with the uninstaller, whose uninstall call runs "net stop" and then the
 * helper's "remove".
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.platform.PlatformServices;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import unnamed.ActionRegistry;
import unnamed.FeaturePermissions;
import unnamed.LocalizedStrings;
import unnamed.PlatformServicesImpl;
import unnamed.StringUtil;
import unnamed.SystemUtil;
import unnamed.TargetEvent;
import unnamed.TargetListener;

public class InstallNTService extends InstallFile implements TargetListener {
  /**
   * Feature flag checked by both canBeDisplayed and hasInstallPermissions.
   */
  public static long installPermission = FeaturePermissions.NT_SERVICE;
  private String serviceName;
  private String serviceShortName;
  /**
   * Chooses the executable source: true uses targetAction, false uses systemTargetFile, and
   * isInInvalidState requires whichever is chosen to be set.
   */
  private boolean useInstalledExecutable;
  private String systemTargetFile;
  private boolean startAutomatically;
  private boolean allowGUI;
  /**
   * setTargetAction keeps this object registered as a target listener on at most one action, the
   * current one.
   */
  private FileAction targetAction;
  public static final String registerVisualPrefix = LocalizedStrings.get("Designer.Action.InstallNTService.registerWindowsService") + " ";
  public static final String windowsServiceVisualPrefix = LocalizedStrings.get("Designer.Action.InstallNTService.windowsService") + " ";
  public static final String visualName = LocalizedStrings.get("Designer.Action.InstallNTService.visualName");
  public static final String noServiceNameMessage = LocalizedStrings.get("Designer.Action.InstallNTService.noServiceNameSpecified");
  /** The action's name in the designer (its editor's title), and what its editor shows for a blank service name. */
  public static final String DISPLAY_NAME = visualName;
  public static final String SERVICE_NAME_PLACEHOLDER = noServiceNameMessage;
  /**
   * Transient, so it is left out of serialization and is recreated per instance by this
   * initializer.
   */
  private transient PlatformServices platformServices = new PlatformServicesImpl();
  public static Class installNTServiceClass;

  static {
    // Registers the action with its visual name and icon when the class loads, resolving and
    // caching the Class object through class$ on first use.
    ActionRegistry.register(installNTServiceClass == null ? (installNTServiceClass = class$("com.zerog.ia.installer.actions.InstallNTService")) : installNTServiceClass, visualName, "com/zerog/ia/designer/images/actions/RegisterNTService.png");
  }

  /**
   * Property names used by InstallNTServiceBeanInfo.getScriptProperties; sourceName and sourcePath
   * are included so the helper's source location is saved too.
   */
  public static String[] getSerializableProperties() {
    String[] properties = new String[]{"serviceName", "serviceShortName", "useInstalledExecutable", "systemTargetFile", "targetAction", "startAutomatically", "allowGUI", "sourceName", "sourcePath"};
    return properties;
  }

  /**
   * At design time the defaults point the source at the bundled helper under the install
   * directory's nativetools/windows folder, calling the super setters because this class's
   * overrides ignore design-time calls; every instance is uninstallable and installs the helper as
   * invoker.exe.
   */
  public InstallNTService() {
    if(Beans.isDesignTime()) {
      this.setUseInstalledExecutable(true);
      this.setStartAutomatically(false);
      this.setAllowGUI(true);
      super.setSourceName("invoker.exe");
      super.setSourcePath(SystemUtil.getInstallDirectory().getAbsolutePath() + File.separator + "nativetools" + File.separator + "windows" + File.separator);
    }

    this.setShouldUninstall(true);
    this.setDestinationName("invoker.exe");
  }

  public void declone(InstallPiece piece) {
    super.declone(piece);
    this.setTargetAction(((InstallNTService)piece).getTargetAction());
  }

  /**
   * Places the helper in the installer temp folder. If the folder can't be found this returns "",
   * so the commands built later contain just the helper's file name.
   */
  public String getDestinationPath() {
    try {
      return this.getFileActionContext().getTemporaryDirectory().getAbsolutePath() + File.separator;
    } catch (IOException e) {
      System.err.println("Error: Install NT Service: unable to find temp directory");
      System.err.println("       This action will not uninstall");
      return "";
    }
  }

  public void setSourceName(String sourceName) {
    // Ignored at design time so designer edits can't replace the helper source set by the
    // constructor.
    if(!Beans.isDesignTime()) {
      super.setSourceName(sourceName);
    }
  }

  public void setSourcePath(String sourcePath) {
    if(!Beans.isDesignTime()) {
      super.setSourcePath(sourcePath);
    }
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public String getServiceName() {
    // The raw value is stored and variables are substituted on every read, so a later variable
    // change shows up here.
    return InstallPiece.variableManager.substitute(this.serviceName);
  }

  public void setServiceShortName(String serviceShortName) {
    this.serviceShortName = serviceShortName;
  }

  public String getServiceShortName() {
    return InstallPiece.variableManager.substitute(this.serviceShortName);
  }

  public void setUseInstalledExecutable(boolean useInstalledExecutable) {
    this.useInstalledExecutable = useInstalledExecutable;
  }

  public boolean getUseInstalledExecutable() {
    return this.useInstalledExecutable;
  }

  public void setSystemTargetFile(String systemTargetFile) {
    this.systemTargetFile = systemTargetFile;
  }

  public String getSystemTargetFile() {
    return this.systemTargetFile;
  }

  public void setTargetAction(FileAction targetAction) {
    // The old target is detached before the new one is attached; passing null just detaches.
    if(this.targetAction != null) {
      this.targetAction.removeTargetListener(this);
    }

    this.targetAction = targetAction;
    if(this.targetAction != null) {
      this.targetAction.addTargetListener(this);
    }

  }

  public FileAction getTargetAction() {
    return this.targetAction;
  }

  public void targetChanged(TargetEvent event) {
    InstallPiece source = (InstallPiece)event.getSource();
    // Any change reported by the target clears the link, so with useInstalledExecutable set the
    // action stays invalid until a new target is chosen.
    this.setTargetAction(null);
  }

  public void detachTargetListener() {
    // Stops listening but keeps the field, so getTargetAction still returns the old target.
    if(this.targetAction != null) {
      this.targetAction.removeTargetListener(this);
    }

  }

  public void setStartAutomatically(boolean startAutomatically) {
    this.startAutomatically = startAutomatically;
  }

  public boolean getStartAutomatically() {
    return this.startAutomatically;
  }

  public void setAllowGUI(boolean allowGUI) {
    this.allowGUI = allowGUI;
  }

  public boolean getAllowGUI() {
    return this.allowGUI;
  }

  private boolean resolveResource() {
    // True only for an installed MakeExecutable target; installSelf then adds the -zglaxservice
    // argument to the registered command.
    return this.useInstalledExecutable && this.targetAction instanceof MakeExecutable;
  }

  public IAStatus installSelf() throws Exception {
    IAStatus status = new IAStatus(this, 95);
    // Where NT services aren't supported, the status gets a report level of -2 and nothing is
    // copied or run.
    if(!SystemUtil.supportsNTServices) {
      status.setReportLevel(-2);
      return status;
    }
    else {
      Object o = null;
      String executablePath;
      if(this.useInstalledExecutable) {
        if(this.targetAction == null) {
          // The status carries a message and the helper is never copied.
          status.addMessage("No executable was designated to register as an NT Service", 98);
          return status;
        }

        executablePath = this.getTargetAction().getDestinationPath() + this.getTargetAction().getDestinationName();
      }
      else {
        // systemTargetFile is substituted here only; getSystemTargetFile returns it raw.
        executablePath = InstallPiece.variableManager.substitute(this.systemTargetFile);
      }

      // The helper is copied before the executable is checked, so a missing executable is detected
      // only after the copy.
      IAStatus fileStatus = super.installSelf();
      status.merge(fileStatus);
      if(fileStatus.getSuccessLevel() == 97) {
        return status;
      }
      else if(!(new File(executablePath)).exists()) {
        this.getInstaller().defer(this);
        status.addMessage("Unable to locate executable to register as NT service.  Deferring...", 94);
        return status;
      }
      else if((new File(executablePath)).isDirectory()) {
        status.addMessage("Specified executable file was actually a directory", 98);
        return status;
      }
      else {
        // Remove any previous registration of the service before installing it again
        String[] removeCommand = new String[]{"\"" + this.getDestinationPath() + this.getDestinationName() + "\"", "remove", this.getServiceShortName().replace(' ', '_')};
        // The result of the remove command is ignored, so the install runs whether or not an older
        // service existed.
        SystemUtil.prepareCommand(removeCommand);
        this.platformServices.execCommandLine(removeCommand, true, "Register NT Service", true, true);
        String installer = "\"" + this.getDestinationPath() + this.getDestinationName() + "\"";
        // Spaces become underscores, e.g. "My Svc" becomes "My_Svc"; uninstall applies the same
        // rule to the name it receives.
        String shortName = this.getServiceShortName().replace(' ', '_');
        String quotedServiceName = this.getServiceName().indexOf(" ") == -1?this.getServiceName():"\"" + this.getServiceName() + "\"";
        // Only paths containing a space are quoted.
        executablePath = executablePath.indexOf(" ") == -1?executablePath:StringUtil.quote(executablePath);
        if(this.resolveResource()) {
          // Example: executable C:\App\run.exe with short name "My Svc" becomes "C:\App\run.exe
          // -zglaxservice My_Svc", the whole string inside one pair of quotes.
          executablePath = "\"" + executablePath + " -zglaxservice " + this.getServiceShortName().replace(' ', '_') + "\"";
        }

        String startMode = this.getStartAutomatically()?"automatic":"manual";
        String allowGui = this.getAllowGUI()?"true":"false";
        // Helper arguments in order: verb, service id, display name, executable command, start
        // mode, GUI flag.
        String[] installCommand = new String[]{installer, "install", shortName, quotedServiceName, executablePath, startMode, allowGui};
        SystemUtil.prepareCommand(installCommand);
        // Only a successful install registers with the uninstaller, so uninstall is reached only
        // for services that were registered.
        if(this.platformServices.execCommandLine(installCommand, true, "Register NT Service", true, true)) {
          ((Action)this).uninstaller.register(this);
        }
        else {
          status.addMessage("Failure registering the NT Service", 98);
        }

        return status;
      }
    }
  }

  public String getLogDescription() {
    return "Register NT Service:     " + this.getServiceName();
  }

  public int getUninstallSequenceNum() {
    return 1750;
  }

  public String getUninstallDisplayName(String name) {
    return "NT Service: " + name;
  }

  /**
   * Returns the id in a one-element array when either command fails, and an empty array once both
   * succeed.
   */
  public String[] uninstall(String name) {
    // Registered with spaces turned into underscores, as installSelf does.
    String serviceId = name.replace(' ', '_');
    System.err.println("UninstallNTService: name = " + serviceId);
    String[] command = new String[]{"net", "stop", serviceId};
    SystemUtil.prepareCommand(command);
    if(!this.platformServices.execCommandLine(command, true, "Remove NT Service: " + serviceId, true, true)) {
      return new String[]{serviceId};
    }
    else {
      try {
        // Gives the stop a half second before the remove runs; an interrupt just skips the rest of
        // the wait.
        Thread.sleep(500L);
      }
      catch (Exception e) {
        ;
      }

      // The command array is reused, and the helper path is relative, so it resolves against the
      // uninstaller's working directory.
      command[0] = "." + File.separator + "resource" + File.separator + "invoker.exe";
      command[1] = "remove";
      command[2] = serviceId;
      SystemUtil.prepareCommand(command);
      return !this.platformServices.execCommandLine(command, true, "Remove NT Service: " + serviceId, true, true)?new String[]{serviceId}:new String[0];
    }
  }

  public static boolean canBeDisplayed() {
    return FeaturePermissions.isPermitted(installPermission);
  }

  public boolean hasInstallPermissions() {
    return FeaturePermissions.isPermitted(installPermission);
  }

  public static boolean canBePreAction() {
    return false;
  }

  public static boolean canBePostAction() {
    return false;
  }

  public String getVisualNameSelf() {
    String prefix = Beans.isDesignTime()?registerVisualPrefix:windowsServiceVisualPrefix;
    String name = this.getServiceName();
    // A null or blank service name shows the placeholder message after the prefix.
    return name != null && !name.trim().equals("")?prefix + name:prefix + noServiceNameMessage;
  }

  public boolean isInInvalidState() {
    // Invalid when either name is blank, or when the chosen executable source (targetAction or
    // systemTargetFile) is unset.
    return this.getServiceName() == null || this.getServiceName().trim().equals("") || this.getServiceShortName() == null || this.getServiceShortName().trim().equals("") || this.useInstalledExecutable && this.targetAction == null || !this.useInstalledExecutable && (this.systemTargetFile == null || this.systemTargetFile.trim().equals(""));
  }

  public boolean checkRulesSelf(Hashtable rules) {
    // Outside design time, rules always fail on non-Windows systems; otherwise the inherited rules
    // decide.
    return !SystemUtil.isWindows && !Beans.isDesignTime()?false:super.checkRulesSelf(rules);
  }

  public String getResourceName() {
    // Resource name and path are both the substituted short name, with spaces left in.
    return this.getServiceShortName();
  }

  public String getResourceType() {
    return "win_service";
  }

  public String getResourcePath() {
    return this.getServiceShortName();
  }

  public String getResourceArguments() {
    return null;
  }

  public static Class class$(String className) {
    // Turns a ClassNotFoundException into a NoClassDefFoundError.
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
