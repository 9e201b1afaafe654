package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.util.ExternalPropertyLoader;

import java.util.Locale;
import java.util.Vector;

/**
 * Rule that holds when the installer runs in one of the chosen languages. The locales are kept as
 * Locale.toString() strings ("en", "fr", "pt_BR") and compared with the locale the installer
 * runs in.
 */
public class LocaleChk extends Rule {
    private Vector locales = new Vector();

    public LocaleChk() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"locales"};
    }

    public Vector getLocales() {
        return locales;
    }

    public void setLocales(Vector locales) {
        this.locales = locales == null ? new Vector() : locales;
    }

    public boolean evaluateRule() {
        Locale current = ExternalPropertyLoader.getLocale();
        return current != null && locales.contains(current.toString());
    }
}
