package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

/**
 * The splash with a locale choice under the image. It lists the selectable locales, preselects
 * the one closest to the system's, and once the user confirms it records the choice and turns into
 * a plain splash with a progress bar.
 */
public class LocaleSplash extends InstallerSplash implements ActionListener {

    private LocaleNode[] leaves;
    private Choice choice;
    private Button okButton;
    private Panel chooserPanel;
    private volatile boolean localeChosen = false;
    private Locale chosenLocale;

    public LocaleSplash(Frame owner, Image image, Locale[] locales) {
        super(owner, image, false, true);
        LocaleTree tree = new LocaleTree(locales);
        leaves = tree.getLeaves(tree.getNodes());
        choice = new Choice();
        String current = LocaleNodeLookup.find(tree.currentLocale).displayName;
        for (int i = 0; i < leaves.length; i++) {
            choice.add(leaves[i].displayName);
            if (leaves[i].displayName.equals(current)) {
                choice.select(i);
            }
        }
        okButton = new Button(LocalizedStrings.get("LocaleSplash.ok"));
        okButton.addActionListener(this);
        chooserPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 8, 6));
        chooserPanel.add(new Label(LocalizedStrings.get("LocaleSplash.chooseLocale")));
        chooserPanel.add(choice);
        chooserPanel.add(okButton);
        add(chooserPanel, BorderLayout.SOUTH);
    }

    public void actionPerformed(ActionEvent e) {
        int index = choice.getSelectedIndex();
        if (index < 0 || leaves.length == 0) {
            return;
        }
        chosenLocale = leaves[index].locale;
        // The chooser gives way to the progress bar, so loading can go on showing progress.
        remove(chooserPanel);
        add(progressBar, BorderLayout.SOUTH);
        center();
        validate();
        localeChosen = true;
    }

    public boolean isLocaleChosen() {
        return localeChosen;
    }

    public Locale getChosenLocale() {
        return chosenLocale;
    }
}
