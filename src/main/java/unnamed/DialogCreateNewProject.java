/*
 * A modal dialog in which the user picks a template, chooses where to save the new project file,
 * and confirms. Save As opens a project file dialog, and once a file is chosen it enables OK. OK
 * either just closes for a non-template item or runs CreateProjectFromTemplateProcess on a worker
 * thread behind a wait dialog, then keeps the loaded Installer. The outcome is left in result for
 * the caller of promptUser: 1 created from a template, 2 cancelled, 3 window closed, 4 exception,
 * 5 non-template item, and 0 if nothing was chosen.
 */
package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class DialogCreateNewProject extends JDialog implements ActionListener, WindowListener, GridBagHost {
    /**
     * Taller when feature 20 is on; initFields also uses this value to centre the dialog
     * vertically.
     */
    private static final int DIALOG_HEIGHT = Features.isEnabled(20) ?
    300 : 160;

    /**
     * The template chooser panel, which also gets the file name row in layoutComponents.
     */
    private TemplateChooserPanel formPanel;
    private JButton okButton, cancelButton;
    public int result;
    /**
     * The chosen .iap_xml file; it stays null until Save As succeeds, and that is also the only
     * way OK becomes enabled.
     */
    public File projectFile;
    /**
     * Null for the no-argument constructor, which then skips centring and gives the creator no
     * owner frame.
     */
    private Frame parentFrame;
    private JLabel fileNameLabel;
    private JTextField fileNameField;
    private JButton saveAsButton;
    /**
     * The Installer loaded by the template process; it stays null unless a template project was
     * created.
     */
    public Installer installer;

    /**
     * Variant with no owner: without a parent frame the dialog is not centred on anything.
     */
    public DialogCreateNewProject() {
        super((Frame)null, DesignerStrings.get("Designer.Wizard.WNewOpenProj.createNewProject"));
        this.getContentPane().setLayout(new GridBagLayout());
        formPanel = new TemplateChooserPanel();
        result = 0;
        projectFile = null;

        initFields();
        layoutComponents();
        setListeners();

        setModal(true);
    }

    public DialogCreateNewProject(Frame parentFrame) {
        super((Frame)parentFrame, DesignerStrings.get("Designer.Wizard.WNewOpenProj.createNewProject"));
        this.getContentPane().setLayout(new GridBagLayout());
        result = 0;
        projectFile = null;
        this.parentFrame = parentFrame;

        initFields();
        layoutComponents();
        setListeners();

        setModal(true);
    }

    private void initFields() {
        // The width of 460 is fixed, and the -230 below is half of it.
        setSize(460,DIALOG_HEIGHT);

        if(parentFrame != null) {
            Point location = parentFrame.getLocation();
            Dimension size = parentFrame.getSize();
            // Centres on the parent: a parent at (100, 50) sized 800 x 600, with a height of 160,
            // gives (100 + 400 - 230, 50 + 300 - 80) = (270, 270).
            this.setLocation(
            (int)(location.getX() + (size.getWidth()/2)) - 230,
            (int)(location.getY() + (size.getHeight()/2)) - (DIALOG_HEIGHT/2));
        }

        formPanel = new TemplateChooserPanel();

        fileNameLabel = new JLabel(DesignerStrings.get("Designer.Gui.DialogCreateNewProject.projectFileName"));
        fileNameField = new JTextField();
        saveAsButton = new JButton(DesignerStrings.get("Designer.Gui.DialogCreateNewProject.saveAs"));
        okButton = new JButton(DesignerStrings.get("Designer.Customizer.ok"));
        cancelButton = new JButton(DesignerStrings.get("Designer.Customizer.cancel"));

        // OK stays disabled and the field read-only until doSaveAs has set projectFile, so
        // doCreateProject can rely on projectFile being set.
        okButton.setEnabled(false);
        fileNameField.setBackground(DesignerColors.getFieldBackground());
        fileNameField.setForeground(DesignerColors.getFieldForeground());
        fileNameField.setText(DesignerStrings.get("Designer.Gui.DialogCreateNewProject.clickSaveAs"));
        fileNameField.setEnabled(false);

        saveAsButton.setFont(DesignerFonts.buttonFont);
    }

    private void layoutComponents() {
        // The border title key depends on feature 20: chooseTemplate when it is enabled,
        // createProject otherwise.
        String s = "Designer.Gui.DialogCreateNewProject.";
        s += Features.isEnabled(20) ? "chooseTemplate" : "createProject";
        TitledBorder titledBorder = BorderFactory.createTitledBorder(" " + DesignerStrings.get(s) + " ");
        formPanel.setBorder(titledBorder);
        // arguments: component, gridx, gridy, gridwidth, gridheight, fill, insets, anchor, weightx, weighty
        formPanel.addToLayout(fileNameLabel,
        0, 1, 1, 1,
        GridBagConstraints.NONE, new Insets(5,5,5,5), GridBagConstraints.WEST, 0.0, 0.0);
        formPanel.addToLayout(fileNameField,
        1, 1, 1, 1,
        GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), GridBagConstraints.WEST, 1.0, 0.0);
        formPanel.addToLayout(saveAsButton,
        2, 1, 1, 1,
        GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), GridBagConstraints.CENTER, 0.0, 0.0);

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the panel spans the whole first
        // row, and with both weights at 1.0 it takes all spare space.
        this.addToLayout(formPanel,
        0,0,0,1,GridBagConstraints.BOTH,new Insets(5,5,5,5),GridBagConstraints.NORTHWEST, 1.0, 1.0);

        // Cancel's weightx of 1.0 with EAST anchoring pushes it to the right, next to OK in column
        // 1.
        this.addToLayout(cancelButton,
        0, 1, 1, 1,
        GridBagConstraints.NONE, new Insets(5,5,5,5), GridBagConstraints.EAST, 1.0, 0.0);
        this.addToLayout(okButton,
        1, 1, 1, 1,
        GridBagConstraints.NONE, new Insets(5,5,5,5), GridBagConstraints.EAST, 0.0, 0.0);
    }

    /**
     * Must run after initFields, which creates the buttons these listeners are attached to.
     */
    private void setListeners() {
        System.out.println("DialogCreateNewProject::setListeners()- setting up user listeners");
        saveAsButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        this.addWindowListener(this);
    }

    private void doSaveAs() {
        System.out.println("DialogCreateNewProject::doSaveAs()- prompting user for new project name");
        // Every branch below clears click, so the loop shows the file dialog just once.
        boolean click = true;
        while(click) {
            ProjectFileDialog installerFileDialog = new ProjectFileDialog(DesignerStrings.get("Designer.Customizer.DesignerGUI.saveProjectAs"), 1);
            installerFileDialog.setConfirmOverwrite(true);
            installerFileDialog.initialize();
            installerFileDialog.setFileName("My_Product.iap_xml");
            // A showDialog result of 1 means cancel; a null file name after any other result means
            // the dialog was closed with no choice.
            int tempResult = installerFileDialog.showDialog(this);

            if(tempResult == 1) {
                System.out.println("DialogCreatenewProject::doSaveAs()- user hit cancel");
                click = false;
                break;
            }else if(installerFileDialog.getFileName() == null) {
                System.out.println("DialogCreatenewProject::doSaveAs()- window closed, no input");
                click = false;
                break;
            }else {
                System.out.println("DialogCreatenewProject::doSaveAs()- user selected dir= '" +
                installerFileDialog.getDirectory() + "'");
                System.out.println("DialogCreatenewProject::doSaveAs()- user selected file='" +
                installerFileDialog.getFileName() + "'");
                File dir = new File(installerFileDialog.getDirectory());
                String fileName = installerFileDialog.getFileName();
                // Appends the extension when it is missing: directory /tmp and name Demo give
                // /tmp/Demo.iap_xml.
                if(!fileName.endsWith(".iap_xml")) {
                    fileName += ".iap_xml";
                }
                projectFile = new File(dir.getAbsolutePath()+File.separator+fileName);
                System.out.println("DialogCreatenewProject::doSaveAs()- scriptFile='" +
                projectFile + "'");
                fileNameField.setText(projectFile.getPath());
                click = false;
                okButton.setEnabled(true);
            }
        }
    }

    private void doCancel() {
        System.out.println("DialogCreateNewProject::doCreateProject()- cancelling");
        // dispose() ends the modal show() in promptUser, which then sees result 2.
        this.result = 2;
        this.dispose();
    }

    private void doCreateProject() {
        System.out.println("DialogCreateNewProject::doCreateProject()- creating new project");
        // Splits the absolute path at the last separator: /tmp/Demo.iap_xml gives parent /tmp and
        // name Demo.iap_xml, and the process strips the extension itself.
        String parentPath = projectFile.getAbsolutePath().substring(0,  projectFile.getAbsolutePath().lastIndexOf(File.separator) );
        String projectName = projectFile.getAbsolutePath().substring( projectFile.getAbsolutePath().lastIndexOf(File.separator) + 1);

        try {
            // For a NonTemplateItem only result 5 is set and the dialog closes; no files are
            // written here.
            if(formPanel.getSelectedTemplate() instanceof NonTemplateItem){
                this.result = 5;
            }else{

                final ProgressDialog waitDialog = new ProgressDialog(this.parentFrame,
                DesignerStrings.get("Designer.Customizer.loadingTemplate"),
                DesignerStrings.get("Designer.Customizer.pleaseWaitLoadingTemplate"),
                0);
                // The selection is cast to TemplateItem to get its archive file, and creator's
                // parentFrame is set before the thread starts.
                final CreateProjectFromTemplateProcess creator = new CreateProjectFromTemplateProcess(((TemplateItem)formPanel.getSelectedTemplate()).file,
                new File(parentPath), projectName);
                creator.parentFrame = this.parentFrame;

                // The process runs off the event thread so the wait dialog can paint; a
                // RuntimeException from it is printed, and the thread still closes the dialog.
                Thread thread = new Thread() {
                    public void run() {
                        try {
                            creator.run();
                        } catch (RuntimeException e) {
                            // reported here; the wait ends all the same
                            System.err.println("DialogCreateNewProject::doCreateProject()- " + e);
                        }

                        // the wait dialog must be showing before it can be closed
                        while (!waitDialog.isVisible()) {
                            // A dispose that ran before show() would be undone by it, leaving the
                            // wait dialog open with nothing to close it, so the thread polls every
                            // 100 ms.
                            try {
                                sleep(100);
                            }catch(Exception e) {
                                // keep waiting
                            }
                        }
                        waitDialog.dispose();
                    }
                };
                thread.start();
                // When the wait dialog is modal, this call blocks until the worker thread disposes
                // it.
                waitDialog.show();
                // result becomes 1 once show() returns, whether or not the worker's run ended in
                // an exception; installer then holds whatever the process loaded, or null if
                // loading never happened.
                this.result = 1;

                installer = creator.installer;
            }
        }catch(Exception e) {
            // Exceptions thrown on this thread, such as a failed cast of the selection, set result
            // 4, and the finally block closes the dialog in every case.
            System.err.println("DialogCreateNewProject::doCreateProject()- Exception: " + e.getClass().getName() + ": " + e.getMessage());
            this.result = 4;
        }finally {
            this.dispose();
        }
    }

    public void actionPerformed(ActionEvent action) {
        if(action.getSource() == saveAsButton) {
            doSaveAs();
        }else if (action.getSource() == cancelButton) {
            doCancel();
        }else if (action.getSource() == okButton) {
            doCreateProject();
        }
    }

    /**
     * Closing the window sets result 3; JDialog's default close operation then hides the dialog,
     * which ends the modal show().
     */
    public void windowClosing(WindowEvent winEvt) {
        System.out.println("DialogCreateNewProject::windowClosing()- ");
        result = 3;
    }

    public void windowClosed(WindowEvent winEvt) {
        System.out.println("DialogCreateNewProject::windowClosed()- ");
    }

    public void windowOpened(WindowEvent winEvt) {}
    public void windowIconified(WindowEvent winEvt) {}
    public void windowDeiconified(WindowEvent winEvt) {}
    public void windowActivated(WindowEvent winEvt) {}
    public void windowDeactivated(WindowEvent winEvt) {}

    /**
     * show() blocks because the dialog is modal; the caller then reads result, projectFile and
     * installer from the returned dialog.
     */
    public static DialogCreateNewProject promptUser(Frame parent) {
        DialogCreateNewProject tmp = new DialogCreateNewProject(parent);
        System.out.println("DialogCreateNewProject::promptUser()- prompting for user input");
        tmp.show();
        System.out.println("DialogCreateNewProject::promptUser()- got user input, returning");
        return tmp;
    }

    /**
     * Every field of the shared constraints object is overwritten before each add, and
     * GridBagLayout keeps its own copy, so one call's values never leak into components added
     * earlier.
     */
    public void addToLayout(
    Component component,
    int gridx, int gridy, int gridwidth, int gridheight,
    int fill, Insets insets, int anchor, double wx, double wy) {

        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        constraints.fill = fill;
        constraints.insets = insets;
        constraints.anchor = anchor;
        constraints.weightx = wx;
        constraints.weighty = wy;
        getContentPane().add(component, constraints);
    }
}
