package com.zerog.util.expanders;

import java.util.EventObject;

/** Bytes an expander has just written. */
public class ExpandEvent extends EventObject {
    public long amount;

    public ExpandEvent(Object source, long amount) {
        super(source);
        this.amount = amount;
    }
}
