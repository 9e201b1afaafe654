package com.zerog.ia.designer.customizers;

import unnamed.ZeroGCustomizer;

/** The panel that edits one action of a project, under the name most action panels use (see ZeroGCustomizer). */
public class ActionDashboard extends ZeroGCustomizer {

    public ActionDashboard() {
        super();
    }

    public ActionDashboard(String title) {
        super(title);
    }

    /** Shows the title in the field, or the placeholder in its own colour when the title is blank. */
    static void showTitle(unnamed.ZeroGTextField field, String title, String placeholder) {
        boolean blank = title == null || title.trim().length() == 0;
        field.setText(blank ? placeholder : title);
        field.setForeground(blank ? unnamed.ZeroGColors.getPlaceholderColor() : unnamed.ZeroGColors.getTextColor());
    }

    /** Stores the title typed in the field as the piece's property, now shown as text, not placeholder. */
    void storeTitle(Object piece, String property, unnamed.ZeroGTextField field) {
        setProperty(piece, property, null, field.getText());
        field.setForeground(unnamed.ZeroGColors.getTextColor());
        notifyChanged();
    }

    /** Shows the name of the kind of piece edited as the frame's title. */
    public void setVisualName(String name) {
        setDashboardTitle(name);
    }
}
