package com.zerog.ia.api.pub;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.LocalizedStrings;

/**
 * Asks the user questions on the console: free text, text with a default, a password, yes or no,
 * one or several choices from a numbered list. Prompts go straight to the process's standard
 * output, so they show even while the installer's own console output is switched off. Typing
 * "back" at any prompt throws PreviousRequestException, which takes the installer to the previous
 * step. At the end of the input the default answer is taken (or an empty one, or "no").
 */
public class ConsoleUtils {

    public static final String BACK = "back";
    /** Width that wprintln wraps its text to. */
    public static final int LINE_WIDTH = 76;

    protected BufferedReader in;
    protected PrintStream out;
    /** Set once a prompt has found the input at its end. */
    protected boolean endOfInput = false;

    protected ConsoleUtils() {
        in = new BufferedReader(new InputStreamReader(System.in));
        out = System.out;
    }

    /**
     * Prints the text wrapped at word boundaries to LINE_WIDTH columns; its own line breaks are
     * kept.
     */
    public void wprintln(String text) {
        if (text == null) {
            out.println();
            return;
        }
        String[] lines = text.split("\r\n|\n|\r", -1);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            while (line.length() > LINE_WIDTH) {
                int cut = line.lastIndexOf(' ', LINE_WIDTH);
                if (cut <= 0) {
                    cut = LINE_WIDTH;
                }
                out.println(line.substring(0, cut));
                line = line.substring(cut).trim();
            }
            out.println(line);
        }
        out.flush();
    }

    /** Asks until a non-empty answer is typed. */
    public String promptAndGetValue(String prompt) throws PreviousRequestException {
        return promptAndGetValue(prompt, true);
    }

    /**
     * Asks for a value; with required set, asks again until a non-empty answer is typed. Returns
     * the answer trimmed.
     */
    public String promptAndGetValue(String prompt, boolean required) throws PreviousRequestException {
        while (true) {
            String answer = readLine(prompt + ": ");
            if (answer == null) {
                return "";
            }
            answer = answer.trim();
            if (answer.length() > 0 || !required) {
                return answer;
            }
        }
    }

    /**
     * Asks for a value, showing the default; an empty answer takes the default.
     */
    public String promptAndGetValueWithDefaultValue(String prompt, String defaultValue)
            throws PreviousRequestException {
        String text = prompt;
        if (defaultValue != null && defaultValue.length() > 0) {
            text = text + " (" + LocalizedStrings.get("ConsolePrompter.default") + ": " + defaultValue + ")";
        }
        String answer = readLine(text + ": ");
        if (answer == null || answer.trim().length() == 0) {
            return defaultValue == null ? "" : defaultValue;
        }
        return answer.trim();
    }

    /**
     * Asks for a secret. On a terminal the characters typed are not shown; the echo character
     * stands for them in the prompt's hint.
     */
    public String promptAndGetValueWithEchoCharacter(String prompt, char echoCharacter)
            throws PreviousRequestException {
        Console console = System.console();
        String answer;
        if (console != null) {
            out.flush();
            char[] secret = console.readPassword("%s", new Object[] {prompt + ": "});
            answer = secret == null ? null : new String(secret);
            endOfInput = secret == null;
        } else {
            answer = readLine(prompt + ": ");
        }
        if (answer == null) {
            return "";
        }
        if (answer.trim().equalsIgnoreCase(BACK)) {
            throw new PreviousRequestException();
        }
        return answer;
    }

    /** Shows the text and waits for the user to press Enter. */
    public void enterToContinue(String text) throws PreviousRequestException {
        readLine(text + ": ");
    }

    /**
     * Asks a yes-or-no question until Y or N is typed; true for yes.
     */
    public boolean promptAndYesNoChoice(String prompt) throws PreviousRequestException {
        String yes = LocalizedStrings.getString("ConsoleUtils.yes");
        String no = LocalizedStrings.getString("ConsoleUtils.no");
        while (true) {
            String answer = readLine(prompt + " (" + yes + "/" + no + "): ");
            if (answer == null) {
                return false;
            }
            answer = answer.trim();
            if (answer.length() > 0) {
                if (yes.regionMatches(true, 0, answer, 0, answer.length())) {
                    return true;
                }
                if (no.regionMatches(true, 0, answer, 0, answer.length())) {
                    return false;
                }
            }
        }
    }

    /** A choice list without a default. */
    public int createChoiceListAndGetValue(String prompt, Vector choices) throws PreviousRequestException {
        return createChoiceListAndGetValue(prompt, choices, -1);
    }

    /**
     * Lists the choices numbered from 1, marking the default with "->", and asks for a number
     * until a valid one is typed. Empty entries show as blank lines that take no number. An empty
     * answer takes the default, if there is one (a default index of -1 means none). Returns the
     * index of the choice in the vector.
     */
    public int createChoiceListAndGetValue(String prompt, Vector choices, int defaultIndex)
            throws PreviousRequestException {
        if (defaultIndex >= choices.size() || (defaultIndex >= 0 && isBlank(choices.elementAt(defaultIndex)))) {
            defaultIndex = -1;
        }
        Vector numbered = printNumbered(choices, defaultIndex < 0 ? new int[0] : new int[] {defaultIndex});
        while (true) {
            String text = prompt;
            if (defaultIndex >= 0) {
                text = text + " (" + LocalizedStrings.get("ConsolePrompter.default") + ": "
                        + (numbered.indexOf(new Integer(defaultIndex)) + 1) + ")";
            }
            String answer = readLine(text + ": ");
            if (answer == null) {
                // End of input: nothing more can be asked, so the default (or the first) stands.
                return defaultIndex >= 0 ? defaultIndex : ((Integer) numbered.elementAt(0)).intValue();
            }
            answer = answer.trim();
            if (answer.length() == 0 && defaultIndex >= 0) {
                return defaultIndex;
            }
            int n = parseChoice(answer, numbered.size());
            if (n > 0) {
                return ((Integer) numbered.elementAt(n - 1)).intValue();
            }
            out.println();
            out.println(LocalizedStrings.get("ConsolePrompter.invalidChoice"));
        }
    }

    /**
     * Lists the choices and asks for any number of them, separated by commas; the defaults are
     * 1-based numbers (0 entries are ignored) and are marked in the list. An empty answer keeps
     * the defaults. Returns the 0-based indexes chosen; null at the end of the input.
     */
    public int[] createChoiceListAndGetMultipleValuesWithDefaults(String prompt, Vector choices, int[] defaults)
            throws PreviousRequestException {
        Vector marked = new Vector();
        for (int i = 0; defaults != null && i < defaults.length; i++) {
            if (defaults[i] > 0 && defaults[i] <= choices.size()) {
                marked.addElement(new Integer(defaults[i] - 1));
            }
        }
        int[] markedIndexes = toArray(marked);
        Vector numbered = printNumbered(choices, markedIndexes);
        while (true) {
            String answer = readLine(prompt + ": ");
            if (answer == null) {
                return null;
            }
            answer = answer.trim();
            if (answer.length() == 0) {
                return markedIndexes;
            }
            Vector chosen = new Vector();
            boolean valid = true;
            StringTokenizer st = new StringTokenizer(answer, ", ");
            while (st.hasMoreTokens()) {
                int n = parseChoice(st.nextToken(), numbered.size());
                if (n <= 0) {
                    valid = false;
                    break;
                }
                Integer index = (Integer) numbered.elementAt(n - 1);
                if (!chosen.contains(index)) {
                    chosen.addElement(index);
                }
            }
            if (valid) {
                return toArray(chosen);
            }
            out.println();
            out.println(LocalizedStrings.get("ConsolePrompter.invalidChoice"));
        }
    }

    /**
     * Prints the non-empty choices numbered from 1, the marked ones with "->"; returns the
     * vector indexes in the order of their numbers.
     */
    private Vector printNumbered(Vector choices, int[] marked) {
        Vector numbered = new Vector();
        for (int i = 0; i < choices.size(); i++) {
            if (isBlank(choices.elementAt(i))) {
                out.println();
                continue;
            }
            numbered.addElement(new Integer(i));
            String mark = "    ";
            for (int j = 0; j < marked.length; j++) {
                if (marked[j] == i) {
                    mark = "  ->";
                }
            }
            out.println(mark + numbered.size() + "- " + choices.elementAt(i));
        }
        out.println();
        return numbered;
    }

    private static boolean isBlank(Object choice) {
        return choice == null || choice.toString().trim().length() == 0;
    }

    private static int parseChoice(String answer, int count) {
        try {
            int n = Integer.parseInt(answer.trim());
            return n >= 1 && n <= count ? n : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int[] toArray(Vector integers) {
        int[] result = new int[integers.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((Integer) integers.elementAt(i)).intValue();
        }
        return result;
    }

    /**
     * Whether the last prompt found the input at its end: no answer can come any more, and the
     * empty (or default) answer it returned was not typed.
     */
    public boolean isEndOfInput() {
        return endOfInput;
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
        endOfInput = line == null;
        if (line != null && line.trim().equalsIgnoreCase(BACK)) {
            throw new PreviousRequestException();
        }
        return line;
    }
}
