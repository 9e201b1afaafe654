/*
 * Draws a clickable task button that paints itself: a label over optional images from
 * ButtonImages, filled with selectedColor while selected. Mouse events, while enabled, are handled
 * in processMouseEvent, which tracks the pressed and hovered flags. A release inside the button
 * toggles selection through the TaskButtonGroup and then notifies the multicast ActionListener
 * chain. paintComponent reads the enabled, pressed, hovered and selected flags to pick paintPlain
 * or paintSelected and the image to draw. Several tab-style aliases forward to setSelected,
 * addActionListener and setSelectedColor, and buttons built without a group share one static
 * default group.
 */
package com.zerog.ia.designer.gui.zgbutton;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import unnamed.ButtonImages;
import unnamed.Fonts;
import unnamed.PlatformInfo;
import unnamed.TaskButtonGroup;
import unnamed.UiTheme;

public class ZGTaskButton extends JComponent {
    private String label;
    private boolean pressed = false;
    private boolean hovered = false;
    /**
     * When null, no images are drawn and getPreferredSize falls back to a fixed size.
     */
    private ButtonImages images = null;
    private ActionListener listener;
    private int imageHeight;
    private int height = 0;
    private int imageWidth;
    private int width = 0;
    /**
     * Filled on the first getPreferredSize call that has images and reused afterwards.
     */
    private Dimension preferredSize = null;
    public TaskButtonGroup group;
    /**
     * Shared by every button made with the two-argument constructor, so their selections go
     * through one group object.
     */
    private static final TaskButtonGroup defaultGroup = new TaskButtonGroup();
    private boolean selected = false;
    public Color selectedColor;
    /**
     * Cached by setFont so the paint methods can place the label baseline without measuring the
     * font each time.
     */
    private int fontHeight;
    private int fontDescent;

    public ZGTaskButton(String label, ButtonImages images) {
        // Buttons made this way share the static default group.
        this(label, images, defaultGroup);
    }

    public ZGTaskButton(String label, ButtonImages images, TaskButtonGroup group) {
        this.selectedColor = Color.red;
        this.fontHeight = 0;
        this.fontDescent = 0;
        this.label = label;
        this.group = group;
        this.images = images;
        // 16L is AWTEvent.MOUSE_EVENT_MASK
        this.enableEvents(16L);
        // Runs alongside processMouseEvent, which does the pressed, hovered and selection
        // handling.
        this.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent event) {
                ZGTaskButton.this.requestFocus();
            }
        });
        // Goes through the overridden setFont, so fontHeight and fontDescent are set before the
        // first paint.
        this.setFont(Fonts.buttonFont);
        // A tab of a tabbed task is known by its label (the main window names its task buttons).
        this.setName("tab." + label);
    }

    public void setFont(Font font) {
        // The metrics come from the new font before super.setFont stores it, so the cached values
        // always match the font in use.
        FontMetrics metrics = this.getFontMetrics(font);
        this.fontHeight = metrics.getHeight();
        this.fontDescent = metrics.getMaxDescent();
        super.setFont(font);
        this.repaint();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // processMouseEvent also checks isEnabled, so a disabled button ignores mouse input either
        // way.
        if (!enabled) {
            this.disableEvents(16L);
        } else {
            this.enableEvents(16L);
        }

        this.repaint();
    }

    public void setSelectedColor(Color color) {
    }

    /** The colour of the tabs not selected, under the name some tasks use (see setSelectedColor). */
    public void setPrimaryStyle(Color color) {
        setSelectedColor(color);
    }

    private synchronized void storeSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * When selecting with tabStyle set, the fill colour becomes tabStyle. Deselecting the button
     * the group reports as selected is refused. For example, a click on the current selection
     * calls setSelected(false) from processMouseEvent, and the button stays selected.
     */
    public synchronized void setSelected(boolean selected) {
        if (selected && tabStyle != null) {
            this.selectedColor = tabStyle;
        }
        if (this.group != null) {
            if (selected) {
                this.group.select(this);
            } else if (this.group.getSelected() == this) {
                // the group's current selection cannot be deselected
                selected = true;
            }
        }

        this.storeSelected(selected);
        this.repaint();
    }

    public synchronized boolean isSelected() {
        return this.selected;
    }

    /** As a tab of a TabbedPanel: the colour the button is filled with while its page shows. */
    public Color tabColor;

    /** As a tab: makes it the tab whose page shows (filled with tabColor when one is given). */
    public void setActive(boolean active) {
        // tabColor is stored first, but setSelected then applies tabStyle when that is set, so
        // tabStyle wins when both are given.
        if (active && tabColor != null) {
            this.selectedColor = tabColor;
        }
        setSelected(active);
    }

    /** The colour of the label of the active tab (on tabColor); the theme's text colour otherwise. */
    public Color labelColor;

    public void setLabelColor(Color color) {
        labelColor = color;
        repaint();
    }

    /** The same as addActionListener, under the name the tabs use. */
    public void setActionListener(ActionListener actionListener) {
        addActionListener(actionListener);
    }

    /** As a tab: the name of its page in the panel's card layout. */
    public String getCardName() {
        // A label of "Files" gives the card name "tab:Files".
        return "tab:" + getText();
    }

    public synchronized String getText() {
        return this.label;
    }

    /** As a tab of a tabbed task: the colour it is filled with while selected. */
    public Color tabStyle;

    /** As a tab: its name, the key of its page in the task's card layout (its label). */
    public String getTabName() {
        return getText();
    }

    /** As a tab: selects it (filled with tabStyle when one is given, see setSelected). */
    public void setTabSelected(boolean selected) {
        setSelected(selected);
    }

    /** As a tab: the colour of the tabs not selected (see setSelectedColor). */
    public void setTabDecoration(Color color) {
        setSelectedColor(color);
    }

    /** As a tab: the listener told when it is pressed (see addActionListener). */
    public void addTabListener(ActionListener actionListener) {
        addActionListener(actionListener);
    }

    public void paintComponent(Graphics graphics) {
        // Called for its side effect of filling imageWidth, imageHeight and the cached size. The
        // fills and edge lines then use the component's actual size.
        this.getPreferredSize();
        this.height = this.getSize().height;
        this.width = this.getSize().width;
        // A disabled button draws only the up image and the label, with no fill or edge lines.
        if (!this.isEnabled()) {
            if (this.images != null) {
                graphics.drawImage(this.images.getUpImage(), 0, 0, this);
            }

            graphics.setColor(selected && labelColor != null ? labelColor : UiTheme.getTextColor());
            // The baseline centres the text vertically. For example, with height 30, fontHeight 16
            // and fontDescent 4, it is 15 + 8 - 4 + 1 = 20.
            graphics.drawString(this.label, 15, this.height / 2 + this.fontHeight / 2 - this.fontDescent + 1);
        } else if (this.pressed) {
            if (this.hovered) {
                if (this.selected) {
                    graphics.setColor(this.selectedColor);
                    graphics.fillRect(0, 0, this.width, this.height);
                    if (this.images != null) {
                        graphics.drawImage(this.images.getDownImage(), 0, 0, this);
                    }
                } else {
                    // Pressed over an unselected button, it previews the selected look with the
                    // selected-over image before the release toggles it.
                    this.paintSelected(graphics, this.images == null ? null : this.images.getSelectedOverImage());
                    // If the group already reports this button as selected, the flag is set back
                    // to true here during painting.
                    if (this.group != null && this.group.getSelected() == this) {
                        this.selected = true;
                    }
                }
            } else if (this.selected) {
                this.paintSelected(graphics, this.images == null ? null : this.images.getDownImage());
            } else {
                this.paintPlain(graphics, this.images == null ? null : this.images.getUpImage());
            }
        } else if (this.hovered) {
            if (this.selected) {
                this.paintSelected(graphics, this.images == null ? null : this.images.getDownImage());
            } else {
                this.paintPlain(graphics, this.images == null ? null : this.images.getSelectedOverImage());
                if (this.group != null && this.group.getSelected() == this) {
                    this.selected = true;
                }
            }
        } else if (this.selected) {
            this.paintSelected(graphics, this.images == null ? null : this.images.getDownImage());
        } else {
            this.paintPlain(graphics, this.images == null ? null : this.images.getUpImage());
        }

    }

    /**
     * Draws a raised look: the optional image, a brighter top edge and a darker bottom edge
     * (darkened twice on shaded or limited native themes), then the label at x = 15.
     */
    private void paintPlain(Graphics graphics, Image image) {
        if (image != null) {
            graphics.drawImage(image, 0, 0, this);
        }

        if (this.getBackground() != null) {
            if (PlatformInfo.shadedPlatform && UiTheme.isNativeTheme()) {
                graphics.setColor(this.getBackground().brighter());
            } else {
                graphics.setColor(this.getBackground().brighter());
            }

            graphics.drawLine(0, 0, this.width, 0);
            if ((PlatformInfo.shadedPlatform || PlatformInfo.limitedPlatform) && UiTheme.isNativeTheme()) {
                graphics.setColor(this.getBackground().darker().darker());
            } else {
                graphics.setColor(this.getBackground().darker());
            }

            graphics.drawLine(0, this.height - 1, this.width, this.height - 1);
        }

        graphics.setColor(selected && labelColor != null ? labelColor : UiTheme.getTextColor());
        graphics.drawString(this.label, 15, this.height / 2 + this.fontHeight / 2 - this.fontDescent + 1);
    }

    /**
     * Draws a sunken look: the fill, the optional image, a darker top edge and a lighter bottom
     * edge. The label is drawn three pixels further right and one lower than in paintPlain, so the
     * text looks pushed in.
     */
    private void paintSelected(Graphics graphics, Image image) {
        graphics.setColor(this.selectedColor);
        graphics.fillRect(0, 0, this.width, this.height);
        if (image != null) {
            graphics.drawImage(image, 0, 0, this);
        }

        if ((PlatformInfo.shadedPlatform || PlatformInfo.limitedPlatform) && UiTheme.isNativeTheme()) {
            graphics.setColor(this.selectedColor.darker().darker());
        } else {
            graphics.setColor(this.selectedColor.darker());
        }

        graphics.drawLine(0, 0, this.width, 0);
        if (PlatformInfo.shadedPlatform && UiTheme.isNativeTheme()) {
            graphics.setColor(this.selectedColor.darker());
        } else {
            graphics.setColor(this.selectedColor.brighter());
        }

        graphics.drawLine(0, this.height - 1, this.width, this.height - 1);
        graphics.setColor(selected && labelColor != null ? labelColor : UiTheme.getTextColor());
        graphics.drawString(this.label, 18, this.height / 2 + this.fontHeight / 2 - this.fontDescent + 2);
    }

    public void addActionListener(ActionListener actionListener) {
        // AWTEventMulticaster chains listeners, so each added one is called in turn, and adding
        // null leaves the chain as it was.
        this.listener = AWTEventMulticaster.add(this.listener, actionListener);
    }

    public void processMouseEvent(MouseEvent event) {
        // A disabled button does not pass the event to super either, so registered mouse
        // listeners, including the focus one, get nothing.
        if (this.isEnabled()) {
            // 501 pressed, 502 released, 504 entered, 505 exited
            switch(event.getID()) {
                case 501:
                    this.pressed = true;
                    this.repaint();
                    break;
                case 502:
                    // A selection toggle and action event happen only if the pointer is still over
                    // the button on release, so dragging off cancels the click. Listeners run
                    // after the selection has changed, with the label as the command string.
                    this.pressed = false;
                    if (this.hovered) {
                        if (this.isSelected()) {
                            this.setSelected(false);
                        } else {
                            this.setSelected(true);
                        }

                        if (this.listener != null) {
                            this.listener.actionPerformed(new ActionEvent(this, 1001, this.label));
                        }
                    }

                    this.repaint();
                    break;
                case 504:
                    this.hovered = true;
                    this.repaint();
                    break;
                case 505:
                    this.hovered = false;
                    this.repaint();
            }

            super.processMouseEvent(event);
        }
    }

    /**
     * The requested width and height are ignored. Painting reads getSize, so only other ways of
     * sizing, such as setBounds, take effect.
     */
    public void setSize(int width, int height) {
    }

    public Dimension getPreferredSize() {
        // Computed once: a later change of font or label does not change the cached size.
        if (this.preferredSize == null) {
            if (this.images == null) {
                System.out.println("Returning static size");
                // Without images, a new 200 x 35 size is returned each time and nothing is cached.
                return new Dimension(200, 35);
            }

            this.imageHeight = this.images.getDownImage().getHeight(this);
            this.imageWidth = this.images.getDownImage().getWidth(this);
            FontMetrics metrics = this.getFontMetrics(this.getFont());
            char[] chars = this.label.toCharArray();
            // The width is the image plus the label text plus 5 pixels. For example, a 20-pixel
            // image and 60-pixel text give 85, and the height is the image height.
            this.preferredSize = new Dimension(this.imageWidth + metrics.charsWidth(chars, 0, chars.length) + 5, this.imageHeight);
        }

        return this.preferredSize;
    }

    public Dimension getMinimumSize() {
        // Layouts cannot shrink the button below its preferred size.
        return this.getPreferredSize();
    }

    public void validate() {
    }

    public void revalidate() {
    }

    public void invalidate() {
    }

    /**
     * With these overloads empty, property changes routed through firePropertyChange, such as
     * those from setFont or setEnabled, are not reported to PropertyChangeListeners.
     */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    }

    public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {
    }

    public void firePropertyChange(String propertyName, char oldValue, char newValue) {
    }

    public void firePropertyChange(String propertyName, short oldValue, short newValue) {
    }

    public void firePropertyChange(String propertyName, int oldValue, int newValue) {
    }

    public void firePropertyChange(String propertyName, long oldValue, long newValue) {
    }

    public void firePropertyChange(String propertyName, float oldValue, float newValue) {
    }

    public void firePropertyChange(String propertyName, double oldValue, double newValue) {
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
    }

}
