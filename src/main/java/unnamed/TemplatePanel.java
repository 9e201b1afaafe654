package unnamed;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Chooses what a new project starts from: a blank project, or a template archive from the
 * template cache, the designer's template folder (iatemplates) or one the user browses for with
 * the Other Template button. Templates are a feature of the editions that have feature 20; without
 * it only the blank project is offered and the list does not show. The list fills row 0; callers
 * add their own rows below it.
 */
public class TemplatePanel extends GridBagPanel implements ActionListener, ListSelectionListener {
    public WizardButton otherTemplateButton;

    private final DefaultListModel templates = new DefaultListModel();
    private final JList templateList = new JList(templates);
    private final Vector selectionListeners = new Vector();

    public TemplatePanel() {
        this.otherTemplateButton = new WizardButton(LocalizedStrings.getString("Designer.Wizard.WNewOpenProj.otherTemplate"));
        this.otherTemplateButton.setStyled(true);
        this.templates.addElement(new BlankTemplate());
        boolean templatesEnabled = Licensing.hasFeature(20);
        if (templatesEnabled) {
            addTemplates();
        }
        this.templateList.setSelectedIndex(0);
        this.templateList.addListSelectionListener(this);
        this.otherTemplateButton.addActionListener(this);
        JScrollPane scroll = new JScrollPane(this.templateList, 20, 31);
        scroll.setVisible(templatesEnabled);
        this.otherTemplateButton.setVisible(templatesEnabled);
        addComponent(scroll, 0, 0, 2, 1, 1, new Insets(5, 5, 0, 5), 10, 1.0D, 1.0D);
        addComponent(this.otherTemplateButton, 2, 0, 1, 1, 2, new Insets(5, 5, 0, 5), 11, 0.0D, 0.0D);
    }

    /** The cached templates whose archives are still there, then those in the template folder. */
    private void addTemplates() {
        TemplateCache cache = TemplateCache.getInstance();
        File folder = new File(DesignerDirectories.getBaseDirectory(), "iatemplates");
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().toLowerCase().endsWith(TemplateArchive.EXTENSION) && !cache.contains(files[i].getAbsolutePath())) {
                cache.add(newEntry(files[i]));
            }
        }
        for (Iterator i = cache.iterator2(); i.hasNext();) {
            this.templates.addElement(i.next());
        }
        cache.save();
    }

    private static TemplateEntry newEntry(File archive) {
        TemplateEntry entry = new TemplateEntry(archive.getAbsolutePath());
        entry.description = new TemplateArchive(archive.getAbsolutePath()).getDescription();
        return entry;
    }

    /** The chosen start: the blank project when nothing else is chosen. */
    public Template getTemplate() {
        Object chosen = this.templateList.getSelectedValue();
        return chosen == null ? (Template) this.templates.elementAt(0) : (Template) chosen;
    }

    public Template getSelectedTemplate() {
        return getTemplate();
    }

    /** The listener hears each change of the choice, as an event from this panel. */
    public void addSelectionListener(ListSelectionListener listener) {
        this.selectionListeners.addElement(listener);
    }

    public void valueChanged(ListSelectionEvent event) {
        ListSelectionEvent forwarded = new ListSelectionEvent(this, event.getFirstIndex(), event.getLastIndex(), event.getValueIsAdjusting());
        for (int i = 0; i < this.selectionListeners.size(); i++) {
            ((ListSelectionListener) this.selectionListeners.elementAt(i)).valueChanged(forwarded);
        }
    }

    /** Other Template: browses for a template archive, adds it to the list and the cache, and chooses it. */
    public void actionPerformed(ActionEvent event) {
        ProjectFileChooser chooser = new ProjectFileChooser(LocalizedStrings.getString("Designer.Wizard.WNewOpenProj.chooseTemplateFile"), 0);
        chooser.setExtensions(new String[] {TemplateArchive.EXTENSION});
        chooser.setFilterEnabled(true);
        if (chooser.showDialog(this) == 1 || chooser.getFile() == null) {
            return;
        }
        File archive = new File(chooser.getDirectory() + chooser.getFile()).getAbsoluteFile();
        TemplateCache cache = TemplateCache.getInstance();
        if (!cache.contains(archive.getPath())) {
            TemplateEntry entry = newEntry(archive);
            cache.add(entry);
            cache.save();
            this.templates.addElement(entry);
        }
        for (int i = 0; i < this.templates.size(); i++) {
            Object choice = this.templates.elementAt(i);
            if (choice instanceof ProjectTemplate && ((ProjectTemplate) choice).file.equals(archive)) {
                this.templateList.setSelectedIndex(i);
                this.templateList.ensureIndexIsVisible(i);
            }
        }
    }
}
