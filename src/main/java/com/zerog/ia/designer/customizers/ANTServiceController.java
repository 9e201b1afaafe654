/*
 * Edits one NTServiceController through three radio buttons, a name field and two check boxes.
 * refresh copies the controller's operation, service name and wait options into the controls.
 * fieldChanged and actionPerformed write each user edit back through setProperty, passing both the
 * old and the new value. The please-wait check box is enabled only while the wait box is checked.
 * This is set both in refresh and when the wait box is clicked.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.NTServiceController;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.FieldEvent;
import unnamed.FieldListener;
import unnamed.FillerPanel;
import unnamed.LocalizedStrings;
import unnamed.RadioButtonGroup;

/**
 * The editor of a Start, Stop, Pause Windows Service action (NTServiceController): the operation
 * (operationType 0 start, 1 stop, 2 pause), the service's name, and whether the installer waits
 * for the service command and shows its please-wait panel meanwhile; the properties the action
 * saves.
 */
public class ANTServiceController extends ActionDashboard implements ActionListener, FieldListener {
    /**
     * The array index is the operationType value: 0 start, 1 stop, 2 pause.
     */
    private DesignerRadioButton[] operationRadios;
    private DesignerTextField serviceNameField;
    private DesignerCheckBox waitCheckbox;
    private DesignerCheckBox pleaseWaitCheckbox;

    public ANTServiceController() {
        super(NTServiceController.visualName);
        setFont(DesignerFonts.defaultFont);
        String[] keys = {"start", "stop", "pause"};
        // Grouping makes the three radios exclusive, so selecting one in refresh clears the
        // others.
        RadioButtonGroup group = new RadioButtonGroup();
        operationRadios = new DesignerRadioButton[keys.length];
        int row = 0;
        contentPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ANTServiceController.operation")), 0, row++, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0d, 0.0d);
        for (int i = 0; i < keys.length; i++) {
            operationRadios[i] = new DesignerRadioButton(LocalizedStrings.get("Designer.Action.NTServiceController." + keys[i]));
            group.add(operationRadios[i]);
            operationRadios[i].addActionListener(this);
            contentPanel.addComponent(operationRadios[i], 0, row++, 0, 1, 0, new Insets(5, 30, 0, 10), 17, 0.0d, 0.0d);
        }
        serviceNameField = new DesignerTextField();
        // The field is named after the serviceName property it edits.
        serviceNameField.setName("serviceName");
        serviceNameField.addFieldListener(this);
        contentPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ANTServiceController.serviceName")), 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0d, 0.0d);
        contentPanel.addComponent(serviceNameField, 1, row++, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0d, 0.0d);
        waitCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.ANTServiceController.waitForProcess"));
        pleaseWaitCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.ANTServiceController.showPleaseWaitPanel"));
        waitCheckbox.addActionListener(this);
        pleaseWaitCheckbox.addActionListener(this);
        contentPanel.addComponent(waitCheckbox, 0, row++, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0d, 0.0d);
        contentPanel.addComponent(pleaseWaitCheckbox, 0, row++, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0d, 0.0d);
        contentPanel.addComponent(new FillerPanel(), 0, row, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0d, 1.0d);
    }

    private NTServiceController getController() {
        return (NTServiceController) this.action;
    }

    /** Shows the action's operation, service (a placeholder when none) and options. */
    public void refresh() {
        NTServiceController controller = getController();
        int operation = controller.getOperationType();
        // An out-of-range operation, such as 3 or -1, shows start (index 0) without changing the
        // stored value.
        operationRadios[operation >= 0 && operation < operationRadios.length ? operation : 0].setSelected(true);
        String name = controller.getServiceName() == null ? "" : controller.getServiceName().trim();
        // A focused field is not overwritten, so a refresh while the user is typing does not
        // replace their text.
        if (!serviceNameField.hasFocus()) {
            // A blank or null name is shown as the placeholder message in the inactive colour.
            // fieldChanged maps that text back to an empty name.
            serviceNameField.setText(name.length() == 0 ? NTServiceController.noServiceMessage : name);
            serviceNameField.setForeground(name.length() == 0 ? DesignerColors.getInactiveColor() : DesignerColors.getActiveColor());
        }
        waitCheckbox.setSelected(controller.getWaitForProcess());
        pleaseWaitCheckbox.setSelected(controller.getShowPleaseWaitPanel());
        // The please-wait option only applies when the installer waits, so it is disabled
        // otherwise but keeps its stored value.
        pleaseWaitCheckbox.setEnabled(controller.getWaitForProcess());
        super.refresh();
    }

    public void fieldChanged(FieldEvent event) {
        if (event.getSource() == serviceNameField) {
            NTServiceController controller = getController();
            String name = serviceNameField.getText().trim();
            // If the user leaves the placeholder text unchanged, it is not saved as a service
            // name. It is stored as the empty string instead.
            if (name.equals(NTServiceController.noServiceMessage)) {
                name = "";
            }
            setProperty(controller, "serviceName", controller.getServiceName(), name);
            serviceNameField.setForeground(DesignerColors.getActiveColor());
            notifyChanged();
        }
    }

    public void actionPerformed(ActionEvent event) {
        NTServiceController controller = getController();
        Object source = event.getSource();
        // The index of the clicked radio is written directly as the new operationType. For
        // example, clicking the third radio stores 2, pause.
        for (int i = 0; i < operationRadios.length; i++) {
            if (source == operationRadios[i]) {
                setProperty(controller, "operationType", new Integer(controller.getOperationType()), new Integer(i));
                notifyChanged();
            }
        }
        if (source == waitCheckbox) {
            setProperty(controller, "waitForProcess", new Boolean(controller.getWaitForProcess()), new Boolean(waitCheckbox.isSelected()));
            // The dependent check box follows the wait box immediately, without waiting for a
            // refresh.
            pleaseWaitCheckbox.setEnabled(waitCheckbox.isSelected());
        } else if (source == pleaseWaitCheckbox) {
            setProperty(controller, "showPleaseWaitPanel", new Boolean(controller.getShowPleaseWaitPanel()), new Boolean(pleaseWaitCheckbox.isSelected()));
        }
    }
}
