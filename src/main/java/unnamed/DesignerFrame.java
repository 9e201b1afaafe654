package unnamed;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.TInstaller;
import com.zerog.ia.designer.customizers.TProjInfo;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.update.UpdateFacade;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.HierarchicalScriptObject;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Customizer;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.filechooser.FileFilter;

/**
 * The designer's main window: one installer project, edited through its tasks. A column of task
 * buttons on the left chooses the task whose panel is shown beside it. The menus hold the project
 * commands (new, open, save, save as, close, quit), the edit commands working on the selection of
 * the shown task through the window's action and rule clipboards, and the preferences, about and
 * update commands. Callers also know it as MainFrame, AdvancedDesigner,
 * CustomizerFrame and AuxiliaryFrame. Quitting asks every registered quit approver first, then
 * offers to save unsaved changes.
 */
public class DesignerFrame extends JFrame implements DesignerHost, QuitApprovalFrame, DialogOwnerFrame {
    /** Extension of designer project files. */
    public static final String PROJECT_EXTENSION = ".iap_xml";
    /** Extension of older projects, which open to be converted (ProjectConverter). */
    public static final String OLDER_PROJECT_EXTENSION = ".iap";

    /** The installer being edited, null while none is open. */
    public Installer installer = null;
    /**
     * Where initialize reports how far the window is built (the wizard's launch screen); may
     * be null.
     */
    public ProgressIndicator progressIndicator = null;

    /**
     * The startup dialog (the about window with its start-up bar: new installer, open existing,
     * quit), shown while the window has no installer; null for a window opened on an installer.
     */
    public AboutDialog startupDialog = null;

    /**
     * The task customizers, by class name in com.zerog.ia.designer.customizers, in the order of
     * their buttons. Each is made by name, so a task whose class is not in the build shows its
     * button disabled.
     */
    public static final String[] TASK_CLASSES = new String[] {
        "TInstaller", "TProjInfo", "TFileSettings", "TInstallerSettings", "TOperation", "TRules",
        "TLanguageKit", "TInstallerUI", "TPanelLF", "TPanelHelp", "TBillboards", "noBillboard",
        "TInstallTree", "TInstallSets", "TBundles", "TComponents", "TPreActions", "TActions", "TPostActions",
        "TPreUninstaller", "TPostUninstaller", "TWin32", "TMacOS",
        "TMacOSX", "TSolaris"
    };
    /** The Build menu's platforms and outputs: each the name of its BuildSettings "want" flag. */
    private static final String[] BUILD_TARGETS = new String[] {
        "PureJava", "Windows", "WindowsNoVM", "MacOSXNoVM", "Linux", "LinuxNoVM", "UnixNoVM", "Solaris",
        "SolarisNoVM", "HpUx", "HpUxNoVM", "AIX", "AIXNoVM", "Web", "CdRom", "Merge"
    };
    private static final String TASK_PACKAGE = "com.zerog.ia.designer.customizers.";
    private static final String TASK_IMAGES = "com/zerog/ia/designer/images/";

    /** The task buttons, one for each of TASK_CLASSES. */
    public ZGTaskButton[] taskButtons;
    /** The task panels, one for each of TASK_CLASSES; null where the class is not in the build. */
    private Component[] tasks;
    private final TaskButtonGroup taskGroup = new TaskButtonGroup();
    private int shownTask = -1;

    /** Whether the startup dialog is shown while no installer is open. */
    private final boolean useStartupDialog;
    private boolean built = false;
    private boolean exiting = false;
    private Vector quitApprovers = null;

    /** The action clipboard: the piece last cut or copied. */
    private InstallPiece clipboard = null;
    /** The rule clipboard: the rules last cut or copied. */
    private Vector rulesClipboard = null;

    private JMenuItem newItem;
    private JMenuItem openItem;
    private JMenuItem saveItem;
    private JMenuItem saveAsItem;
    private JMenuItem closeItem;
    private JMenuItem importMergeItem;
    private JMenuItem buildItem;
    private JCheckBoxMenuItem[] buildTargetItems;
    private JMenuItem quitItem;
    private JMenuItem cutItem;
    private JMenuItem copyItem;
    private JMenuItem pasteItem;
    private JMenuItem deleteItem;
    private JMenuItem cutRulesItem;
    private JMenuItem copyRulesItem;
    private JMenuItem pasteRulesItem;
    private JMenuItem deleteRulesItem;
    private JMenuItem updatesItem;

    private JPanel taskButtonPanel;
    private JPanel taskPanel;
    private CardLayout taskCards;

    public DesignerFrame() {
        this(true);
    }

    /**
     * With useStartupDialog the window shows the startup dialog (new installer, open existing,
     * quit) whenever it has no installer; without, it is opened on an installer by its caller.
     */
    public DesignerFrame(boolean useStartupDialog) {
        super(LocalizedStrings.getString("Designer.Gui.DesignerFrame.installerDesigner"));
        this.useStartupDialog = useStartupDialog;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                requestExit();
            }
        });
    }

    // ------------------------------------------------------------------ building the window

    /** Builds the window, reporting progress to progressIndicator when one is set. */
    public void initialize() {
        buildGUI();
    }

    /**
     * Builds the menus, the task buttons and the task panels; does nothing when already built.
     */
    public void buildGUI() {
        if (built) {
            return;
        }
        built = true;
        setJMenuBar(createMenuBar());
        taskButtonPanel = new JPanel(new GridLayout(0, 1, 0, 2));
        taskButtonPanel.setName("taskButtons");
        taskCards = new CardLayout();
        taskPanel = new JPanel(taskCards);
        taskPanel.setName("taskPanel");
        JPanel west = new JPanel(new BorderLayout());
        west.add(taskButtonPanel, BorderLayout.NORTH);
        // The task column scrolls where the window is too short for all its buttons.
        JScrollPane westScroller = new JScrollPane(west, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        westScroller.setBorder(null);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(westScroller, BorderLayout.WEST);
        getContentPane().add(taskPanel, BorderLayout.CENTER);
        createTasks();
        setSize(new Dimension(960, 720));
        WindowUtil.centerWindow(this);
        updateMenus();
        updateTitle();
        if (useStartupDialog && installer == null) {
            showStartupDialog();
        }
    }

    /**
     * Makes a task button for each task customizer and, where its class is in the build, the
     * task's panel: a TaskCustomizer made with its button and this window as host (its UI built
     * by createUI), or another panel made with no arguments.
     */
    private void createTasks() {
        ButtonImages images = new ButtonImages(TASK_IMAGES + "tabOverMid.png", TASK_IMAGES + "tabDownMid.png",
                TASK_IMAGES + "tabUpMid.png", TASK_IMAGES + "tabDownMid.png", TASK_IMAGES + "tabOverMid.png");
        taskButtons = new ZGTaskButton[TASK_CLASSES.length];
        tasks = new Component[TASK_CLASSES.length];
        for (int i = 0; i < TASK_CLASSES.length; i++) {
            final int index = i;
            ZGTaskButton button = new ZGTaskButton(LocalizedStrings.getString("Designer.Gui.DesignerFrame.task." + TASK_CLASSES[i]), images, taskGroup);
            button.setName("task." + TASK_CLASSES[i]);
            // The selected button takes the colour of the panel it opens onto, as task tabs do.
            button.selectedColor = DesignerColors.panelBackground;
            taskButtons[i] = button;
            tasks[i] = createTask(TASK_CLASSES[i], button);
            if (tasks[i] == null) {
                button.setEnabled(false);
            } else {
                tasks[i].setName("taskPanel." + TASK_CLASSES[i]);
                taskPanel.add(tasks[i], TASK_CLASSES[i]);
                button.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        showTask(index);
                    }
                });
            }
            taskButtonPanel.add(button);
            reportProgress(i + 1, TASK_CLASSES.length);
        }
        JPanel none = new JPanel();
        none.setName("taskPanel.none");
        taskPanel.add(none, "");
        taskCards.show(taskPanel, "");
    }

    /** The task's panel, or null when its class is not in the build or can't be made. */
    private Component createTask(String name, ZGTaskButton button) {
        Class taskClass;
        try {
            taskClass = Class.forName(TASK_PACKAGE + name);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (LinkageError e) {
            return null;
        }
        try {
            Object task;
            try {
                Constructor withHost = taskClass.getConstructor(new Class[] {ZGTaskButton.class, DesignerHost.class});
                task = withHost.newInstance(new Object[] {button, this});
            } catch (NoSuchMethodException e) {
                task = taskClass.newInstance();
            }
            if (task instanceof TaskCustomizer) {
                ((TaskCustomizer) task).createUI();
            }
            return task instanceof Component ? (Component) task : null;
        } catch (Throwable e) {
            System.err.println("Designer: the task " + name + " could not be made: " + e);
            return null;
        }
    }

    /**
     * Shows the panel of the task at index beside the buttons, its button selected; the task reads
     * the project again (reloadTask).
     */
    public void showTask(int index) {
        if (tasks == null || index < 0 || index >= tasks.length || tasks[index] == null) {
            return;
        }
        shownTask = index;
        taskButtons[index].setSelected(true);
        taskCards.show(taskPanel, TASK_CLASSES[index]);
        reloadTask(tasks[index]);
        disableEditMenu();
        checkPasteItem();
    }

    private void reportProgress(int done, int total) {
        if (progressIndicator != null && total > 0) {
            progressIndicator.setValue(progressIndicator.getMaximum() * done / total);
        }
    }

    private JMenuBar createMenuBar() {
        JMenuBar bar = new JMenuBar();
        int shortcut = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

        JMenu fileMenu = createMenu("menuFile");
        newItem = createItem(fileMenu, "newProject", KeyStroke.getKeyStroke(KeyEvent.VK_N, shortcut), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                runLater(new Runnable() {
                    public void run() {
                        confirmAndCreateProject();
                    }
                });
            }
        });
        openItem = createItem(fileMenu, "openProject", KeyStroke.getKeyStroke(KeyEvent.VK_O, shortcut), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                runLater(new Runnable() {
                    public void run() {
                        confirmOpenProjectFor(DesignerFrame.this);
                    }
                });
            }
        });
        fileMenu.addSeparator();
        saveItem = createItem(fileMenu, "save", KeyStroke.getKeyStroke(KeyEvent.VK_S, shortcut), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveProject(false);
            }
        });
        saveAsItem = createItem(fileMenu, "saveAs", null, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveProject(true);
            }
        });
        importMergeItem = createItem(fileMenu, "importMergeModule", null, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (installer != null) {
                    new com.zerog.ia.designer.util.MergeServices(installer, DesignerFrame.this, DesignerFrame.this).mergeModule();
                }
            }
        });
        fileMenu.addSeparator();
        closeItem = createItem(fileMenu, "closeProject", KeyStroke.getKeyStroke(KeyEvent.VK_W, shortcut), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeProject();
            }
        });
        quitItem = createItem(fileMenu, "quit", KeyStroke.getKeyStroke(KeyEvent.VK_Q, shortcut), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                requestExit();
            }
        });
        bar.add(fileMenu);

        JMenu editMenu = createMenu("menuEdit");
        cutItem = createItem(editMenu, "cut", KeyStroke.getKeyStroke(KeyEvent.VK_X, shortcut), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cutSelection();
            }
        });
        copyItem = createItem(editMenu, "copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, shortcut), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                copySelection();
            }
        });
        pasteItem = createItem(editMenu, "paste", KeyStroke.getKeyStroke(KeyEvent.VK_V, shortcut), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pasteClipboard();
            }
        });
        deleteItem = createItem(editMenu, "delete", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteSelection();
            }
        });
        editMenu.addSeparator();
        cutRulesItem = createItem(editMenu, "cutRules", null, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editRules(CUT_RULES);
            }
        });
        copyRulesItem = createItem(editMenu, "copyRules", null, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editRules(COPY_RULES);
            }
        });
        pasteRulesItem = createItem(editMenu, "pasteRules", null, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editRules(PASTE_RULES);
            }
        });
        deleteRulesItem = createItem(editMenu, "deleteRules", null, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editRules(DELETE_RULES);
            }
        });
        editMenu.addSeparator();
        createItem(editMenu, "preferences", null, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new PreferencesDialog(DesignerFrame.this, LocalizedStrings.getString("Designer.Customizer.DesignerGUI.iaPreferences")).setVisible(true);
            }
        });
        bar.add(editMenu);

        final JMenu buildMenu = createMenu("menuBuild");
        final JCheckBoxMenuItem[] targets = buildTargetItems = new JCheckBoxMenuItem[BUILD_TARGETS.length];
        for (int i = 0; i < BUILD_TARGETS.length; i++) {
            final String target = BUILD_TARGETS[i];
            targets[i] = new JCheckBoxMenuItem(LocalizedStrings.getString("Designer.Gui.DesignerFrame.build." + target));
            targets[i].setName("build." + target);
            targets[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setBuildTarget(target, ((JCheckBoxMenuItem) e.getSource()).isSelected());
                }
            });
            buildMenu.add(targets[i]);
        }
        buildMenu.addMenuListener(new MenuListener() {
            public void menuSelected(MenuEvent e) {
                updateBuildTargets();
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }
        });
        buildMenu.addSeparator();
        buildItem = createItem(buildMenu, "buildProject", KeyStroke.getKeyStroke(KeyEvent.VK_B, shortcut), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                runLater(new Runnable() {
                    public void run() {
                        buildProject();
                    }
                });
            }
        });
        bar.add(buildMenu);

        JMenu helpMenu = createMenu("menuHelp");
        createItem(helpMenu, "about", null, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new AboutDialog(DesignerFrame.this, false).setDialogActive(true);
            }
        });
        updatesItem = createItem(helpMenu, "checkForUpdates", null, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                runLater(new Runnable() {
                    public void run() {
                        UpdateFacade.getInstance().startCheckForUpdateWithUI();
                    }
                });
            }
        });
        updatesItem.setEnabled(UpdateFacade.getInstance().isConfigurationSupported());
        bar.add(helpMenu);
        disableEditMenu();
        return bar;
    }

    private JMenu createMenu(String key) {
        JMenu menu = new JMenu(LocalizedStrings.getString("Designer.Gui.DesignerFrame." + key));
        menu.setName(key);
        return menu;
    }

    private JMenuItem createItem(JMenu menu, String key, KeyStroke accelerator, ActionListener listener) {
        JMenuItem item = new JMenuItem(LocalizedStrings.getString("Designer.Gui.DesignerFrame." + key));
        item.setName(key);
        if (accelerator != null) {
            item.setAccelerator(accelerator);
        }
        item.addActionListener(listener);
        menu.add(item);
        return item;
    }

    /** Runs the work off the event thread, as the startup dialog's handlers do. */
    private static void runLater(Runnable work) {
        new Thread(work).start();
    }

    /** Enables the project commands that need an open installer. */
    private void updateMenus() {
        if (saveItem == null) {
            return;
        }
        boolean open = installer != null;
        saveItem.setEnabled(open);
        saveAsItem.setEnabled(open);
        closeItem.setEnabled(open);
        importMergeItem.setEnabled(open);
        buildItem.setEnabled(open);
        updateBuildTargets();
        if (!open) {
            disableEditMenu();
        }
    }

    // ------------------------------------------------------------------ the installer

    /**
     * Shows the installer in the window: every task is given it and the title shows its project.
     */
    public void loadInstaller(final Installer installer) {
        if (!SwingUtilities.isEventDispatchThread()) {
            onEventThread(new Runnable() {
                public void run() {
                    loadInstaller(installer);
                }
            });
            return;
        }
        this.installer = installer;
        buildGUI();
        DesignerDocument.getDocument(installer);
        clipboard = null;
        rulesClipboard = null;
        for (int i = 0; i < tasks.length; i++) {
            giveInstaller(tasks[i]);
        }
        updateMenus();
        updateTitle();
        if (shownTask < 0) {
            showTask(firstTask());
        }
        // a project saved by an older designer: the notice shows once, over this window
        CompatibilityDialog.showIfEnabled(this);
        CompatibilityDialog.setEnabled(false);
    }

    /**
     * Shown or hidden on Swing's event thread only (the start-up commands run on threads of their
     * own): a task laid out there while the event thread fills another task's fields would wait on
     * each other.
     */
    public void setVisible(final boolean visible) {
        if (SwingUtilities.isEventDispatchThread()) {
            super.setVisible(visible);
        } else {
            onEventThread(new Runnable() {
                public void run() {
                    DesignerFrame.super.setVisible(visible);
                }
            });
        }
    }

    /** Runs the work on Swing's event thread and waits for it. */
    private static void onEventThread(Runnable work) {
        try {
            SwingUtilities.invokeAndWait(work);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(String.valueOf(cause));
        }
    }

    private int firstTask() {
        for (int i = 0; i < tasks.length; i++) {
            if (tasks[i] != null) {
                return i;
            }
        }
        return -1;
    }

    private void giveInstaller(Component task) {
        if (task instanceof Customizer && installer != null) {
            try {
                ((Customizer) task).setObject(installer);
            } catch (RuntimeException e) {
                System.err.println("Designer: the task " + task.getClass().getName() + " could not show the installer: " + e);
                e.printStackTrace();
            }
        }
    }

    /** Opens the installer in the window and sets up its document. */
    public void openInstaller(final Installer installer) {
        if (!SwingUtilities.isEventDispatchThread()) {
            onEventThread(new Runnable() {
                public void run() {
                    openInstaller(installer);
                }
            });
            return;
        }
        loadInstaller(installer);
        DesignerDocument document = DesignerDocument.getDocument(installer);
        if (document != null && !document.isInitialized()) {
            document.initialize();
        }
    }

    /**
     * Shows the startup dialog (made the first time, its buttons handled by MainActionListener);
     * the window is disabled while it shows. Closing the dialog quits, as its Quit button does.
     */
    public void showStartupDialog() {
        if (startupDialog == null) {
            startupDialog = new AboutDialog(this, true, false);
            MainActionListener listener = new MainActionListener(this);
            startupDialog.newInstallerButton.setName("newInstallerButton");
            startupDialog.openExistingButton.setName("openExistingButton");
            startupDialog.quitButton.setName("quitButton");
            startupDialog.newInstallerButton.addActionListener(listener);
            startupDialog.openExistingButton.addActionListener(listener);
            startupDialog.quitButton.addActionListener(listener);
            startupDialog.window.setName("startupDialog");
            startupDialog.window.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    if (installer == null) {
                        UpdateFacade.getInstance().reportIAAboutToQuit();
                        System.exit(0);
                    }
                }
            });
        }
        startupDialog.setButtonsEnabled(true);
        startupDialog.setDialogActive(true);
    }

    /** Hides the startup dialog while its command runs (it is shown again if none results). */
    public void hideStartupDialog() {
        if (startupDialog != null) {
            startupDialog.setButtonsEnabled(false);
            startupDialog.window.setVisible(false);
        }
    }

    /**
     * Asks to save the open installer's changes (if any), then opens in the window a new project,
     * blank or from a template, in the file that the user names. Leaves installer null when there
     * was nothing open and the user cancelled.
     */
    public void confirmAndCreateProject() {
        if (!confirmCloseProject()) {
            return;
        }
        // The user names the new project's file and picks the blank project or a template.
        DialogCreateNewProject dialog = DialogCreateNewProject.promptUser(this);
        Installer created;
        if (dialog.result == 1 && dialog.installer != null) {
            created = dialog.installer;
        } else if (dialog.result == 5) {
            String name = dialog.projectFile.getName();
            created = com.zerog.ia.designer.util.DesignerUtil.installerNewInstaller(dialog.projectFile,
                    name.substring(0, name.length() - PROJECT_EXTENSION.length()));
            // Not built yet; its file is written once it is open, as a template's project is.
            created.setBuildDirty(true);
            created.setSaveDirty(false);
        } else {
            return;
        }
        Installer previous = installer;
        closeDocument(previous);
        openInstaller(created);
        if (dialog.result == 5) {
            saveProject(false);
        }
    }

    /**
     * Asks to save the frame's open installer's changes (if any), lets the user choose a project
     * file and opens it in the frame. The frame's installer stays as it was when the user cancels
     * or the file can't be read.
     */
    public static void confirmOpenProjectFor(DesignerFrame frame) {
        if (!frame.confirmCloseProject()) {
            return;
        }
        File file = frame.chooseProjectFile(false);
        if (file == null) {
            return;
        }
        // closed first, so that its objects' reference IDs are free for the project read
        frame.closeDocument(frame.installer);
        Installer loaded = DesignerDocument.loadProject(frame, file, true);
        if (loaded == null) {
            return;
        }
        frame.openInstaller(loaded);
        loaded.setSaveDirty(false);
        frame.updateTitle();
    }

    private void closeDocument(Installer old) {
        if (old != null) {
            DesignerDocument document = DesignerDocument.getDocument(old);
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Before the open installer goes away: with unsaved changes, asks whether to save them.
     * Returns false when the user cancels or saving fails.
     */
    private boolean confirmCloseProject() {
        if (installer == null || !installer.getSaveDirty()) {
            return true;
        }
        String name = installer.getProjectFile() != null ? installer.getProjectFile().getName() : installer.getProductName();
        String message = LocalizedStrings.getString("Designer.Gui.DesignerFrame.saveChangesTo") + " " + name + "?";
        Object[] options = new Object[] {
            LocalizedStrings.getString("Designer.Gui.DesignerFrame.save"),
            LocalizedStrings.getString("Designer.Gui.DesignerFrame.dontSave"),
            LocalizedStrings.getString("Designer.Gui.DesignerFrame.cancel")
        };
        int answer = JOptionPane.showOptionDialog(isShowing() ? this : null, message, getTitle(),
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if (answer == 0) {
            return saveProject(false);
        }
        return answer == 1;
    }

    /**
     * Saves the open installer to its project file, or, asAnotherFile or without one, to a file
     * the user chooses. Returns true when it was saved.
     */
    public boolean saveProject(boolean asAnotherFile) {
        if (installer == null) {
            return false;
        }
        File file = installer.getProjectFile();
        if (asAnotherFile || file == null) {
            file = chooseProjectFile(true);
            if (file == null) {
                return false;
            }
        }
        try {
            DesignerDocument.getDocument(installer).save(file);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, LocalizedStrings.getString("Designer.Gui.DesignerFrame.couldNotSave")
                    + "\n" + file.getPath() + "\n\n" + e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        reloadTask(getShownTask());
        updateTitle();
        return true;
    }

    /**
     * Builds the open installer for the platforms its build settings hold, once its resources are
     * found (ResourceManager lets the user locate missing ones); the status dialog shows the build.
     */
    public void buildProject() {
        if (installer == null || !new ResourceManager(this).checkMissingResources(installer)) {
            return;
        }
        final BuildManager manager = (BuildManager) BuildManager.getInstance(installer);
        manager.addBuildObserver(new Observer() {
            public void update(Observable builds, Object event) {
                manager.removeBuildObserver(this);
                reloadTask(getShownTask());
            }
        });
        manager.startBuild(this, new BuildEvent(), true);
    }

    /** Shows, checked, the platforms and outputs that the open installer's build settings want. */
    private void updateBuildTargets() {
        for (int i = 0; i < buildTargetItems.length; i++) {
            buildTargetItems[i].setEnabled(installer != null);
            buildTargetItems[i].setSelected(installer != null && getBuildTarget(BUILD_TARGETS[i]));
        }
    }

    /** Whether the open installer's build settings want the platform or output. */
    private boolean getBuildTarget(String target) {
        try {
            Object settings = installer.getBuildSettings();
            return ((Boolean) settings.getClass().getMethod("getWant" + target, new Class[0]).invoke(settings, new Object[0])).booleanValue();
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /** Sets the build settings' wish for the platform or output; the project is then changed. */
    private void setBuildTarget(String target, boolean wanted) {
        try {
            Object settings = installer.getBuildSettings();
            settings.getClass().getMethod("setWant" + target, new Class[] {Boolean.TYPE}).invoke(settings, new Object[] {Boolean.valueOf(wanted)});
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
        installer.setSaveDirty(true);
        updateTitle();
    }

    /** A project file chosen by the user, for saving or opening; null when cancelled. */
    private File chooseProjectFile(final boolean forSaving) {
        JFileChooser chooser = new JFileChooser();
        String last = DesignerEnvironment.getLastDirectory();
        if (last != null) {
            chooser.setCurrentDirectory(new File(last));
        }
        chooser.setFileFilter(new FileFilter() {
            public boolean accept(File f) {
                return f.isDirectory() || f.getName().endsWith(PROJECT_EXTENSION) || (!forSaving && f.getName().endsWith(OLDER_PROJECT_EXTENSION));
            }

            public String getDescription() {
                return LocalizedStrings.getString("Designer.Gui.DesignerFrame.projectFiles");
            }
        });
        Component parent = isShowing() ? this : null;
        int result = forSaving ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
        if (result != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null) {
            return null;
        }
        File file = chooser.getSelectedFile();
        if (forSaving && !file.getName().endsWith(PROJECT_EXTENSION)) {
            file = new File(file.getPath() + PROJECT_EXTENSION);
        }
        DesignerEnvironment.setLastDirectory(FileUtil.resolvePath(chooser.getCurrentDirectory()));
        return file;
    }

    /**
     * Closes the open installer after offering to save it. The window then goes back to the
     * startup dialog, or, without one, is closed (the designer ends with its last window).
     */
    public void closeProject() {
        if (installer == null || !confirmCloseProject()) {
            return;
        }
        if (!useStartupDialog) {
            quitUnprompted();
            return;
        }
        closeDocument(installer);
        installer = null;
        updateMenus();
        updateTitle();
        setVisible(false);
        showStartupDialog();
    }

    // ------------------------------------------------------------------ quitting

    /**
     * Asks every quit approver in turn; the first refusal (or failure) beeps and stops the quit.
     * Then unsaved changes are offered for saving, and the designer quits.
     */
    public void requestExit() {
        if (exiting) {
            return;
        }
        if (!approveQuit() || !confirmCloseProject()) {
            return;
        }
        quitUnprompted();
    }

    private boolean approveQuit() {
        Vector approvers;
        synchronized (this) {
            approvers = quitApprovers == null ? new Vector() : (Vector) quitApprovers.clone();
        }
        for (int i = 0; i < approvers.size(); i++) {
            try {
                if (!((QuitApprover) approvers.elementAt(i)).quitApprovalRequested()) {
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
        }
        return true;
    }

    /**
     * Closes the window without asking anything: a build running in the background is stopped,
     * the open document is closed, and the designer ends when this was its last window.
     */
    public void quitUnprompted() {
        exiting = true;
        Installer open = installer;
        setVisible(false);
        DesignerUtil.closeFrame(this, open);
        dispose();
        // closeFrame ends the designer once no tracked window is left; a window it did not track
        // (opened on an installer) ends it here.
        if (DesignerUtil.openFrames.isEmpty() || !DesignerUtil.openFrames.contains(this)) {
            if (!otherDesignerWindowShown()) {
                UpdateFacade.getInstance().reportIAAboutToQuit();
                System.exit(0);
            }
        }
    }

    private boolean otherDesignerWindowShown() {
        java.awt.Frame[] frames = java.awt.Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] != this && frames[i].isShowing() && (frames[i] instanceof DesignerFrame || frames[i] instanceof WizardFrame)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void addQuitApprover(QuitApprover approver) {
        if (quitApprovers == null) {
            quitApprovers = new Vector();
        }
        if (!quitApprovers.contains(approver)) {
            quitApprovers.addElement(approver);
        }
    }

    public synchronized void removeQuitApprover(QuitApprover approver) {
        if (quitApprovers != null) {
            quitApprovers.removeElement(approver);
        }
    }

    /** A dialog of this window is shown: it is asked, as a quit approver, before quitting. */
    public void addChildDialog(BaseDialog dialog) {
        addQuitApprover(dialog);
    }

    public void removeChildDialog(BaseDialog dialog) {
        removeQuitApprover(dialog);
    }

    public void addQuitHandler(QuitApprovalHandler handler) {
        addQuitApprover(handler);
    }

    public void removeQuitHandler(QuitApprovalHandler handler) {
        removeQuitApprover(handler);
    }

    // ------------------------------------------------------------------ tasks

    /**
     * The access paths changed (preferences): the path manager reads them again, and every task
     * is given the installer again so that the paths it shows are worked out anew.
     */
    public void refreshAccessPaths() {
        ZGPathManager paths = ZGPathManager.getInstance();
        if (paths instanceof ZGDesignTimePathManager) {
            ((ZGDesignTimePathManager) paths).flagsAccessPathsAsDirty();
        }
        refreshTasks();
    }

    /** Gives every task the installer again. */
    private void refreshTasks() {
        if (installer == null || tasks == null) {
            return;
        }
        for (int i = 0; i < tasks.length; i++) {
            giveInstaller(tasks[i]);
        }
        updateTitle();
    }

    /**
     * Has a task that shows the project's values read them again, as the Installer task does for
     * the tab the user picks: the Installer task its shown tab, Project Info its fields.
     */
    private void reloadTask(Component task) {
        if (installer == null) {
            return;
        }
        if (task instanceof TInstaller) {
            ((TInstaller) task).refreshActive();
        } else if (task instanceof TProjInfo) {
            ((TProjInfo) task).loadProjectInfo();
        }
    }

    /** The task panel shown now, or null. */
    private Component getShownTask() {
        if (tasks == null || shownTask < 0) {
            return null;
        }
        return tasks[shownTask];
    }

    /** The rule commands of the edit menu, carried out by the shown task. */
    private static final int CUT_RULES = 0;
    private static final int COPY_RULES = 1;
    private static final int PASTE_RULES = 2;
    private static final int DELETE_RULES = 3;

    /**
     * Has the shown task carry out a rule command on its selection, through the edit hooks that
     * the task customizers implement for them: onReset cuts the selection's rules to the rule
     * clipboard, onRemove copies them, onSave pastes the clipboard's rules and onValidate removes
     * them.
     */
    private void editRules(int command) {
        if (treeTaskEdit(new String[] {"cutRules", "copyRules", "pasteRules", "deleteRules"}[command])) {
            return;
        }
        Component task = getShownTask();
        if (!(task instanceof TaskCustomizer)) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        TaskCustomizer customizer = (TaskCustomizer) task;
        try {
            switch (command) {
                case CUT_RULES:
                    customizer.onReset();
                    break;
                case COPY_RULES:
                    customizer.onRemove();
                    break;
                case PASTE_RULES:
                    // onSave is not one of TaskCustomizer's own hooks: the tasks with rules add it.
                    customizer.getClass().getMethod("onSave", new Class[0]).invoke(customizer, new Object[0]);
                    break;
                default:
                    customizer.onValidate();
            }
        } catch (NoSuchMethodException e) {
            Toolkit.getDefaultToolkit().beep();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Toolkit.getDefaultToolkit().beep();
        }
        if (command != COPY_RULES && installer != null) {
            installer.setSaveDirty(true);
            installer.setBuildDirty(true);
        }
        checkPasteItem();
        updateTitle();
    }

    /** The object selected in the shown task's view, or null. */
    private Object getSelection() {
        Component task = getShownTask();
        if (!(task instanceof TaskCustomizer) || ((TaskCustomizer) task).getTargetView() == null) {
            return null;
        }
        return ((TaskCustomizer) task).getTargetView().getSelection();
    }

    /** Tells the shown task that its model changed, so that its view shows the change. */
    private void refreshShownTask() {
        Component task = getShownTask();
        if (task instanceof TaskCustomizer) {
            ((TaskCustomizer) task).refreshModel();
        }
        if (installer != null) {
            installer.setSaveDirty(true);
            installer.setBuildDirty(true);
        }
        updateTitle();
    }

    // ------------------------------------------------------------------ edit commands

    /**
     * A tree task (InstallTreeCustomizer: the action lists) carries out the edit commands on its
     * own list, through this window's clipboards: copy (its onClose), cut (onRemove), paste
     * (onApply), delete (as its remove button); and on the selection's rules: cut (onDisable),
     * copy (onEnable), paste (onSave) and delete (onValidate). False when the shown task is none.
     */
    private boolean treeTaskEdit(String command) {
        Component task = getShownTask();
        if (!(task instanceof InstallTreeCustomizer)) {
            return false;
        }
        InstallTreeCustomizer tree = (InstallTreeCustomizer) task;
        if (command.equals("copy")) {
            tree.onClose();
        } else if (command.equals("cut")) {
            tree.onRemove();
        } else if (command.equals("paste")) {
            tree.onApply();
        } else if (command.equals("delete")) {
            Object selection = getSelection();
            if (selection instanceof InstallPiece) {
                tree.reselectPiece(tree.duplicatePiece((InstallPiece) selection));
            }
        } else if (command.equals("cutRules")) {
            tree.onDisable();
        } else if (command.equals("copyRules")) {
            tree.onEnable();
        } else if (command.equals("pasteRules")) {
            tree.onSave();
        } else {
            tree.onValidate();
        }
        if (!command.startsWith("copy") && installer != null) {
            installer.setSaveDirty(true);
            installer.setBuildDirty(true);
        }
        checkPasteItem();
        updateTitle();
        return true;
    }

    private void copySelection() {
        if (treeTaskEdit("copy")) {
            return;
        }
        Object selection = getSelection();
        if (selection instanceof InstallPiece) {
            InstallPiece copy = ((InstallPiece) selection).getCopy();
            if (copy != null) {
                putClipboard(copy);
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    private void cutSelection() {
        if (treeTaskEdit("cut")) {
            return;
        }
        Object selection = getSelection();
        if (selection instanceof InstallPiece && ((InstallPiece) selection).getVisualParent() != null) {
            putClipboard((InstallPiece) selection);
            ((InstallPiece) selection).getVisualParent().removeVisualChild((InstallPiece) selection);
            refreshShownTask();
        }
    }

    private void deleteSelection() {
        if (treeTaskEdit("delete")) {
            return;
        }
        Object selection = getSelection();
        if (selection instanceof InstallPiece && ((InstallPiece) selection).getVisualParent() != null) {
            ((InstallPiece) selection).getVisualParent().removeVisualChild((InstallPiece) selection);
            refreshShownTask();
        }
    }

    /** Puts a copy of the action clipboard after the selection, in the selection's parent. */
    private void pasteClipboard() {
        if (treeTaskEdit("paste")) {
            return;
        }
        Object selection = getSelection();
        InstallPiece piece = getClipboard();
        if (piece == null || !(selection instanceof InstallPiece)) {
            return;
        }
        InstallPiece target = (InstallPiece) selection;
        if (target.getVisualParent() == null) {
            target.addVisualChild(piece);
        } else {
            HierarchicalScriptObject parent = target.getVisualParent();
            int index = 0;
            Enumeration siblings = parent.getVisualChildren();
            while (siblings != null && siblings.hasMoreElements() && siblings.nextElement() != target) {
                index++;
            }
            if (siblings == null || index >= countOf(parent.getVisualChildren())) {
                parent.addVisualChild(piece);
            } else {
                parent.addVisualChild(piece, index + 1);
            }
        }
        refreshShownTask();
    }

    private static int countOf(Enumeration e) {
        int count = 0;
        while (e != null && e.hasMoreElements()) {
            e.nextElement();
            count++;
        }
        return count;
    }

    // ------------------------------------------------------------------ DesignerHost

    /**
     * The title names the designer and the open project (its file, or its product name before
     * it is saved), marked with "*" while it has unsaved changes.
     */
    public void updateTitle() {
        String title = LocalizedStrings.getString("Designer.Gui.DesignerFrame.installerDesigner");
        if (installer != null) {
            File file = installer.getProjectFile();
            String name = file != null ? file.getName() : installer.getProductName();
            if (name == null) {
                name = LocalizedStrings.getString("Designer.Gui.DesignerFrame.untitledProduct");
            }
            title = title + " - " + name + (installer.getSaveDirty() ? " *" : "");
        }
        final String newTitle = title;
        if (SwingUtilities.isEventDispatchThread()) {
            setTitle(newTitle);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setTitle(newTitle);
                }
            });
        }
    }

    /**
     * A piece is selected: the action commands are enabled, the rule cut, copy and delete only
     * when the piece has rules (hasRules), paste as the clipboards allow.
     */
    public void enableEditMenu(boolean hasRules) {
        if (cutItem == null) {
            return;
        }
        cutItem.setEnabled(true);
        copyItem.setEnabled(true);
        deleteItem.setEnabled(true);
        cutRulesItem.setEnabled(hasRules);
        copyRulesItem.setEnabled(hasRules);
        deleteRulesItem.setEnabled(hasRules);
        checkPasteItem();
    }

    public void disableEditMenu() {
        if (cutItem == null) {
            return;
        }
        cutItem.setEnabled(false);
        copyItem.setEnabled(false);
        pasteItem.setEnabled(false);
        deleteItem.setEnabled(false);
        cutRulesItem.setEnabled(false);
        copyRulesItem.setEnabled(false);
        pasteRulesItem.setEnabled(false);
        deleteRulesItem.setEnabled(false);
    }

    /** The selected piece can't be copied: cut and copy are disabled. */
    public void disableCopyMenu() {
        if (cutItem == null) {
            return;
        }
        cutItem.setEnabled(false);
        copyItem.setEnabled(false);
    }

    /** Paste is enabled while there is something on the matching clipboard. */
    public void checkPasteItem() {
        if (pasteItem == null) {
            return;
        }
        pasteItem.setEnabled(installer != null && clipboard != null && getSelection() instanceof InstallPiece);
        pasteRulesItem.setEnabled(installer != null && rulesClipboard != null && rulesClipboard.size() > 0);
    }

    /** The shown task edits pieces that are not actions: the action commands are disabled. */
    public void disableEditActionMenuItems() {
        if (cutItem == null) {
            return;
        }
        cutItem.setEnabled(false);
        copyItem.setEnabled(false);
        pasteItem.setEnabled(false);
        deleteItem.setEnabled(false);
    }

    /**
     * A copy of the piece on the action clipboard, to be pasted (the clipboard keeps its piece, so
     * it can be pasted again); null when the clipboard is empty.
     */
    public InstallPiece getClipboard() {
        return clipboard == null ? null : clipboard.getCopy();
    }

    /** The piece on the action clipboard itself, for looking at; null when empty. */
    public InstallPiece peekAtClipboard() {
        return clipboard;
    }

    public void putClipboard(InstallPiece obj) {
        clipboard = obj;
        checkPasteItem();
    }

    /**
     * Copies of the rules on the rule clipboard, to be pasted (the clipboard keeps its rules);
     * null when the clipboard is empty.
     */
    public Vector getRulesClipboard() {
        if (rulesClipboard == null) {
            return null;
        }
        Vector copies = new Vector();
        for (int i = 0; i < rulesClipboard.size(); i++) {
            InstallPiece copy = ((InstallPiece) rulesClipboard.elementAt(i)).getCopy();
            if (copy != null) {
                copies.addElement(copy);
            }
        }
        return copies;
    }

    /** The rules on the rule clipboard themselves, for looking at; null when empty. */
    public Vector peekAtRulesClipboard() {
        return rulesClipboard;
    }

    public void putRuleClipboard(Vector v) {
        rulesClipboard = v;
        checkPasteItem();
    }

    /**
     * Tells the user that only pasted of the rules on the clipboard were pasted, the others not
     * applying to the selected item.
     */
    public void showRuleWarnDialog(int pasted) {
        int total = rulesClipboard == null ? pasted : rulesClipboard.size();
        String message = LocalizedStrings.getString("Designer.Gui.DesignerFrame.rulesNotPasted")
                .replaceAll("#pasted#", String.valueOf(pasted))
                .replaceAll("#total#", String.valueOf(total));
        JOptionPane.showMessageDialog(this, message, getTitle(), JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Another project was merged into the open installer: every task is given it anew (the install
     * task rebuilding its tree), and it is marked as changed.
     */
    public void refreshAfterMerge() {
        if (installer == null) {
            return;
        }
        installer.setSaveDirty(true);
        installer.setBuildDirty(true);
        for (int i = 0; i < tasks.length; i++) {
            // the install task rebuilds its tree only when told: its installer is the same one
            if (tasks[i] instanceof com.zerog.ia.designer.customizers.TActions) {
                ((com.zerog.ia.designer.customizers.TActions) tasks[i]).needsRefresh = true;
            }
        }
        refreshTasks();
    }
}
