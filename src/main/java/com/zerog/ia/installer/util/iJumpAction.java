package com.zerog.ia.installer.util;

import unnamed.JumpTarget;

/** An action that moves the install sequence to a jump label. */
public interface iJumpAction {
    public JumpTarget getPreviousJumpLabel();
}
