package com.zerog.ia.installer;

/**
 * A condition attached to a piece (its container); the piece is installed only when its rules
 * pass. Each rule class says with the static isCompatibleWith which pieces it may be added to.
 */
public abstract class Rule extends InstallPiece {
    private InstallPiece container;

    public Rule() {
        super();
    }

    public static boolean isCompatibleWith(InstallPiece piece) {
        return piece != null;
    }

    public InstallPiece getContainer() {
        return container;
    }

    public void setContainer(InstallPiece container) {
        this.container = container;
    }

    /**
     * The installer of the rule is that of the piece it belongs to.
     */
    public Installer getInstaller() {
        if (installer == null && container != null) {
            return container.getInstaller();
        }
        return super.getInstaller();
    }

    /**
     * True when the condition holds now.
     */
    public abstract boolean evaluateRule();
}
