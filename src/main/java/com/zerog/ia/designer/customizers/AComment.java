/*
 * Edits the text of a comment action in one multi-line text area. The constructor builds the label
 * and the area, places them on gridPanel, fills them through refresh() and then styles the panel.
 * refresh() shows the bean's comment, or the Comment.emptyComment placeholder in the hint colour
 * when the comment is blank. Every content change writes the area's contents back to the bean's
 * commentStr property.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.Comment;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.Colors;
import unnamed.Fonts;
import unnamed.ZeroGTextArea;
import unnamed.TextLabel;
import unnamed.PanelStyler;
import unnamed.ContentListener;
import unnamed.ContentEvent;
import unnamed.LocalizedText;

public class AComment extends ActionDashboard implements ContentListener {
    private ZeroGTextArea commentArea;
    private Comment comment;
    public PropertyChangeSupport propertyChangeSupport=null;

    public AComment() {
        // The dashboard name comes from a localized resource key rather than from a constant on
        // Comment.
        super(LocalizedText.get("Designer.Action.Comment.visualName"));
        this.setFont(Fonts.defaultFont);
        commentArea=new ZeroGTextArea("");
        commentArea.setText("");
        // The listener is registered before refresh() below fills the area.
        commentArea.addContentListener(this);
        TextLabel enterCommentLabel=new TextLabel(LocalizedText.get("Designer.Customizer.AComment.enterComment"));
        int currentRow=0;
        super.gridPanel.addComponent(enterCommentLabel,0,currentRow,0,1,2,new Insets(5,10,0,10),17,(double)1,0.0);
        currentRow++;
        // The text area takes the row after the label and is the last component placed.
        super.gridPanel.addComponent(commentArea,0,currentRow,0,0,1,new Insets(0,10,10,10),17,(double)1,(double)1);
        // refresh() runs during construction, so it has to cope with whatever bean holds at this
        // point.
        refresh();
        PanelStyler.apply(super.gridPanel);
    }

    public void refresh() {
        comment=(Comment)(bean);
        // When bean is null, the area is left as it is, and construction still completes.
        if (comment!=null){
            String commentStr=comment.getCommentStr();
            // A null or whitespace-only comment shows Comment.emptyComment in the hint colour.
            if ((commentStr==null) || (commentStr.trim().equals(""))) {
                commentArea.setText(Comment.emptyComment);
                commentArea.setForeground(Colors.getHintColor());
            } else {
                commentArea.setText(commentStr);
                commentArea.setForeground(Colors.getTextColor());
            }
        }
    }

    public void handleEvent(ContentEvent e) {
        // The event source is not checked, because commentArea is the only control registered with
        // this listener.
        updateProperty(bean,"commentStr",null,commentArea.getContents());
        commentArea.setForeground(Colors.getTextColor());
        this.updateView();
    }

    public void propertyChange(PropertyChangeEvent e){
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

}
