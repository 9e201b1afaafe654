package unnamed;

import com.zerog.ia.api.pub.PreviousRequestException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Asks the user questions on the console. Prompts go straight to System.out, so they show even
 * while the installer's own console output is switched off. Typing "back" at a prompt throws
 * PreviousRequestException.
 */
public class ConsolePrompter {

    public static final String BACK = "back";

    private static ConsolePrompter instance;

    private BufferedReader in;
    private PrintStream out;

    protected ConsolePrompter() {
        in = new BufferedReader(new InputStreamReader(System.in));
        out = System.out;
    }

    public static synchronized ConsolePrompter getInstance() {
        if (instance == null) {
            instance = new ConsolePrompter();
        }
        return instance;
    }

    /**
     * Lists the choices numbered from 1, marking the default with "->", and asks for a number
     * until a valid one is typed. An empty answer takes the default, if there is one (a default
     * index of -1 means none). Returns the 0-based index of the choice.
     */
    public int createChoiceListAndGetValue(String prompt, Vector choices, int defaultIndex)
            throws PreviousRequestException {
        if (defaultIndex >= choices.size()) {
            defaultIndex = -1;
        }
        for (int i = 0; i < choices.size(); i++) {
            String mark = (i == defaultIndex) ? "  ->" : "    ";
            out.println(mark + (i + 1) + "- " + choices.elementAt(i));
        }
        out.println();
        while (true) {
            String text = prompt;
            if (defaultIndex >= 0) {
                text = text + " (" + LocalizedStrings.get("ConsolePrompter.default") + ": " + (defaultIndex + 1) + ")";
            }
            String answer = readLine(text + ": ");
            if (answer == null) {
                // End of input: nothing more can be asked, so the default (or the first) stands.
                return defaultIndex >= 0 ? defaultIndex : 0;
            }
            answer = answer.trim();
            if (answer.length() == 0 && defaultIndex >= 0) {
                return defaultIndex;
            }
            try {
                int n = Integer.parseInt(answer);
                if (n >= 1 && n <= choices.size()) {
                    return n - 1;
                }
            } catch (NumberFormatException e) {
            }
            out.println();
            out.println(LocalizedStrings.get("ConsolePrompter.invalidChoice"));
        }
    }

    /**
     * Prints the prompt and reads one line. Returns null at end of input; throws when the user
     * types "back".
     */
    protected String readLine(String prompt) throws PreviousRequestException {
        out.print(prompt);
        out.flush();
        String line;
        try {
            line = in.readLine();
        } catch (IOException e) {
            line = null;
        }
        if (line != null && line.trim().equalsIgnoreCase(BACK)) {
            throw new PreviousRequestException();
        }
        return line;
    }
}
