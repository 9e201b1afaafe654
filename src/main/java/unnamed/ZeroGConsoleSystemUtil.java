package unnamed;

import com.zerog.ia.api.pub.ConsoleUtils;

/**
 * The console of this VM as console steps see it: the one prompter that reads standard input.
 */
public class ZeroGConsoleSystemUtil {

    public ZeroGConsoleSystemUtil() {
    }

    public ConsoleUtils getConsoleUtils() {
        return ConsolePrompter.getInstance();
    }
}
