package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.events.EndEvent;
import com.zerog.ia.installer.exceptions.ListenerUnknownException;

import unnamed.PieceEvent;
import unnamed.PieceEventListener;
import unnamed.ProgressEvent;

/**
 * The console's progress step, shown as the install starts: under a scale it draws a bar that
 * grows as the installer reports its progress, and ends it when the install is done.
 */
public class InstallProgressConsoleUI extends ZGInstallConsole implements PieceEventListener {
    private static final String SCALE = "==================|==================|==================|==================";
    private static final String BAR = SCALE.replace('=', '-');

    /** How much of the bar is drawn. */
    private int drawn = 0;

    public InstallProgressConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public String getTitle() {
        return getLocalizedString("InstallProgressConsole.title");
    }

    /** Draws the scale and starts the bar; the install draws the rest through its events. */
    public void executeConsoleAction() {
        drawn = 0;
        IASys.out.println("[" + SCALE + "]");
        IASys.out.print("[");
        IASys.out.flush();
        try {
            getAction().getInstaller().addListener(this);
        } catch (ListenerUnknownException e) {
            // an install piece takes every piece event listener
        }
    }

    public void pieceEventOccurred(PieceEvent event) {
        if (event instanceof ProgressEvent) {
            drawTo(Math.round(((ProgressEvent) event).weight * BAR.length()));
        } else if (event instanceof EndEvent) {
            drawTo(BAR.length());
            IASys.out.println("]");
            IASys.out.println();
            try {
                ((Installer) event.getSource()).removeListener(this);
            } catch (ListenerUnknownException e) {
                // an install piece takes every piece event listener
            }
        }
    }

    private void drawTo(int length) {
        length = Math.min(length, BAR.length());
        if (length > drawn) {
            IASys.out.print(BAR.substring(drawn, length));
            IASys.out.flush();
            drawn = length;
        }
    }
}
