package com.zerog.ia.installer.events;

import unnamed.PieceEvent;

/** An install piece has finished installing. */
public class EndEvent extends PieceEvent {
    public EndEvent(Object source) {
        super(source);
    }
}
