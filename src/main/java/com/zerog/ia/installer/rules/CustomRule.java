package com.zerog.ia.installer.rules;

import com.zerog.ia.api.pub.CustomCodeRule;
import com.zerog.ia.api.pub.RuleProxy;
import com.zerog.ia.installer.Rule;

import java.util.Locale;
import java.util.Vector;

import unnamed.LocalizedStrings;

/**
 * Rule decided by a class the installer's author writes against the public API: a subclass of
 * CustomCodeRule, named by its fully qualified class name. The class comes from a code archive
 * (resourcePath and resourceName, a JAR or ZIP file, with the dependencies it needs), which the
 * build puts into the installer, so at install time it is loaded from the installer's own class
 * path. A class that can't be loaded or made, is not a CustomCodeRule, or fails while deciding
 * makes the rule fail.
 */
public class CustomRule extends Rule {
    public static final String noClassText = LocalizedStrings.getString("Designer.Action.CustomCode.noCustomCodeClassSpecified");

    private String resourcePath;
    private String resourceName;
    private String clientClassFullName;
    private Vector dependencies = new Vector();

    public CustomRule() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"resourcePath", "resourceName", "clientClassFullName", "dependencies"};
    }

    /** The folder of the code archive on the build machine. */
    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    /** The file name of the code archive. */
    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getClientClassFullName() {
        return clientClassFullName;
    }

    public void setClientClassFullName(String clientClassFullName) {
        this.clientClassFullName = clientClassFullName;
    }

    public Vector getDependencies() {
        return dependencies;
    }

    public void setDependencies(Vector dependencies) {
        this.dependencies = dependencies == null ? new Vector() : dependencies;
    }

    /**
     * A code archive is a JAR or ZIP file.
     */
    public boolean isValidResourceName(String name) {
        String lower = name.toLowerCase(Locale.ENGLISH);
        return lower.endsWith(".jar") || lower.endsWith(".zip");
    }

    public boolean evaluateRule() {
        String className = clientClassFullName == null ? "" : clientClassFullName.trim();
        if (className.length() == 0) {
            System.err.println("CustomRule: no class specified");
            return false;
        }
        try {
            Class ruleClass = Class.forName(className, true, CustomRule.class.getClassLoader());
            if (!CustomCodeRule.class.isAssignableFrom(ruleClass)) {
                System.err.println("CustomRule: " + className + " is not a " + CustomCodeRule.class.getName());
                return false;
            }
            CustomCodeRule rule = (CustomCodeRule) ruleClass.newInstance();
            rule.setRuleProxy(new RuleProxy());
            return rule.evaluateRule();
        } catch (Throwable t) {
            System.err.println("CustomRule: " + className + " failed: " + t);
            return false;
        }
    }
}
