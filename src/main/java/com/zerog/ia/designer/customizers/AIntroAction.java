package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.IntroAction;

/** The editor of the introduction step (IntroAction, a message step): the message step editor under its own title. */
public class AIntroAction extends ADisplayMessage {
    public AIntroAction() {
        super(IntroAction.visualName);
    }
}
