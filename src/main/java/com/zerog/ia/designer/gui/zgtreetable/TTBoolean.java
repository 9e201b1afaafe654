package com.zerog.ia.designer.gui.zgtreetable;

/**
 * The column class of a designer tree table's mark cells (the install task's assignment of its
 * pieces to components or features): the table model reports it for those columns, so the table
 * draws and edits their Boolean values with the renderer and editor registered for this class
 * instead of its plain check boxes.
 */
public final class TTBoolean {
    private TTBoolean() {
    }
}
