/*
 * Shows a multi-select list of option strings and maps between its selection and installer
 * entries. setOptions builds the list. setValues swaps the item texts but keeps the selected
 * positions. setEntries and setLabels choose rows by each entry's default flag or by label.
 * collectEntries reports one Boolean per row, in row order. Every other method works on the list
 * that setOptions creates, so setOptions must have run before any of them.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.EntryAtom;

import java.awt.Component;
import java.awt.Insets;
import java.util.Vector;

import unnamed.ComponentFactory;
import unnamed.ItemList;

public class ListInput extends InputComponent {
    private ItemList list;

    public ListInput(String[] options) {
        super(options);
    }

    public void setOptions(String[] options) {
        list = ComponentFactory.createList();
        for (int i = 0; i < options.length; i++) {
            list.addItem(options[i]);
        }
        list.setMultipleMode(true);
        addToLayout((Component) list, 0, 0, 0, 0, 2, new Insets(0, 0, 0, 0), 18, 1.0D, 1.0D);
    }

    public void setValues(String[] values) {
        // Selection is saved as row positions before the items are removed, then restored by
        // position. After relabeling, the same rows stay selected: if rows 0 and 2 were selected,
        // rows 0 and 2 are selected again under their new texts.
        int[] selIndexes = indexesOf(list.getSelectedObjects());
        list.removeAllItems();
        for (int i = 0; i < values.length; i++) {
            list.addItem(values[i]);
        }
        list.selectIndexes(selIndexes);
    }

    private int[] indexesOf(Object[] findMe) {
        int[] indexes = new int[findMe.length];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = indexOf(findMe[i]);
        }
        return indexes;
    }

    /**
     * Linear search with equals that returns the first match, so duplicate items map to the
     * earliest row. It is only fed objects taken from the list's own selection, which is why a
     * miss is treated as an IllegalStateException.
     */
    private int indexOf(Object findMe) {
        Object[] items = list.getItemObjects();

        for (int i = 0; i < items.length; i++) {
            if (findMe.equals(items[i])) {
                return i;
            }
        }
        throw new IllegalStateException("The item should have been found in list: " + findMe);
    }

    /**
     * Entry i maps to row i, so only rows whose entry is default-selected end up selected. Any
     * earlier selection is cleared first.
     */
    public void setEntries(EntryAtom[] entries) {
        Vector indexesList = new Vector();

        for (int i = 0; i < entries.length; i++) {
            if (entries[i].getDefaultSelected()) {
                indexesList.addElement(new Integer(i));
            }
        }

        setSelectedIndices(indexesList);
    }

    private void setSelectedIndices(Vector indexesList) {
        list.clearSelection();

        int[] indexes = new int[indexesList.size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = ((Integer) indexesList.elementAt(i)).intValue();
        }

        list.selectIndexes(indexes);
    }

    /**
     * Adds one Boolean per row, true when the row's item equals any selected item, so a duplicate
     * of a selected text also reports true.
     */
    public void collectEntries(Vector answers) {
        Vector selectedEntries = new Vector();
        Object[] selected = list.getSelectedObjects();
        for (int i = 0; i < selected.length; i++) {
            selectedEntries.addElement(selected[i]);
        }

        Object[] items = list.getItemObjects();
        for (int i = 0; i < items.length; i++) {
            answers.addElement(new Boolean(selectedEntries.contains(items[i])));
        }
    }

    /**
     * Each row's toString() is checked against the given labels through containsValue. All
     * matching rows are selected and every other row is cleared.
     */
    public void setLabels(String[] selectedLabels) {
        Vector indexesList = new Vector();

        for (int i = 0; i < list.getItemCount(); i++) {
            if (containsValue(selectedLabels, list.getItemAt(i).toString())) {
                indexesList.addElement(new Integer(i));
            }
        }

        setSelectedIndices(indexesList);
    }
}
