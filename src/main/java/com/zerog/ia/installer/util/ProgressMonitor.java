package com.zerog.ia.installer.util;

import unnamed.ProgressBar;

/**
 * Moves the splash screen's progress bar while the install script loads. Each step adds one, and
 * the bar is never pushed into its last five steps, which are left for building the GUI.
 */
public class ProgressMonitor {

    private static ProgressBar progressBar = null;

    public static void setProgressBar(ProgressBar bar) {
        progressBar = bar;
    }

    public static void updateScriptIncrement() {
        ProgressBar bar = progressBar;
        if (bar == null) {
            return;
        }
        int value = bar.getValue();
        if (value < bar.getMaximum() - 5) {
            bar.setValue(value + 1);
        }
    }
}
