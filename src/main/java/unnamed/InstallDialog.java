package unnamed;

import com.zerog.ia.installer.AAFrame;
import com.zerog.ia.installer.NavigationBar;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The installer's window (AAFrame) as the designer previews it: dressed as the install frame's
 * settings say (background image, bevel, step icons and step list background) with a panel, a
 * panel image or a list of steps set by the preview. It runs no install: its buttons and its close
 * box only hide it.
 */
public class InstallDialog extends AAFrame {

    private final InstallFrameConfigurator configurator;
    private final JPanel root;
    private final JLabel titleLabel;
    private final JPanel panelHolder;
    private Component west;
    private StepListPanel steps;

    public InstallDialog(String title, InstallFrameConfigurator configurator) {
        super(title);
        this.configurator = configurator;
        root = (JPanel) getContentPane();
        BorderLayout layout = (BorderLayout) root.getLayout();
        titleLabel = (JLabel) layout.getLayoutComponent(BorderLayout.NORTH);
        panelHolder = (JPanel) layout.getLayoutComponent(BorderLayout.CENTER);
        // the window's own closing would end the install: here it only hides
        WindowListener[] listeners = getWindowListeners();
        for (int i = 0; i < listeners.length; i++) {
            removeWindowListener(listeners[i]);
        }
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        final Image background = configurator.getUseBackgroundImage() ? load(configurator.getBackgroundImagePath(), configurator.getBackgroundImageName()) : null;
        if (background != null) {
            JPanel backdrop = new JPanel(new BorderLayout()) {
                protected void paintComponent(Graphics g) {
                    super.paintComponent(g);
                    int w = InstallDialog.this.configurator.getFitBackgroundImageHorizontally() ? getWidth() : background.getWidth(this);
                    int h = InstallDialog.this.configurator.getFitBackgroundImageVertically() ? getHeight() : background.getHeight(this);
                    g.drawImage(background, 0, 0, w, h, this);
                }
            };
            root.setOpaque(false);
            backdrop.add(root, BorderLayout.CENTER);
            setContentPane(backdrop);
        }
    }

    /** An image of the author's (a file on disk, its path with variables) or a resource; null if none. */
    private static Image load(String path, String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        if (path != null) {
            path = ZGPathManager.getInstance().getSubstitutedFilePath(path);
        }
        Image image = GuiUtil.loadImage(PlatformUtil.resolveDesignPath(path, name));
        return image != null ? image : PlatformUtil.loadImage(path, name);
    }

    /** Next, Previous and Cancel do nothing of the install here (the preview listens to them). */
    public void actionPerformed(ActionEvent e) {
    }

    public NavigationBar getButtonPanel() {
        return getNavigationBar();
    }

    public void setPanelTitle(String title) {
        updateTitle(title);
        titleLabel.setVisible(true);
    }

    public void setTitleVisible(boolean visible) {
        titleLabel.setVisible(visible);
    }

    /** The panel image beside the panels, framed by a bevel when the settings ask; null removes it. */
    public void setSideImage(Image image) {
        setWest(null);
        if (image != null) {
            JLabel label = new JLabel(new ImageIcon(image));
            if (configurator.getBevelDecoration()) {
                label.setBorder(BorderFactory.createLoweredBevelBorder());
            }
            setWest(label);
        }
    }

    /**
     * The list of the install's steps beside the panels, marked with the settings' icons of the
     * current, completed and coming steps, over their background image when one is used.
     */
    public void setChoices(Vector labels) {
        steps = new StepListPanel(configurator.getBevelDecoration(),
                load(configurator.getCurrentLabelIconPath(), configurator.getCurrentLabelIconName()),
                load(configurator.getPreviousLabelIconPath(), configurator.getPreviousLabelIconName()),
                load(configurator.getFutureLabelIconPath(), configurator.getFutureLabelIconName()));
        if (configurator.getUseLabelBackgroundImage()) {
            steps.setBackgroundImage(load(configurator.getLabelBackgroundImagePath(), configurator.getLabelBackgroundImageName()));
        }
        steps.setLabels(labels);
        setWest(steps);
    }

    /** Marks the step shown: those before it completed, those after it to come. */
    public void setSelectedChoice(int index) {
        if (steps != null && index >= 0) {
            steps.selectLabel(index);
        }
    }

    private void setWest(Component component) {
        if (west != null) {
            root.remove(west);
        }
        west = component;
        if (component != null) {
            JPanel holder = new JPanel(new BorderLayout());
            holder.setOpaque(false);
            holder.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 0));
            holder.add(component, BorderLayout.NORTH);
            west = holder;
            root.add(holder, BorderLayout.WEST);
        }
    }

    /** The panel shown in the middle of the window. */
    public void setContentPanel(Component panel) {
        panelHolder.removeAll();
        panelHolder.add(panel, BorderLayout.CENTER);
    }

    /** Lays the window out anew once all is set, and shows it. */
    public void relayout() {
        validate();
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
        toFront();
    }
}
