package unnamed;

import com.zerog.ia.installer.SimplePatternMatcher;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The editor of a file filter as SimplePatternMatcher reads it: the include and the exclude
 * patterns, one a line ('*' stands for any run of characters, '?' for one; a pattern with a '/'
 * is matched against the path in the folder). With a preview and a source folder set, it lists the
 * folder's files, each marked with whether the patterns choose it; otherwise it says that the
 * files are chosen at install time. createDialog puts it in a dialog with OK and Cancel.
 */
public class PatternFilterPanel extends GridBagPanel {
    /** The most files the preview lists. */
    private static final int MAX_LISTED = 1000;

    private final boolean preview;
    private final String atInstallMessage;
    private final String chosenMessage;
    private final String notChosenMessage;
    private final JTextArea includeArea = new JTextArea(5, 30);
    private final JTextArea excludeArea = new JTextArea(5, 30);
    private final DefaultListModel files = new DefaultListModel();
    private final DesignerLabel previewLabel = new DesignerLabel("");
    private String sourcePath;

    /** The filter of the files a folder installs, with a preview of the source folder's files. */
    public PatternFilterPanel() {
        this(true, LocalizedStrings.get("Designer.Customizer.PatternFilterPanel.filteredAtInstall"),
                LocalizedStrings.get("Designer.Customizer.PatternFilterPanel.willBeInstalled"),
                LocalizedStrings.get("Designer.Customizer.PatternFilterPanel.wontBeInstalled"));
    }

    /**
     * A filter whose preview (when asked for) marks each file with chosenMessage or
     * notChosenMessage; without one, atInstallMessage stands in its place.
     */
    public PatternFilterPanel(boolean preview, String atInstallMessage, String chosenMessage, String notChosenMessage) {
        this.preview = preview;
        this.atInstallMessage = atInstallMessage;
        this.chosenMessage = chosenMessage;
        this.notChosenMessage = notChosenMessage;
        includeArea.setName("patternFilter.include");
        excludeArea.setName("patternFilter.exclude");
        DocumentListener changes = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                updatePreview();
            }

            public void removeUpdate(DocumentEvent e) {
                updatePreview();
            }

            public void changedUpdate(DocumentEvent e) {
                updatePreview();
            }
        };
        includeArea.getDocument().addDocumentListener(changes);
        excludeArea.getDocument().addDocumentListener(changes);
        addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.PatternFilterPanel.include")), 0, 0, 1, 1, 0, new Insets(10, 10, 0, 5), 18, 0.0, 0.0);
        addComponent(new JScrollPane(includeArea), 1, 0, 0, 1, 1, new Insets(10, 5, 0, 10), 18, 1.0, 0.5);
        addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.PatternFilterPanel.exclude")), 0, 1, 1, 1, 0, new Insets(5, 10, 0, 5), 18, 0.0, 0.0);
        addComponent(new JScrollPane(excludeArea), 1, 1, 0, 1, 1, new Insets(5, 5, 0, 10), 18, 1.0, 0.5);
        addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.PatternFilterPanel.patternHelp")), 0, 2, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        addComponent(previewLabel, 0, 3, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
        if (preview) {
            addComponent(new JScrollPane(new JList(files)), 0, 4, 0, 0, 1, new Insets(5, 10, 10, 10), 18, 1.0, 1.0);
        }
        updatePreview();
    }

    public void setIncludePatterns(Vector patterns) {
        includeArea.setText(toLines(patterns));
    }

    public Vector getIncludePatterns() {
        return toPatterns(includeArea.getText());
    }

    public void setExcludePatterns(Vector patterns) {
        excludeArea.setText(toLines(patterns));
    }

    public Vector getExcludePatterns() {
        return toPatterns(excludeArea.getText());
    }

    /** The folder whose files the preview lists; null for none. */
    public void setSourcePath(String path) {
        sourcePath = path;
        updatePreview();
    }

    private static String toLines(Vector patterns) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; patterns != null && i < patterns.size(); i++) {
            out.append(i == 0 ? "" : "\n").append(patterns.elementAt(i));
        }
        return out.toString();
    }

    private static Vector toPatterns(String text) {
        Vector patterns = new Vector();
        StringTokenizer lines = new StringTokenizer(text, "\r\n");
        while (lines.hasMoreTokens()) {
            String line = lines.nextToken().trim();
            if (line.length() > 0) {
                patterns.addElement(line);
            }
        }
        return patterns;
    }

    private void updatePreview() {
        files.clear();
        File folder = sourcePath == null ? null : new File(sourcePath);
        if (!preview || folder == null || !folder.isDirectory()) {
            previewLabel.setText(atInstallMessage);
            return;
        }
        previewLabel.setText(folder.getPath());
        SimplePatternMatcher matcher = new SimplePatternMatcher();
        matcher.setIncludePatterns(getIncludePatterns());
        matcher.setExcludePatterns(getExcludePatterns());
        listFiles(folder, "", matcher);
    }

    private void listFiles(File folder, String prefix, SimplePatternMatcher matcher) {
        String[] names = folder.list();
        if (names == null) {
            return;
        }
        Arrays.sort(names);
        for (int i = 0; i < names.length && files.size() < MAX_LISTED; i++) {
            File file = new File(folder, names[i]);
            String path = prefix + names[i];
            if (file.isDirectory()) {
                listFiles(file, path + "/", matcher);
            } else {
                files.addElement(path + " - " + (matcher.matches(path) ? chosenMessage : notChosenMessage));
            }
        }
    }

    /**
     * A modal dialog over the parent's frame that holds the panel, with OK and Cancel buttons that
     * tell the listeners given (they close the dialog).
     */
    public static DesignerDialog createDialog(Component parent, String title, PatternFilterPanel panel, ActionListener ok, ActionListener cancel) {
        DesignerDialog dialog = new DesignerDialog(GuiUtil.getParentFrame(parent), title, true);
        String[] labels = {LocalizedStrings.get("Designer.Customizer.cancel"), LocalizedStrings.get("Designer.Customizer.ok")};
        DesignerButton cancelButton = new DesignerButton(labels[0], labels);
        DesignerButton okButton = new DesignerButton(labels[1], labels);
        cancelButton.addActionListener(cancel);
        okButton.addActionListener(ok);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancelButton);
        buttons.add(okButton);
        dialog.getContentPane().add(panel, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.getRootPane().setDefaultButton(okButton);
        return dialog;
    }
}
