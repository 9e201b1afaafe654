package unnamed;

import com.zerog.util.nativelib.win32.ServiceControl;

/**
 * The platform services of the service actions: on Windows the service commands (invoker.exe,
 * net) go to the native service control (com.zerog.util.nativelib.win32.ServiceControl), all others run
 * as processes.
 */
public class PlatformServicesImpl extends DefaultPlatformServices {
    public boolean execCommandLine(String[] command, boolean waitForExit, String prefix, boolean echoOutput,
            boolean echoErrors) {
        if (PlatformUtil.isWindows && ServiceControl.handles(command)) {
            return ServiceControl.run(command) == 0;
        }
        return super.execCommandLine(command, waitForExit, prefix, echoOutput, echoErrors);
    }
}
