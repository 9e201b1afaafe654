package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The project wizard's fourth step, Set Classpath: which of the archives (.jar, .zip) and folders
 * the project installs make up the class path of its launcher. A ticked entry is on the
 * installer's class path, and the launcher's lax.class.path lists the ticked entries where they
 * will be installed.
 */
public class FourthStepPanel extends WizardPanel implements ActionListener {
    private static final String KEY = "Designer.Wizard.WSetClasspath.";

    private JPanel entryPanel;
    private final Hashtable pieces = new Hashtable();
    private GridBagPanel classpathPanel;

    public FourthStepPanel(ProjectWizard wizard) {
        setWizard(wizard);
    }

    public void buildUI() {
        super.buildUI();
        setWizardImage(ImageLoader.load(this.context.getImageDirectory() + "wSetClasspath.png", this));
        setInstructions(LocalizedStrings.getString(KEY + "chooseClasspathEntries"));
        this.entryPanel = new JPanel();
        this.entryPanel.setLayout(new javax.swing.BoxLayout(this.entryPanel, javax.swing.BoxLayout.Y_AXIS));
        this.classpathPanel = new GridBagPanel();
        this.classpathPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " + LocalizedStrings.getString(KEY + "classpath") + " "));
        setHelpText(this.buttonBar.backButton, LocalizedStrings.getString(KEY + "clickToGoBackToChooseMain"));
        setHelpText(this.buttonBar.nextButton, LocalizedStrings.getString(KEY + "clickToGoToBuild"));
    }

    public void layoutControls() {
        super.layoutControls();
        this.classpathPanel.addComponent(new JScrollPane(this.entryPanel), 0, 0, 1, 1, 1, new Insets(5, 5, 5, 5), 10, 1.0D, 1.0D);
        addComponent(this.classpathPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
    }

    /** One box for each archive and folder the project installs, ticked when it is on the class path. */
    public void updateFromWizard() {
        super.updateFromWizard();
        this.entryPanel.removeAll();
        this.pieces.clear();
        addEntries(getInstallFolder().getVisualChildren());
        this.entryPanel.add(Box.createVerticalGlue());
        this.entryPanel.revalidate();
        this.entryPanel.repaint();
    }

    private void addEntries(Enumeration children) {
        while (children.hasMoreElements()) {
            Object child = children.nextElement();
            if (child instanceof InstallDirectory || (child instanceof InstallFile && isArchive(((FileAction) child).getDestinationName()))) {
                FileAction piece = (FileAction) child;
                JCheckBox box = new JCheckBox(installedPath(piece), piece.isInClasspath());
                box.addActionListener(this);
                setHelpText(box, LocalizedStrings.getString(KEY + "tickToAddToClasspath"));
                this.pieces.put(box, piece);
                this.entryPanel.add(box);
            }
            if (child instanceof InstallDirectory) {
                addEntries(((InstallDirectory) child).getVisualChildren());
            }
        }
    }

    private static boolean isArchive(String name) {
        String lower = name == null ? "" : name.toLowerCase();
        return lower.endsWith(".jar") || lower.endsWith(".zip");
    }

    /** Where the piece will be installed, variables unresolved ($USER_INSTALL_DIR$/lib/app.jar). */
    private static String installedPath(FileAction piece) {
        return PlatformUtil.joinPath(piece.getRawDestinationPath(), piece.getDestinationName());
    }

    public void actionPerformed(ActionEvent event) {
        JCheckBox box = (JCheckBox) event.getSource();
        FileAction piece = (FileAction) this.pieces.get(box);
        if (box.isSelected()) {
            piece.addToClasspath();
        } else {
            piece.removeFromClasspath();
        }
        StringBuffer classPath = new StringBuffer();
        for (Enumeration e = getInstaller().getClasspath().elements(); e.hasMoreElements();) {
            Object entry = e.nextElement();
            if (entry instanceof FileAction) {
                classPath.append(classPath.length() == 0 ? "" : File.pathSeparator).append(installedPath((FileAction) entry));
            }
        }
        recordChange(getInstaller().getWizardME(), "classPath", null, classPath.toString());
    }
}
