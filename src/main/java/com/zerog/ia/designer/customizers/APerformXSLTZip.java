/*
 * Adapts the XSLT panel to a PerformXSLTZip bean whose input is an entry inside an archive. It
 * relies on the parent constructor's hook order: createComponents adds an archive-path label and
 * field and relabels the source radios, layoutComponents places them and drops the original-file
 * output option, and addListeners wires the new field. The source chooser offers only directory,
 * zip and ghost-directory actions, and the entry path is stored as zipEntryPath.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallZipfile;
import com.zerog.ia.installer.actions.PerformXSLTZip;

import java.awt.Component;
import java.awt.Insets;

import unnamed.AssertUtil;
import unnamed.DesignerColors;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.ActionFilter;
import unnamed.FieldChangeEvent;
import unnamed.Messages;

public class APerformXSLTZip extends APerformXSLT{

    private DesignerTextField zipEntryPathField;
    private DesignerLabel archivePathLabel;

    public APerformXSLTZip(){
        
        super(PerformXSLTZip.visualName6);
    }

    public void createComponents(){

        super.createComponents();

        archivePathLabel = new DesignerLabel(Messages.getString("Designer.Customizer.archivePath") + " ");
        zipEntryPathField = new DesignerTextField();

        installedFileRadio.setText(Messages.getString("Designer.Customizer.installedArchive"));
        existingFileRadio.setText(Messages.getString("Designer.Customizer.existingArchive"));
    }

    public void layoutComponents(){

        super.layoutComponents();

        // Row 3 is the gap the parent layout leaves between the source and transformation
        // sections.
        final int row = 3;
        contentPanel.addComponent(archivePathLabel, 0, row, 1,1,0, new Insets(3,30,0,0), 17,0,0);
        contentPanel.addComponent(zipEntryPathField, 1, row, 0,1,2, new Insets(3,5,0,10), 17,1,0);

        // originalFileRadio leaves the panel but stays in the parent's button group.
        contentPanel.remove(originalFileRadio);
    }

    public void refreshSourceDisplay(){

        super.refreshSourceDisplay();

        // The bean must be a PerformXSLTZip here, a narrower check than the parent's PerformXSLT
        // one.
        AssertUtil.check("invalid action", bean instanceof PerformXSLTZip);

        final PerformXSLTZip ipa = ((PerformXSLTZip)bean);

        final String path = ipa.getZipEntryPath();
        final boolean havePath = path != null && !path.trim().equals("");
        zipEntryPathField.setText(havePath ? path : Messages.getString("Designer.Customizer.noPathSpecified"));
        zipEntryPathField.setForeground(havePath ? DesignerColors.getActiveTextColor() : DesignerColors.getInactiveTextColor());
    }

    public void addListeners(){

        super.addListeners();
        zipEntryPathField.addFieldChangeListener(this);
    }

    /**
     * Handles only the entry-path field; every other field goes to the parent's dispatch.
     */
    public void fieldChanged(FieldChangeEvent aEvent){

        final Component component = (Component)aEvent.getSource();

        if(component == zipEntryPathField){

            setBeanProperty(bean, "zipEntryPath", null, zipEntryPathField.getText());
            zipEntryPathField.setForeground(DesignerColors.getActiveTextColor());

        }else{

            super.fieldChanged(aEvent);
        }
    }

    public String getChooserTitle(){

        return "Choose an Archive File";
    }

    public ActionFilter getActionFilter(){

        return new ActionFilter(){

            public boolean accept(Object object){

                return object instanceof InstallDirectory || object instanceof InstallZipfile || object instanceof GhostDirectory;
            }
        };

    }
}
