package unnamed;

import com.zerog.ia.api.pub.ConsoleUtils;

/**
 * The installer's own console prompts, as handed to console steps.
 */
public class ConsoleUtilsImpl extends ConsoleUtils {

    protected ConsoleUtilsImpl() {
        super();
    }

    /**
     * Shows the choices as a numbered check list ([X] checked) and lets the user turn entries
     * over by typing their numbers (several separated by commas), again and again, until an empty
     * answer; gives the indexes of the entries whose state the user changed.
     */
    public int[] promptForSelections(String instructions, String[] labels, int[] selected, boolean[] states)
            throws com.zerog.ia.api.pub.PreviousRequestException {
        boolean[] now = new boolean[labels.length];
        for (int i = 0; i < labels.length; i++) {
            now[i] = states != null && i < states.length && states[i];
        }
        for (int i = 0; selected != null && i < selected.length; i++) {
            if (selected[i] >= 0 && selected[i] < now.length) {
                now[selected[i]] = !now[selected[i]];
            }
        }
        wprintln(instructions);
        while (true) {
            out.println();
            for (int i = 0; i < labels.length; i++) {
                out.println("    " + (i + 1) + "- [" + (now[i] ? "X" : " ") + "] " + labels[i]);
            }
            out.println();
            String answer = readLine(LocalizedStrings.get("CustomizeBundlesConsole.prompt") + ": ");
            if (answer == null || answer.trim().length() == 0) {
                break;
            }
            java.util.StringTokenizer st = new java.util.StringTokenizer(answer, ", ");
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                int n;
                try {
                    n = Integer.parseInt(token);
                } catch (NumberFormatException e) {
                    n = 0;
                }
                if (n >= 1 && n <= labels.length) {
                    now[n - 1] = !now[n - 1];
                } else {
                    out.println(LocalizedStrings.get("ConsolePrompter.invalidChoice"));
                }
            }
        }
        java.util.Vector changed = new java.util.Vector();
        for (int i = 0; i < labels.length; i++) {
            boolean before = states != null && i < states.length && states[i];
            if (now[i] != before) {
                changed.addElement(new Integer(i));
            }
        }
        int[] result = new int[changed.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((Integer) changed.elementAt(i)).intValue();
        }
        return result;
    }
}
