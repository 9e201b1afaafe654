/*
 * Declares what a designer window offers to task panels: title and edit-menu updates, one
 * clipboard for an install piece and another for a vector of rules, a rule warning dialog and a
 * refresh after a merge.
 */
package com.zerog.ia.designer;

import com.zerog.ia.installer.InstallPiece;

import java.util.Vector;

public interface DesignerHost {

    public void updateTitle();

    public void enableEditMenu(boolean refreshPasteItem);

    public void disableEditMenu();

    public void disableCopyMenu();

    public void checkPasteItem();

    public void disableEditActionMenuItems();

    public InstallPiece getClipboard();

    public InstallPiece peekAtClipboard();

    public void putClipboard(InstallPiece obj);

    public Vector getRulesClipboard();

    public Vector peekAtRulesClipboard();

    public void putRuleClipboard(Vector v);

    public void showRuleWarnDialog(int t);

    public void refreshAfterMerge();

}
