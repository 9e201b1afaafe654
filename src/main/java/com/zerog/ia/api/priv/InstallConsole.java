package com.zerog.ia.api.priv;

import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.PreviousRequestException;

/**
 * One step of the console installer. The console action manager shows the step when setup()
 * agrees, prints its title, then runs executeConsoleAction(), which talks to the user through the
 * services of the proxy (cccp) and throws PreviousRequestException when the user asks to go back.
 */
public abstract class InstallConsole {
    /** The proxy to the installer's services, set before each console is built. */
    public static CustomCodeConsoleProxy cccp;

    public static void setCustomCodeConsoleProxy(CustomCodeConsoleProxy proxy) {
        cccp = proxy;
    }

    /**
     * Whether this step is shown; a step with nothing to ask returns false and is passed by.
     */
    public boolean setup() {
        return true;
    }

    public abstract void executeConsoleAction() throws PreviousRequestException;

    public abstract String getTitle();
}
