package unnamed;

/**
 * Another name callers use for UninstallerAccess.
 */
public class UninstallerBridge extends UninstallerAccess {
}
