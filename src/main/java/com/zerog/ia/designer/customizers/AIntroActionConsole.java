package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.IntroActionConsole;

/** The editor of the console introduction step (IntroActionConsole, a message step): the message step editor under its own title. */
public class AIntroActionConsole extends ADisplayMessageConsole {
    public AIntroActionConsole() {
        super(IntroActionConsole.visualName);
    }
}
