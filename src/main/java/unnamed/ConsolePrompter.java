package unnamed;

/**
 * The one console prompter of this VM (ConsoleUtils): all prompts share its reader of the
 * standard input.
 */
public class ConsolePrompter extends ConsoleUtilsImpl {

    private static ConsolePrompter instance;

    protected ConsolePrompter() {
        super();
    }

    public static synchronized ConsolePrompter getInstance() {
        if (instance == null) {
            instance = new ConsolePrompter();
        }
        return instance;
    }
}
