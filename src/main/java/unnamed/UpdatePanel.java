/*
 * Shows update settings, namely automatic update checks plus an optional HTTP proxy address and
 * port, below an about box with a logo and a link that opens a web page. The constructor creates
 * components, attaches listeners, lays them out, and then loads values from the shared Preferences
 * instance; savePreferences writes the same four keys back. Toggling the proxy check box enables
 * or disables the address and port controls through the static refreshProxyFields helper.
 * loadValues calls updateProxyFields directly to set the initial state.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class UpdatePanel extends GridBagPanel
{
    /**
     * Both strings are resolved once, when the class is loaded, and shared by every panel.
     */
    private static final String usesPowerUpdateText = ResourceStrings.get("Designer.Preferences.UpdatePanel.iaUsesPowerUpdate");
    private static final String powerUpdateCoolText = ResourceStrings.get("Designer.Preferences.UpdatePanel.powerUpdateIsCool");

    private CheckBox autoCheckBox = null;

    private CheckBox proxyCheckBox = null;
    private InputField proxyAddressField = null;
    private InputField proxyPortField = null;
    private HeadingLabel powerUpdateHeading;
    private HeadingLabel coolHeading;
    private TextLabel addressLabel;
    private TextLabel portLabel;
    private LinkButton websiteLink = null;
    private ImagePanel logoPanel = null;

    /**
     * Listeners are attached before loadValues, but setSelected does not fire action listeners, so
     * loading values does not trigger refreshProxyFields.
     */
    public UpdatePanel() {
        createComponents();
        registerListeners();
        layoutComponents();
        loadValues();
    }

    private void createComponents() {
        autoCheckBox = new CheckBox(ResourceStrings.get("Designer.Preferences.UpdatePanel.iaAutoChecksForUpdates"));

        proxyCheckBox = new CheckBox(ResourceStrings.get("Designer.Preferences.UpdatePanel.useHTTPsetting"));
        proxyAddressField = new InputField();
        proxyPortField = new InputField();

        powerUpdateHeading = new HeadingLabel(usesPowerUpdateText);

        this.addressLabel = new TextLabel(ResourceStrings.get("Designer.Preferences.UpdatePanel.address"));
        this.portLabel = new TextLabel(ResourceStrings.get("Designer.Preferences.UpdatePanel.port"));
        this.powerUpdateHeading.setFont(Fonts.textFont);
        this.coolHeading = new HeadingLabel(powerUpdateCoolText);
        this.coolHeading.setFont(Fonts.textFont);

        websiteLink = new LinkButton(ResourceStrings.get("Designer.Preferences.UpdatePanel.visitWebsite"));
        logoPanel = new ImagePanel();
        // The logo image is loaded once, when the panel is built, from a path relative to the
        // application.
        logoPanel.loadImage("extras/PULogo.gif");
    }

    private void registerListeners() {
        // Each anonymous listener calls a public static helper, which forwards to the matching
        // private method of this panel.
        proxyCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                UpdatePanel.refreshProxyFields(UpdatePanel.this);
            }
        });

        websiteLink.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                UpdatePanel.openWebsite(UpdatePanel.this);
            }
        });
    }

    private void updateProxyFields() {
        // Both labels and both fields follow the proxy check box, so the address and port are
        // editable only while it is ticked.
        boolean enable = proxyCheckBox.isSelected();
        addressLabel.setEnabled(enable);
        portLabel.setEnabled(enable);

        proxyAddressField.setEnabled(enable);
        proxyPortField.setEnabled(enable);
    }

    private void layoutComponents() {
        int r = 0;

        // The heading takes row 0 above the bordered about box and spans the full width.
        addComponent(powerUpdateHeading, 0, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10),
                GridBagConstraints.WEST, 1.0, 0.0);

        GridBagPanel panel = new GridBagPanel();
        panel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(),
                " " + ResourceStrings.get("Designer.Preferences.UpdatePanel.aboutPowerUpdate") + " ",
                TitledBorder.LEFT, TitledBorder.TOP, Fonts.titleFont));
        panel.addComponent(logoPanel, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 10),
                GridBagConstraints.WEST, 1.0, 0.0);

        panel.addComponent(coolHeading, 0, 1, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10),
                GridBagConstraints.WEST, 1.0, 0.0);

        // The link sits on its own row inside the about box and is anchored to the east.
        panel.addComponent(websiteLink, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 5, 10),
                GridBagConstraints.EAST, 0.0, 0.0);

        r++;
        addComponent(panel, 0, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        r++;

        addComponent(autoCheckBox, 0, r, 0, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 10),
                GridBagConstraints.WEST, 0.0, 0.0);

        r++;
        addComponent(proxyCheckBox, 0, r, 0, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 10),
                GridBagConstraints.WEST, 0.0, 0.0);

        r++;
        // Address and port labels are indented 30 pixels so they read as belonging to the proxy
        // check box. Their fields take the remaining width.
        addComponent(addressLabel, 0, r, 1, 1, GridBagConstraints.NONE, new Insets(10, 30, 0, 0),
                GridBagConstraints.WEST, 0.0, 0.0);
        addComponent(proxyAddressField, 1, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10),
                GridBagConstraints.WEST, 1.0, 0.0);

        r++;
        addComponent(portLabel, 0, r, 1, 1, GridBagConstraints.NONE, new Insets(10, 30, 0, 0),
                GridBagConstraints.WEST, 0.0, 0.0);
        addComponent(proxyPortField, 1, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10),
                GridBagConstraints.WEST, 1.0, 0.0);

        r++;
        // An empty JPanel with weight 1.0 in both directions fills the spare space, keeping the
        // controls at the top.
        addComponent(new JPanel(), 0, r, 0, 1, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10),
                GridBagConstraints.WEST, 1.0, 1.0);
    }

    private void loadValues() {
        Preferences p = Preferences.getInstance();
        autoCheckBox.setSelected(p.getBoolean("designer.update.check", true));
        proxyCheckBox.setSelected(p.getBoolean("designer.update.proxy.enabled", false));
        // Address and port default to empty text. Both are stored as typed text; neither this
        // method nor savePreferences parses the port.
        proxyAddressField.setText(p.getString("designer.update.proxy.address", ""));
        proxyPortField.setText(p.getString("designer.update.proxy.port", ""));

        // Needed because setSelected above fires no action event, so the enabled state would
        // otherwise not match the stored proxy setting.
        updateProxyFields();
    }

    public void savePreferences(Preferences p) {
        p.putBoolean("designer.update.check", autoCheckBox.isSelected());
        p.putBoolean("designer.update.proxy.enabled", proxyCheckBox.isSelected());
        // Address and port are saved even while the proxy is disabled, so the values reappear when
        // it is enabled again.
        p.putString("designer.update.proxy.address", proxyAddressField.getText());
        p.putString("designer.update.proxy.port", proxyPortField.getText());
    }

    private void launchBrowser() {
        // A failure to open the browser is caught and ignored, leaving the panel unchanged.
        try {
            BrowserLauncher.openURL("http://www.vendor.example/goto/powerupdate");
        } catch (IOException e) {
        }
    }

    /**
     * Static entry point used by the proxy check box listener to re-sync the enabled state of the
     * proxy controls.
     */
    public static void refreshProxyFields(UpdatePanel panel)
    {
        panel.updateProxyFields();
    }

    /**
     * Static entry point used by the link listener to open the browser.
     */
    public static void openWebsite(UpdatePanel panel) {
        panel.launchBrowser();
    }
}
