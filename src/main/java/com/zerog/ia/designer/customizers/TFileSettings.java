/*
 * Lets a designer edit an installer's file settings: how installed files are timestamped, whether
 * in-use files are replaced after a restart, and the default check made when a target file already
 * exists. createUI builds the widgets, lays them out with buildLayout, then wires listeners with
 * addListeners; it must run before setObject, because loadSettings reads those widget fields.
 * setObject pushes the edited installer's values into the widgets. Each later user edit flows back
 * through actionPerformed, itemStateChanged or the chooser's property listener into changeProperty
 * on the installer.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

import unnamed.ComponentSetup;
import unnamed.CustomizerSupport;
import unnamed.DateTimeChooser;
import unnamed.DesignerBorder;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerRadioButton;
import unnamed.Filler;
import unnamed.GridBagPanel;
import unnamed.Messages;

public class TFileSettings extends TaskCustomizer implements ActionListener, ItemListener {
    private DesignerRadioButton installTimeRadio;
    private DesignerRadioButton preserveTimeRadio;
    private DesignerRadioButton specifyTimeRadio;
    /**
     * Putting all three timestamp radios in this group makes them mutually exclusive, so exactly
     * one behavior code (0, 1 or 2) is chosen at a time.
     */
    private ButtonGroup timestampGroup = new ButtonGroup();
    private DesignerLabel timestampLabel;
    private DateTimeChooser timestampChooser;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
    private DesignerCheckBox replaceInUseCheck;
    public DesignerLabel overwriteLabel;
    /**
     * Supplies and edits the installer's defaultTargetCheckKind as an int.
     */
    private TargetCheckChooser targetChooser;

    public TFileSettings(ZGTaskButton createTaskButton, DesignerHost createDesignerHost) {
        super(createTaskButton, createDesignerHost);
    }

    /**
     * Sets the radio and chooser from the stored behavior code; the chooser is enabled only for
     * code 2. A code outside 0 to 2 matches no case and leaves the radios and chooser as they
     * were.
     */
    public void loadSettings() {
        // 0 = install time, 1 = preserve original, 2 = user-specified timestamp
        switch(getInstaller().getFileModificationTimestampBehavior()) {
            case 0:
                this.installTimeRadio.setSelected(true);
                this.timestampChooser.setEnabled(false);
                break;
            case 1:
                this.preserveTimeRadio.setSelected(true);
                this.timestampChooser.setEnabled(false);
                break;
            case 2:
                this.specifyTimeRadio.setSelected(true);
                this.timestampChooser.setEnabled(true);
                // The stored value is milliseconds since the epoch, turned into a Calendar because
                // the chooser takes a Calendar.
                long fileModificationTimestamp = ((Installer)this.editedObject).getFileModificationTimestamp();
                Calendar instance = Calendar.getInstance();
                instance.setTime(new Date(fileModificationTimestamp));
                this.timestampChooser.setCalendar(instance);
        }
        // The checkbox shows the inverse of neverReboots: neverReboots true leaves it unchecked,
        // false checks it.
        this.replaceInUseCheck.setSelected(getInstaller().getNeverReboots() ? false : true);
        this.targetChooser.setTargetKind(getInstaller().getDefaultTargetCheckKind());
    }

    /** The installer given by the main window is shown at once. */
    public void setObject(Object object) {
        super.setObject(object);
        beginLoad();
        loadSettings();
        endLoad();
    }

    public void createUI() {
        this.customizerSupport = CustomizerSupport.getDefault();
        setForeground(Color.black);
        setBackground(DesignerColors.background);
        setFont(DesignerFonts.defaultFont);
        this.installTimeRadio = new DesignerRadioButton(Messages.getString("Designer.Customizer.TFileSettings.installTimeTimestamp"));
        this.preserveTimeRadio = new DesignerRadioButton(Messages.getString("Designer.Customizer.TFileSettings.preserveTimestamp"));
        this.specifyTimeRadio = new DesignerRadioButton(Messages.getString("Designer.Customizer.TFileSettings.specifyTimestamp"));
        this.timestampChooser = new DateTimeChooser();
        this.timestampChooser.setBackground(getBackground());
        this.timestampLabel = new DesignerLabel("How should timestamps on files be handled:");
        this.timestampGroup.add(this.installTimeRadio);
        this.timestampGroup.add(this.preserveTimeRadio);
        this.timestampGroup.add(this.specifyTimeRadio);
        this.replaceInUseCheck = new DesignerCheckBox(Messages.getString("Designer.Customizer.TFileSettings.replaceInuseFilesAfterRestart"));
        this.overwriteLabel = new DesignerLabel(Messages.getString("Designer.Customizer.TFileSettings.ifFileAlreadyExists"));
        this.targetChooser = new TargetCheckChooser(true);
        buildLayout();
        addListeners();
        ComponentSetup.apply(this);
    }

    public void buildLayout() {
        // Grid row counter: timestamp panel in row 0, in-use panel in row 1, overwrite panel in
        // row 2, filler in row 3.
        int i = 0;
        GridBagPanel timestampPanel = new GridBagPanel();
        timestampPanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), new StringBuffer().append(" ").append(Messages.getString("Designer.Customizer.TFileSettings.fileModificationBehavior")).append(" ").toString(), 1, 2, DesignerFonts.titleFont));
        // Preserve is placed above install-time, so the on-screen order does not follow the stored
        // codes 1 and 0.
        timestampPanel.addConstrained(this.preserveTimeRadio, 0, 0, 0, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0, 0.0);
        timestampPanel.addConstrained(this.installTimeRadio, 0, 1, 0, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        timestampPanel.addConstrained(this.specifyTimeRadio, 0, 2, 1, 0, 0, new Insets(5, 10, 10, 0), 18, 0.0, 1.0);
        // The chooser sits in column 1 beside the specify radio in row 2, the one timestamp
        // control given horizontal weight.
        timestampPanel.addConstrained(this.timestampChooser, 1, 2, 0, 0, 0, new Insets(10, 5, 10, 10), 18, 1.0, 1.0);
        addComponent(timestampPanel, 0, i, 0, 1, 2, new Insets(10, 10, 0, 10), 18, 1.0, 0.0);
        i++;
        GridBagPanel inUsePanel = new GridBagPanel();
        inUsePanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), new StringBuffer().append(" ").append(Messages.getString("Designer.Customizer.TFileSettings.inUseFileBehavior")).append(" ").toString(), 1, 2, DesignerFonts.titleFont));
        inUsePanel.addConstrained(this.replaceInUseCheck, 0, 0, 1, 1, 0, new Insets(0, 10, 5, 0), 17, 1.0, 0.0);
        addComponent(inUsePanel, 0, i, 0, 1, 2, new Insets(5, 10, 0, 10), 18, 1.0, 0.0);
        int i2 = i + 1;
        GridBagPanel overwritePanel = new GridBagPanel();
        overwritePanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), new StringBuffer().append(" ").append(Messages.getString("Designer.Customizer.TFileSettings.defaultFileOverwriteBehavior")).append(" ").toString(), 1, 2, DesignerFonts.titleFont));
        overwritePanel.addConstrained(this.overwriteLabel, 0, 0, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0, 0.0);
        overwritePanel.addConstrained(this.targetChooser, 0, 1, 1, 1, 0, new Insets(5, 10, 5, 0), 17, 1.0, 0.0);
        addComponent(overwritePanel, 0, i2, 1, 1, 2, new Insets(5, 10, 5, 10), 18, 1.0, 0.0);
        // The filler in the last row is the only piece with both weights 1.0, so it takes the
        // leftover space below the three panels.
        addComponent(new Filler(), 0, i2 + 1, 0, 0, 1, new Insets(10, 10, 10, 10), 10, 1.0, 1.0);
    }

    public void addListeners() {
        this.installTimeRadio.addActionListener(this);
        this.preserveTimeRadio.addActionListener(this);
        this.specifyTimeRadio.addActionListener(this);
        // Each property change from the chooser casts its new value to Calendar and stores it at
        // once as the timestamp in milliseconds.
        this.timestampChooser.addPropertyChangeListener(new PropertyChangeListener() {
            private final TFileSettings owner;

            {
                this.owner = TFileSettings.this;
            }

            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                TFileSettings.setTimestampFrom(this.owner, (Calendar) propertyChangeEvent.getNewValue());
            }
        });
        this.replaceInUseCheck.addActionListener(this);
        this.targetChooser.addItemListener(this);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // Sources are matched by identity against this customizer's own widgets; an event from any
        // other component changes nothing.
        Component component = (Component) actionEvent.getSource();
        if (component == this.replaceInUseCheck) {
            // Inverts the checkbox into neverReboots: checked stores false, unchecked stores true,
            // matching loadSettings.
            changeProperty(getInstaller(), "neverReboots", (Object) null, new Boolean(replaceInUseCheck.isSelected() ? false : true));
        } else if (component == this.installTimeRadio) {
            // Choosing install time stores code 0 and clears the timestamp to -1 through
            // saveTimestamp(null); the chooser is disabled in both branches.
            if (this.installTimeRadio.isSelected()) {
                changeProperty(getInstaller(), "fileModificationTimestampBehavior", (Object) null, new Integer(0));
                saveTimestamp((Calendar) null);
            }
            this.timestampChooser.setEnabled(false);
        } else if (component == this.preserveTimeRadio) {
            // Same as install time, but with code 1.
            if (this.preserveTimeRadio.isSelected()) {
                changeProperty(getInstaller(), "fileModificationTimestampBehavior", (Object) null, new Integer(1));
                saveTimestamp((Calendar) null);
            }
            this.timestampChooser.setEnabled(false);
        } else if (component == this.specifyTimeRadio && this.specifyTimeRadio.isSelected()) {
            changeProperty(getInstaller(), "fileModificationTimestampBehavior", (Object) null, new Integer(2));
            saveTimestamp(this.timestampChooser.getCalendar());
            this.timestampChooser.setEnabled(true);
        }
    }

    // A null calendar stores -1, meaning no specified timestamp
    private void saveTimestamp(Calendar calendar) {
        // Without a calendar the stored value stays -1; otherwise the calendar's instant is read
        // through Date.getTime as milliseconds.
        long j = -1;
        if (calendar != null) {
            j = calendar.getTime().getTime();
        }
        changeProperty(getInstaller(), "fileModificationTimestamp", (Object) null, new Long(j));
    }

    public void itemStateChanged(ItemEvent itemEvent) {
        // Ignores the event's own item and re-reads the chooser's current kind, so a deselect
        // event followed by a select event both store that same current value.
        changeProperty(getInstaller(), "defaultTargetCheckKind", (Object) null, new Integer(this.targetChooser.getTargetKind()));
    }

    /**
     * Static entry point through which the chooser's anonymous listener stores a timestamp on the
     * given customizer via saveTimestamp.
     */
    public static void setTimestampFrom(TFileSettings tFileSettings, Calendar calendar) {
        tFileSettings.saveTimestamp(calendar);
    }
}
