/*
 * Supplies the action types that can be offered in install mode. getActionList resolves seven
 * action classes by name on first use, caches them in static fields, and returns the list that
 * DesignerClassProvider builds from that array. getMode reports install availability for this
 * container.
 */
package unnamed;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.designer.util.DesignerClassProvider;

import java.util.Vector;

public class InstallActionsContainer extends AbstractActionsContainer{

    public static Class installPanelActionClass;
    public static Class installConsoleActionClass;
    public static Class jumpLabelClass;
    public static Class jumpActionClass;
    public static Class launchBrowserActionClass;
    public static Class uninstallRegistryActionClass;
    public static Class customActionClass;

    public InstallActionsContainer(ActionsContainerOwner owner) {
      super(owner);
    }


    public Vector getActionList() {
      // Each entry reuses its cached class or loads it now and stores it, so later calls do no
      // lookups; the array order is what the provider receives.
      Class[] actionClasses = {
          (installPanelActionClass != null) ?
              installPanelActionClass :
                  (installPanelActionClass = classForName("com.zerog.ia.installer.actions.InstallPanelAction")),
          (installConsoleActionClass !=null) ?
              installConsoleActionClass :
                  (installConsoleActionClass = classForName("com.zerog.ia.installer.actions.InstallConsoleAction")),
          (jumpLabelClass !=null) ?
              jumpLabelClass :
                  (jumpLabelClass = classForName("com.zerog.ia.installer.actions.JumpLabel")),
          (jumpActionClass !=null) ?
              jumpActionClass :
                  (jumpActionClass = classForName("com.zerog.ia.installer.actions.JumpAction")),
          (launchBrowserActionClass !=null) ?
              launchBrowserActionClass :
                  (launchBrowserActionClass = classForName("com.zerog.ia.installer.actions.LaunchDefaultBrowser")),
          (uninstallRegistryActionClass !=null) ?
              uninstallRegistryActionClass :
                  (uninstallRegistryActionClass = classForName("com.zerog.ia.installer.actions.UninstallFromRegistry")),
          (customActionClass !=null) ?
              customActionClass :
                  (customActionClass = classForName("com.zerog.ia.installer.actions.UCustomAction"))
      };
      return DesignerClassProvider.getInstance().getActionClasses(actionClasses);
    }

    public PlugInAvailability getMode() {
	      return PlugInAvailability.install;
    }

    /**
     * Rethrows a missing class as an unchecked NoClassDefFoundError so the lookup can sit inside
     * the array initializer above.
     */
    public static Class classForName (String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
