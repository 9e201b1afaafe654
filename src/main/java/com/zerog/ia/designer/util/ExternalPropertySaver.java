/*
 * Collects the localizable strings of an installer project at design time and keeps them in
 * per-locale property files named "custom_<locale>" in a "locales" directory next to the project
 * file. saveAllExternalPropertiesForProject walks the installer, its action lists and the custom
 * install set. It reads each object's externalized properties through reflected getters and stores
 * them in a lazily loaded in-memory cache under keys of the form Class.ReferenceID.property[.NN].
 * Keys found only in the existing file are then merged in, and flushProperties writes the cache
 * out. unifyBuildDynamicFiles turns the cache into one file per wanted locale, and
 * updatePropertiesForRedirection renames keys when reference IDs change. The instance state shared
 * by all of these is the cache and its changed flag, and most entry points refuse to run outside
 * design time.
 */
package com.zerog.ia.designer.util;

import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.script.ScriptObject;

import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.ReferenceIDRegistry;
import unnamed.TranslationProperties;
import unnamed.SortTextProvider;
import unnamed.LocalizationVariantProvider;
import unnamed.ActionPaletteRegistry;
import unnamed.PlatformHelper;
import unnamed.ZeroGe;
import unnamed.JavaLocales;
import unnamed.PropertiesWriterFactory;
import unnamed.ZeroGq;
import unnamed.KeyedStrings;

/**
 * One instance serves one Installer; its cache lives as long as the instance, while the
 * available-locale list is static and shared by every instance.
 */
public class ExternalPropertySaver {

    /**
     * Prefix of every locale file name, with the locale appended: locale fr is stored in
     * "custom_fr" and the flushed cache goes to "custom_xx".
     */
    public static final String BUNDLE_PREFIX = "custom_";
    private static final String fileSeparator = System.getProperty("file.separator");

    // Used as a key prefix for localized values used by custom code.
    public static final String CUSTOM_CODE_PROP_IDENTIFIER = "_ia.";

    private static final Locale englishLocale = Locale.ENGLISH;

    // When set, replaces the locale used by newly created savers.
    private static Locale defaultLocale = null;

    /**
     * Registry shared by all instances; the code looks up objects by reference ID in it to decide
     * whether a key still belongs to a registered object and which class that object has.
     */
    private static final ReferenceIDRegistry propertyRegistry = ReferenceIDRegistry.getInstance();

    /**
     * Gives the current locale file "custom_en" unless the constructor replaces it with
     * defaultLocale.
     */
    private Locale locale = new Locale("en", "");
    private Installer installer = null;
    /**
     * Cache of externalized strings; it stays null until loadPropertiesIfNeeded runs, and
     * getCachedProperties returns it without loading, so unifyBuildDynamicFiles does nothing if no
     * save or load came first.
     */
    private TranslationProperties properties = null;
    /**
     * Set when storeLocalizedProperty writes into the cache, cleared on load and after a
     * successful flush; flushProperties writes only while it is true.
     */
    private boolean propertiesChanged = false;

    /**
     * Filled once by localesAvailableForBuilding and then reused by every instance; setting it
     * back to null makes the next call rescan the i18nresources folder.
     */
    public static Vector availableLocales = null;
    /**
     * Filled on first use by printLegend and reused afterwards.
     */
    public static Class installerClass;


    // Constructor
    public ExternalPropertySaver(Installer i) {
        installer = i;

        // Outside design time this only prints a warning and a stack trace; unlike the guarded
        // methods below, the constructor still goes on to set up the instance.
        if(!Beans.isDesignTime()) {
            System.err.println("Please report the following to IA Engineering:");
            System.err.println("   This method should never be called at install-time (see ExternalPropertyLoader)");
            Thread.dumpStack();
        }

        if(defaultLocale != null) {
            locale = defaultLocale;
        }
    }



    /**
     * The order matters: every object tree is saved first, so the table of keys assigned this
     * session is complete before mergeSavedProperties decides which keys to carry over from the
     * file. All results go into the in-memory cache; nothing reaches disk until flushProperties.
     */
    public void saveAllExternalPropertiesForProject() {

        if(installer.getLocalesToBuild().size() < 0) {
            // Never get here.
            return;
        }

        // Holds each key assigned during this pass with its value; it is kept apart from the cache
        // so the merge can tell keys set now from keys that only exist in the old file.
        TranslationProperties referencedObjectProperties = new TranslationProperties();

        // Begin by writing the properties for the Installer
        this.saveObjectTreeProperties(installer, referencedObjectProperties);

        // Now do the pre-install actions
        Enumeration preEnum = installer.getPreInstallActions().elements();
        // Each element is cast to HierarchicalScriptObject, so each element in these action lists
        // must be one or a ClassCastException ends the save.
        while(preEnum.hasMoreElements()) {
            saveObjectTreeProperties((HierarchicalScriptObject)preEnum.nextElement(), referencedObjectProperties);
        }

        // Now do the post-install actions
        Enumeration postEnum = installer.getPostInstallActions().elements();
        while(postEnum.hasMoreElements()) {
            saveObjectTreeProperties((HierarchicalScriptObject)postEnum.nextElement(), referencedObjectProperties);
        }

        // Now we do all of the uninstallActions for all install sets
        Enumeration uninEnum = installer.getAllUninstallActions().elements();
        while(uninEnum.hasMoreElements()) {
            saveObjectTreeProperties((HierarchicalScriptObject)uninEnum.nextElement(), referencedObjectProperties);
        }

        // Now we write the custom install set properties
        if(installer.hasCustomInstallSet() == true) {
            // Saved only when the project has a custom install set.
            saveObjectTreeProperties(installer.getCustomInstallSet(), referencedObjectProperties);
        }

        // Now we search the properties file for anything not previously assigned
        // in this session.  Everything in the current properties file that wasn't
        // assigned in this session should be added to the properties for this session
        mergeSavedProperties(referencedObjectProperties);
    }



    // Scan through the current Properties file, and add anything into the
    // new properties file that hasn't been created already.
    private void mergeSavedProperties(Dictionary savedProperties) {
        // a project none of whose texts were set this session has not loaded them yet
        loadPropertiesIfNeeded();
        // An IOException, such as a missing locale file on a first save, is swallowed and leaves
        // the cache holding only this session's keys.
        try {
            TranslationProperties oldProperties = new TranslationProperties();
            // The file is read into a separate table, so cached values assigned this session are
            // never overwritten by older file values.
            oldProperties.load(new FileInputStream(this.getCurrentLocaleFilePath()));

            Enumeration newKeys = oldProperties.keys();
            while(newKeys.hasMoreElements()) {
                String key = (String)newKeys.nextElement();

                // If it hasn't already been assigned this session, assign it now.
                if(savedProperties.get(key) == null) {
                    // Example: the file holds keys A and B and this session assigned only A; B is
                    // copied into the cache with its file value, while A keeps the value just
                    // stored.
                    properties.put(key, oldProperties.get(key));
                }
            }
        } catch (IOException e) {
        }
    }


    // Save the external properties for this HierarchicalScriptObject,
    // and recursively save the properties for any children as well.
    private void saveObjectTreeProperties(HierarchicalScriptObject hso, Dictionary savedProperties) {

        // The node's own properties are stored before its children, which are visited depth first;
        // a null child enumeration marks a leaf.
        this.saveObjectProperties((ScriptObject)hso, savedProperties);

        Enumeration children = hso.getVisualChildren();

        if(children != null) {
            while(children.hasMoreElements()) {
                this.saveObjectTreeProperties((HierarchicalScriptObject)children.nextElement(), savedProperties);
            }
        }
    }



    /**
     * Each name returned by getExternalizedProperties is read through a public no-argument getter,
     * and the type of the value decides how it is keyed: strings directly, script objects
     * recursively, vectors element by element.
     */
    private void saveObjectProperties(ScriptObject so, Dictionary savedProperties) {

        String[] extProps = so.getExternalizedProperties();

        // Objects that declare no externalized properties contribute nothing.
        if(extProps == null) {
            return;
        }


        // For each property we will attempt to do a get on that object.
        for(int i=0; i<extProps.length; i++) {

            // Create the accessor for the current externalProperty
            String mName = "get"+Character.toUpperCase(extProps[i].charAt(0))+extProps[i].substring(1);
            Method getter = null;
            Object mExecReturn = null;
            try {
                // The getter name is the property name with its first letter upper-cased, e.g.
                // "productName" gives getProductName; a missing getter or a failing call is logged
                // and only this property is skipped.
                getter = so.getClass().getMethod(mName, new Class[0]);
                mExecReturn = getter.invoke(so, new Object[0]);
            } catch (Exception e) {
                // If this exception gets thrown it indicates that there is not
                // a get method for the property listed in the string
                System.err.println("ExternalPropertySaver.saveObjectsExternalProperties: "+PlatformHelper.shortClassName(so)+"."+mName+"() not found");
                e.printStackTrace();
                continue;
            }

            // An array of script objects (CreateDialog's entries) is saved as a vector of them.
            if(mExecReturn instanceof Object[]) {
                // Turning an array into a Vector lets the Vector branch below handle it, so each
                // script object in the array is saved in turn.
                mExecReturn = new Vector(Arrays.asList((Object[])mExecReturn));
            }


            if(mExecReturn instanceof String) {
                // Example: an Installer with reference ID 858175031081 and property productName
                // gives the key "Installer.858175031081.productName".
                StringBuffer valueKey = new StringBuffer(PlatformHelper.shortClassName(so));
                valueKey.append(".");
                valueKey.append(so.getReferenceID());
                valueKey.append(".");
                valueKey.append(extProps[i]);

                storeLocalizedProperty(valueKey.toString(), (String)mExecReturn, savedProperties);

            } else if(mExecReturn instanceof ScriptObject) {

                // A nested script object is keyed by its own class name and reference ID, not by
                // those of its owner.
                saveObjectProperties((ScriptObject)mExecReturn, savedProperties);

            } else if(mExecReturn instanceof Vector) {

                Vector v = (Vector)mExecReturn;

                String vectorKeyPrefix = null;

                // Verify that the objects in the Vector are good to store properties off of
                // if they are, then just create one ValueKey for the vector and reuse it for
                // all objects in the vector.
                if(v.size() > 0 && v.elementAt(0) instanceof String) {

                    // Builds a prefix such as "Installer.858175031081.installLabels." once and
                    // reuses it for every string in the vector.
                    StringBuffer valueKey = new StringBuffer(PlatformHelper.shortClassName(so));
                    valueKey.append(".");
                    valueKey.append(so.getReferenceID());
                    valueKey.append(".");
                    valueKey.append(extProps[i]);
                    valueKey.append(".");
                    vectorKeyPrefix = valueKey.toString();

                    valueKey = null;

                    // Clearing every cached key with this prefix before storing means a vector
                    // that shrank, say from five strings (.00 to .04) to three, leaves no .03 and
                    // .04 entries in the cache; this only happens when the first element is a
                    // String.
                    removePropertiesWithPrefix(vectorKeyPrefix);
                }

                Enumeration vectorItems = v.elements();
                int j=0; // Index for distinguishing strings in a vector
                while(vectorItems.hasMoreElements()) {

                    Object o = vectorItems.nextElement();
                    if(o instanceof ScriptObject) {

                        saveObjectProperties((ScriptObject)o, savedProperties);

                    } else if(o instanceof String) {

                        // Reached when the first element was not a String but a later one is; the
                        // prefix is built here, and old keys under it were not cleared beforehand.
                        if(vectorKeyPrefix == null) {
                            StringBuffer valueKey = new StringBuffer(PlatformHelper.shortClassName(so));
                            valueKey.append(".");
                            valueKey.append(so.getReferenceID());
                            valueKey.append(".");
                            valueKey.append(extProps[i]);
                            valueKey.append(".");
                            vectorKeyPrefix = valueKey.toString();

                            valueKey = null;
                        }

                        StringBuffer valueKey = new StringBuffer(vectorKeyPrefix);
                        // The index is padded to two digits: j=3 gives suffix "03" and j=12 gives
                        // "12"; j counts only String elements, so script objects between strings
                        // leave no gaps in the numbering.
                        valueKey.append((j<10)?"0":"");
                        valueKey.append(j);

                        storeLocalizedProperty(valueKey.toString(), (String)o, savedProperties);

                        j++;

                    } else {
                        System.err.println("ExternalPropertySaver.saveObjectsExternalProperties: "+PlatformHelper.shortClassName(so)+"."+extProps[i]+"()");
                        System.err.println("    returned a vector to be externalized, but the vector contained objects");
                        System.err.println("    of an unsupported type: "+((o!=null)?PlatformHelper.shortClassName(o):"null"));
                        // The first element of an unsupported type ends this vector, so later
                        // elements are not saved; the outer loop still goes on to the next
                        // property.
                        break;
                    }
                }

            } else if(mExecReturn != null) {
                System.err.println("ExternalPropertySaver.saveObjectsExternalProperties: "+PlatformHelper.shortClassName(so)+"."+extProps[i]+"()");
                System.err.println("    returned an unsupported type for externalization: "+mExecReturn.getClass());
            }
        }
    }


    /**
     * Drops keys whose reference ID no longer maps to a registered object, while keys without a
     * reference ID and every "_ia." custom code key are kept; removal happens on the table that is
     * being enumerated.
     */
    private void removeUnmappedProperties(Properties properties) {
        if(properties == null) {
            return;
        }

        Enumeration keys = properties.keys();
        while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            // The code treats the closure's type field as the key's reference ID, with null
            // meaning the key carries none.
            String oldReferenceID = new ExternalPropertySaverClosure(this, key, true).type;

            if(oldReferenceID != null) {
                if(propertyRegistry.getObject(oldReferenceID) == null) {
                    if(!key.startsWith(CUSTOM_CODE_PROP_IDENTIFIER)) {
                        properties.remove(key);
                    }
                }
            }
        }
    }


    // Copies the locale files of the merged project into this project's
    // locales directory, renaming the keys found in the table
    // <old key, new key>.
    public void mergeExternalPropertyFiles(Hashtable renew, Installer i) {

        // Get the merged dir
        File mergeLocaleDir = new File(i.getMergePath() + File.separator + "locales");

        // Paths are logged so that a missing directory, reported below, can be traced.
        System.err.println("Merged locals dir path: " + mergeLocaleDir.getAbsolutePath());
        File localesDir = new File(this.getLocalesDirectory());

        System.err.println("Local locale dir path is: " + localesDir.getAbsolutePath());


        // If either directory is missing, only a message is printed and no file is copied.
        if(!localesDir.exists() || !mergeLocaleDir.exists()) {
            System.err.println("One of the locales directories did not exist");
        } else {

            File[] newCurLocales = mergeLocaleDir.listFiles();

            // just need to go out and repropagate each file in this directory with the new prefix
            for(int k=0; k<newCurLocales.length; k++) {
                // The target keeps the same file name, so "custom_fr" from the merged project
                // lands on this project's "custom_fr".
                File destCurLocale = new File(localesDir, newCurLocales[k].getName());

                // Get the properties, and change out the fields that you need to change.
                TranslationProperties newExternals = null;

                try {
                    // Keys are renamed before writing, so the copy uses this project's key names;
                    // a file that cannot be read is skipped and the rest are still processed.
                    newExternals = loadPropertyFile(newCurLocales[k]);
                    applyKeyMapping(renew, newExternals);
                } catch (IOException e1) {
                    System.err.println("Could not load locales properties" + e1);
                    continue;
                }

                if(!destCurLocale.exists()) {
                    try {
                        // A locale this project does not have yet is written out as loaded and
                        // renamed.
                        newExternals.store(new FileOutputStream(destCurLocale), "External Properties file:");
                    }catch (IOException e2) {
                        System.err.println("Could not write out cur");
                    }

                } else {
                    TranslationProperties oldExternals;
                    try {
                        // Any IOException while reading, merging or rewriting an existing file is
                        // ignored, and that file is left as it was on disk or partly rewritten.
                        oldExternals = loadPropertyFile(destCurLocale);

                        // <Old File> << <New File> and then export back to the
                        //                              position specified (dest)
                        oldExternals.putAllFrom(newExternals);
                        oldExternals.store(new FileOutputStream(destCurLocale), "External Properties file:");

                    } catch (IOException e) {

                    }
                }
            }
        }
    }

    /**
     * Reads one file into a fresh table; an IOException goes to the caller, which skips that file.
     */
    private TranslationProperties loadPropertyFile(File newExternals) throws IOException {
        TranslationProperties temp = new TranslationProperties();
        FileInputStream tempIn = new FileInputStream(newExternals);

        temp.load(tempIn);
        tempIn.close();

        return temp;
    }


    /**
     * Moves each value from its old key to the mapped new key; old keys absent from the table are
     * ignored, and an existing value under the new key is replaced. Example: mapping "A.1.text" to
     * "A.2.text" with "A.1.text=Hi" leaves only "A.2.text=Hi".
     */
    private void applyKeyMapping(Hashtable mapping, TranslationProperties properties) {
        Enumeration externalsEnum = mapping.keys();

        while(externalsEnum.hasMoreElements()) {
            // Get the old key, try and remove the key value from the newly loaded
            // properties
            String oldKey = (String)externalsEnum.nextElement();
            String removalKey = (String)properties.remove(oldKey);

            if(removalKey != null) {
                properties.setProperty((String)mapping.get(oldKey), removalKey);
            }
        }
    }


    // Go through all of the property files and change any property names
    // with old reference IDs to the updated ones.  The redirection table
    // is in the format table<oldrefid, newrefid>.
    //
    // The method consists of two phases:
    //      1)  Update the properties that are cached off from the last IAP Save
    //      2)  If it is design time, then update the external properties in all files
    //          that conform to the "custom_" file convention
    public void updatePropertiesForRedirection(Hashtable oldReferenceToNewReferenceID) {
        // Mappings is key = oldReferenceID, Value = newReferenceID
        System.err.println("Merged locals dir path: " + ZGPathManager.a().getSubstitutedFilePath("wow"));

        System.err.println("ExternalPropertySaver.updatePropertiesForRedirection()...");

        // Only the key set of the table is used at this point; lookups of new IDs happen per
        // cached key below.
        Enumeration keyEnum = oldReferenceToNewReferenceID.keys();

        // Map<String, String> from the cached old properties of the form
        // <old_complete_key, new_complete_key>
        Hashtable updateKeyMapping = new Hashtable();

        // The cache is loaded first because its keys are what gets renamed.
        loadPropertiesIfNeeded();
        Enumeration props = properties.keys();

        while(props.hasMoreElements()) {
            String key = (String)props.nextElement();

            // The parsed key supplies the reference ID through type, and the class name, property
            // name and index through category, key and index, which are used to rebuild the key.
            ExternalPropertySaverClosure keyObject = new ExternalPropertySaverClosure(this, key);

            String referenceKey = keyObject.type;

            // Skip any property that isn't mapped to a referenceID
            if(referenceKey == null) {
                continue;
            }

            // Lookup the updated ReferenceID in the Hashtable containing the oldRefID->newRefID
            // mappings, if there is one build the new key using the new Reference ID,
            // the old property type and the old index.
            String newReferenceID = (String )oldReferenceToNewReferenceID.get(referenceKey);
            System.err.println("ExternalPropertySaver.updatePropertiesForRedirection: (" + referenceKey +  ", "  + newReferenceID + ")");
            if(newReferenceID != null) {

                // A key is renamed only when the object now registered under the new ID has the
                // key's class name. Example: "Installer.111.productName" with 111 mapped to 222,
                // where 222 is an Installer, becomes "Installer.222.productName".
                if(PlatformHelper.shortClassName(propertyRegistry.getObject(newReferenceID)).equals(keyObject.category)) {
                    StringBuffer pKeyBuf = new StringBuffer(keyObject.category);
                    pKeyBuf.append(".");
                    pKeyBuf.append(newReferenceID);
                    pKeyBuf.append(".");
                    pKeyBuf.append(keyObject.key);
                    // The index is zero-padded the same way storeLocalizedProperty writes it.
                    if(keyObject.index != -1) {
                        pKeyBuf.append(".");
                        pKeyBuf.append((keyObject.index<10)?"0":"");
                        pKeyBuf.append(keyObject.index);
                    }

                    updateKeyMapping.put(key, pKeyBuf.toString());
                } // else mapping is invalid
            }
        }


        // Collect the locale files so their keys can be updated to the
        // new names along with the active set of properties.
        Vector extraProperties = null;


        // At design time we also need to deal with the custom_ files in the
        // "locales" directory.
        if(Beans.isDesignTime()) {
            File localeDir = new File(this.getLocalesDirectory());
            if(localeDir.exists()) {
                String[] names = localeDir.list();

                for(int i=0; i<names.length; i++) {
                    // Only names that start with "custom_" and are longer than it are taken, so a
                    // file named exactly "custom_" is ignored.
                    if(names[i].startsWith(BUNDLE_PREFIX) && names[i].length() != BUNDLE_PREFIX.length()) {
                        if(extraProperties == null) {
                            extraProperties = new Vector();
                        }
                        extraProperties.addElement(new File(localeDir, names[i]));
                    }
                }
            }
        }


        // Load locale, update keys, write out the locale files
        if(!updateKeyMapping.isEmpty()) {

            // These arrays run in parallel with the collected files; a file that fails to load
            // leaves a null table, and later steps skip that entry.
            TranslationProperties[] extraMappings = null;
            Locale[] extraMappingLocales = null;
            if(extraProperties != null) {
                extraMappings = new TranslationProperties[extraProperties.size()];
                extraMappingLocales = new Locale[extraProperties.size()];

                for(int i=0; i<extraMappings.length; i++) {
                    try {
                        File localeFile = (File)extraProperties.elementAt(i);
                        FileInputStream fis = new FileInputStream(localeFile);
                        extraMappings[i] = new TranslationProperties();
                        try {
                            extraMappings[i].load(fis);
                        } finally {
                            fis.close();
                        }

                        System.err.println("EPL: localeFile = " + localeFile);
                        System.err.println("EPL: localeFile.getName() = " + localeFile.getName());
                        System.err.println("EPL: localeFile.getName().substring(7) = " + localeFile.getName().substring(7));
                        System.err.println("EPL: BUNDLE_PREFIX.length() = " + BUNDLE_PREFIX.length());
                        System.err.println("EPL: localeFile.getName().substring(BUNDLE_PREFIX.length()+1) = " + localeFile.getName().substring(BUNDLE_PREFIX.length()+1));

                        // The locale is built from everything after "custom_", so "custom_fr"
                        // gives locale "fr". Names such as "custom_en_US" give language "en" and
                        // country "US".
                        extraMappingLocales[i] = parseLocale(localeFile.getName().substring(BUNDLE_PREFIX.length()));
                    } catch (Exception e) {
                        extraMappings[i] = null;
                        e.printStackTrace();
                    }
                }
            }


            Enumeration oldKeys = updateKeyMapping.keys();
            while(oldKeys.hasMoreElements()) {
                String eachKey = (String)oldKeys.nextElement();
                String newKey = (String)updateKeyMapping.get(eachKey);

                // The value is moved only if the old key is in the cache; getProperty with a null
                // default makes missing keys a no-op.
                String defaultVal = properties.getProperty(eachKey, null);
                if(defaultVal != null) {
                    properties.remove(eachKey);
                    properties.put(newKey, defaultVal);
                }

                if(extraMappings != null) {
                    for(int i=0; i<extraMappings.length; i++) {
                        // The same rename is applied to each loaded locale file, so the cache and
                        // the files keep matching keys.
                        String extraVal = (extraMappings[i] != null) ? extraMappings[i].getProperty(eachKey, null) : null;
                        if(extraVal != null) {
                            extraMappings[i].remove(eachKey);
                            extraMappings[i].put(newKey, extraVal);
                        }
                    }
                }
            }


            // Install set and install bundle keys with fixed names are handled separately because
            // they do not follow the Class.ReferenceID.property pattern.
            this.remapActionKeys(properties, oldReferenceToNewReferenceID);


            // Just reiterate through and save everything out again
            if(extraMappings != null) {

                for(int i=0; i<extraMappings.length; i++) {

                    if(extraMappings[i] == null) {
                        continue;
                    }

                    this.remapActionKeys(extraMappings[i], oldReferenceToNewReferenceID);

                    // Each file is rewritten at the path derived from its parsed locale, with the
                    // cache supplying the default values shown in the comment lines.
                    this.writeLocaleFile(extraMappingLocales[i], extraMappings[i], properties);

                }

                // Runs only when locale files were rewritten; the mapping file is regenerated with
                // the new IDs and the "external_id_info" file is deleted.
                writeExternalIDInfoToFile();
                (new File(getLocalesDirectory(), "external_id_info")).delete();
            }
        }
    }

    /**
     * Handles keys under five fixed prefixes that have exactly four dot-separated parts. Example:
     * "InstallSet.custom.111.name" with 111 mapped to 222 becomes "InstallSet.222.name", so the
     * second part is not carried into the new key; keys with another part count are left
     * untouched.
     */
    private void remapActionKeys(Properties props, Hashtable oldReferenceToNewReferenceID) {
        Enumeration keys = props.keys();

        while(keys.hasMoreElements()) {
            String oldKey = (String)keys.nextElement();
            if(oldKey.startsWith("InstallSet.custom.") || oldKey.startsWith("InstallSet.typical.") ||
                    oldKey.startsWith("InstallSet.minimal.") || oldKey.startsWith("InstallBundle.application.") ||
                    oldKey.startsWith("InstallBundle.help.")) {

                // breakdown the key
                StringTokenizer tokens = new StringTokenizer(oldKey, ".");

                if(tokens.countTokens() != 4) {
                    continue;
                }

                String type = tokens.nextToken();
                String ef = tokens.nextToken();
                String oldRefID = tokens.nextToken();
                String prop = tokens.nextToken();


                String newRefID = (String)oldReferenceToNewReferenceID.get(oldRefID);

                if(newRefID != null) {

                    StringBuffer buf = new StringBuffer(type);
                    buf.append(".");
                    buf.append(newRefID);
                    buf.append(".");
                    buf.append(prop);

                    // Reading the value before removing the key keeps it for the new key; the ""
                    // default applies only if the key disappeared in between.
                    String finalProp = props.getProperty(oldKey, "");
                    props.remove(oldKey);
                    props.put(buf.toString(), finalProp);
                }
            }
        }
    }


    /**
     * A null value is ignored entirely: the key stays out of savedProperties, so the merge step
     * may bring the file's older value back into the cache.
     */
    private void storeLocalizedProperty(String key, String value, Dictionary savedProperties) {
        loadPropertiesIfNeeded();

        if(value != null) {
            properties.put(key, value);
            propertiesChanged = true;

            // Records that the key was assigned this session
            savedProperties.put(key, value);
        }
    }


    /**
     * Works on the cache only; the file on disk is unchanged until the next flush.
     */
    private void removePropertiesWithPrefix(String prefix) {
        loadPropertiesIfNeeded();

        Enumeration e = properties.keys();
        while(e.hasMoreElements()) {

            String key = (String)e.nextElement();

            if(key.startsWith(prefix)) {
                properties.remove(key);
            }
        }
    }


    /**
     * Loads the cache once per instance from the current locale file ("custom_en" by default); a
     * failed read leaves an empty cache that a later flush writes out. Outside design time it
     * returns without loading, leaving properties null.
     */
    private void loadPropertiesIfNeeded() {

        if(!Beans.isDesignTime()) {
            System.err.println("Please report the following to IA Engineering:");
            System.err.println("   This method should never be called at install-time (see ExternalPropertyLoader)");
            Thread.dumpStack();
            return;
        }

        // Already loaded
        if(properties != null) {
            return;
        }

        properties = new TranslationProperties();

        try {
            InputStream propsInputStream = new FileInputStream(new File(getCurrentLocaleFilePath()));
            properties.load(propsInputStream);
            propsInputStream.close();
        } catch (Exception e) {
            System.err.println("ExternalPropertySaver.loadPropertiesIfNeeded(): locale file...");
            System.err.println("    ..."+getCurrentLocaleFilePath()+" does not exist and will be created.");
        }

        // A freshly loaded cache has nothing unsaved, so the flag starts cleared.
        propertiesChanged = false;
    }


    /**
     * Writes the cache to "custom_xx" rather than to the current locale's file, with a header
     * naming the locale, e.g. "External strings for en". The changed flag is cleared only after a
     * successful write, so a failed flush is attempted again next time.
     */
    public void flushProperties() {
        if(!Beans.isDesignTime()) {
            System.err.println("Please report the following to IA Engineering:");
            System.err.println("   This method should never be called at install-time (see ExternalPropertyLoader)");
            Thread.dumpStack();
            return;
        }

        if(propertiesChanged && properties != null) {
            try {
                File comfile = new File(getDefaultLocaleFilePath());
                FileOutputStream stream = new FileOutputStream(comfile);
                properties.store(stream, "External strings for "+locale);
                stream.close();
                ZeroGe.a(comfile, "TEXT", "ttxt");

                propertiesChanged = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Any name containing "custom_" is parsed from its eighth character on, e.g. "custom_fr_FR"
     * gives fr_FR; repeats are dropped through Locale.equals, and null input gives null.
     */
    private static Locale[] extractLocales(String[] files){
        if(files == null) {
            return null;
        }

        Vector v = new Vector();

        for(int i=0; i<files.length; i++){
            if(files[i].indexOf(BUNDLE_PREFIX) == -1){
                continue;
            }

            Locale locale = parseLocale(files[i].substring(BUNDLE_PREFIX.length()));
            if(!v.contains(locale)){
                v.addElement(locale);
            }
        }

        Locale returnValue[] = new Locale[v.size()];
        v.copyInto(returnValue);

        return returnValue;
    }


    /**
     * Reads fixed positions: a two-letter language at 0-1, a country at 3-4 when the length is at
     * least 5, and a variant at 6-7 when it is at least 8. E.g. "en_US" gives en/US, "fr" gives
     * fr, and a string shorter than two characters gives an empty locale; separator characters are
     * not checked.
     */
    private static Locale parseLocale(String locName) {
        String langCode = "";
        String countryCode = "";
        String variantCode = "";

        if(locName.length() >= 2) {
            langCode = locName.substring(0,2);

            if(locName.length() >= 2+1+2) {
                countryCode = locName.substring(3, 3+2);

                if(locName.length() >=2+1+2+1+2) {
                    variantCode = locName.substring(6, 6+2);
                }
            }
        }

        return new Locale(langCode, countryCode, variantCode);
    }


    private String getCurrentLocaleFilePath(){
        return getLocaleFilePath(locale);
    }


    /**
     * Gives "<locales directory>/custom_xx", the file that flushProperties writes.
     */
    private String getDefaultLocaleFilePath() {
        StringBuffer sb = new StringBuffer(getLocalesDirectory());
        sb.append(fileSeparator);
        sb.append(BUNDLE_PREFIX);
        sb.append("xx");
        return sb.toString();
    }


    /**
     * Uses Locale.toString, so en_US gives "custom_en_US" and a bare language gives e.g.
     * "custom_fr".
     */
    private String getLocaleFilePath(Locale loc){
        StringBuffer sb = new StringBuffer(getLocalesDirectory());
        sb.append(fileSeparator);
        sb.append(BUNDLE_PREFIX);
        sb.append(loc);
        return sb.toString();
    }



    /**
     * Takes the project path up to its last ".iap" and appends "locales": "/p/MyProj.iap" gives
     * "/p/MyProjlocales". A path without ".iap" throws StringIndexOutOfBoundsException, and mkdirs
     * runs on every call, doing nothing if the directory already exists.
     */
    public String getLocalesDirectory(){
        String path = installer.getProjectFile().getAbsolutePath();
        String basePath = path.substring(0, path.lastIndexOf(".iap"));
        String ret = basePath + "locales";

        if(installer.getLocalesToBuild().size() >= 0){
            (new File(ret)).mkdirs();
        }
        return ret;
    }


    /**
     * Project-specific locale files from this project's locales directory.
     */
    public Vector getBuildDynamicFilenames() {
        return listLocaleFiles(getLocalesDirectory());
    }


    /**
     * Bundled locale files from the i18nresources folder.
     */
    public Vector getBuildStaticFilenames(){
        return listLocaleFiles(PlatformHelper.folderHolding("i18nresources") + "i18nresources");
    }


    /**
     * Returns the absolute paths of the "custom_<locale>" files present in dirName, one per entry
     * of the build list and in that list's order; entries without a file are skipped.
     */
    private Vector listLocaleFiles(String dirName){

        Vector localesToBuild = installer.getLocalesToBuild();

        Vector ret = new Vector();

        Enumeration localesToBuildEnum = localesToBuild.elements();
        while(localesToBuildEnum.hasMoreElements()){
            String localeString = (String)localesToBuildEnum.nextElement();

            File propsFile = new File(dirName, BUNDLE_PREFIX + localeString);

            if(propsFile.exists()){
                ret.addElement(propsFile.getAbsolutePath());
            }
        }

        return ret;
    }


    /**
     * Keeps only the locales also found in JavaLocales' list, in input order, comparing with
     * Locale.equals.
     */
    private static Locale[] filterBuildableLocales(Locale[] inLocaleArray){

        Vector javaLocales = JavaLocales.getAvailableLocales();

        Vector buildableLocales = new Vector();

        for(int i=0; i<inLocaleArray.length; i++){
            if(javaLocales.contains(inLocaleArray[i])){
                buildableLocales.addElement(inLocaleArray[i]);
            }
        }

        Locale ret[] = new Locale[buildableLocales.size()];
        buildableLocales.copyInto(ret);

        return ret;
    }


    /**
     * Scans the bundled i18nresources folder once and caches the sorted result for all later
     * calls; a missing folder gives an empty list. Outside design time it returns null and caches
     * nothing.
     */
    public static Vector localesAvailableForBuilding(){

        if(!Beans.isDesignTime()) {
            System.err.println("Please report the following to IA Engineering:");
            System.err.println("   This method should never be called at install-time (see ExternalPropertyLoader)");
            Thread.dumpStack();
            return null;
        }

        if(availableLocales == null) {

            String names[] = (new File(PlatformHelper.folderHolding("i18nresources"), "i18nresources")).list();

            if(names == null){
                names = new String[0];
            }

            Locale[] allLocales = extractLocales(names);
            Locale[] loadedLocales = filterBuildableLocales(allLocales);

            availableLocales = new Vector(loadedLocales.length);

            for(int i=0; i<loadedLocales.length; i++){
                availableLocales.addElement(loadedLocales[i]);
            }

            sortAvailableLocales();
        }

        return availableLocales;
    }


    /**
     * The build list holds locale strings, so name must be in Locale.toString form such as "en_US"
     * to match.
     */
    public boolean wantToBuildLocale(String name){

        if(!ZeroGq.a(ZeroGq.u)){
            return false;
        }

        return installer.getLocalesToBuild().contains(name);
    }


    /**
     * Sorting is by display name in the JVM's default locale; the cached Vector is replaced by a
     * new one in sorted order.
     */
    private static void sortAvailableLocales(){
        Locale sortArray[] = new Locale[availableLocales.size()];
        availableLocales.copyInto(sortArray);

        PlatformHelper.sortByText(sortArray, 0, sortArray.length-1, new SortTextProvider() {
            public String getSortText(Object obj) {
                Locale l = (Locale)obj;
                return l.getDisplayName();
            }
        });

        availableLocales = null;

        availableLocales = new Vector(sortArray.length);

        for(int i=0; i<sortArray.length; i++){
            availableLocales.addElement(sortArray[i]);
        }
    }



    /**
     * For every locale that is both available and wanted, rebuilds "custom_<locale>" from three
     * sources: the cached key set, translated defaults found through KeyedStrings, and the
     * existing file with its keys remapped. The key set of the output comes from the cache, so
     * keys found only in an old file are dropped unless they are "_ia." keys.
     */
    public void unifyBuildDynamicFiles() {

        if(!Beans.isDesignTime()) {
            System.err.println("Please report the following to IA Engineering:");
            System.err.println("   This method should never be called at install-time (see ExternalPropertyLoader)");
            Thread.dumpStack();
            return;
        }

        // Passing true prunes keys of unregistered objects from the cache itself, not from a copy.
        Properties properties = getCachedProperties(true);

        if(properties == null){
            return;
        }


        // Every cached name with an empty value, so each key appears in each locale's output even
        // without a translation.
        Properties defaultProperties = copyPropertyNames(properties);

        // The design-time guard above ensures this call does not return null.
        Vector locales = localesAvailableForBuilding();
        Vector wantLocales = installer.getLocalesToBuild();

        Enumeration localesEnum = locales.elements();
        while(localesEnum.hasMoreElements()){
            Locale locale = (Locale)localesEnum.nextElement();

            if(!wantLocales.contains(locale.toString())) {
                continue;
            }

            Properties localizedDefaults = buildLocalizedProperties(defaultProperties, locale);


            Properties cachedExternals = loadLocaleFile(locale);
            // The same key map is applied to every locale and erased only after the loop, so all
            // locales are remapped alike; a second call finds the map cleared.
            Hashtable projectKeyMap = ReferenceIDRegistry.getInstance().getKeyMap();

            this.remapPropertyKeys(cachedExternals, projectKeyMap);

            Properties finalLocaleProps = mergeLocaleProperties(cachedExternals, localizedDefaults);

            // The cache supplies the default values shown in each entry's comment line.
            writeLocaleFile(locale, finalLocaleProps, properties);
        }

        // Erase the key map
        ReferenceIDRegistry.getInstance().clearKeyMap();
    }



    // Rewrites the keys of the given properties according to a
    // table of <oldRefID, newRefID>
    private void remapPropertyKeys(Properties props, Hashtable keyMap) {
        // Each old reference ID is handled in turn against the keys as already rewritten by
        // earlier IDs.
        Enumeration oldReferenceIDs = keyMap.keys();
        Vector currentMatchingProperties = null;

        while(oldReferenceIDs.hasMoreElements()) {
            String oldReferenceID = (String)oldReferenceIDs.nextElement();

            // A key matches when the old ID appears anywhere in it; rewriteKey then replaces the
            // part between the first two dots.
            currentMatchingProperties = findKeysContaining(props, oldReferenceID);
            Enumeration currentMatchingEnum = currentMatchingProperties.elements();
            while(currentMatchingEnum.hasMoreElements()) {
                String keyToRewrite = (String)currentMatchingEnum.nextElement();

                // rewrite the key, keep the value
                String newKey = rewriteKey(keyToRewrite, (String)keyMap.get(oldReferenceID));
                // Keys with no second dot, or with a dot at position 0, are left unchanged.
                if(newKey == null) {
                    continue;
                }

                props.put(newKey, props.get(keyToRewrite));
                props.remove(keyToRewrite);
            }
        }
    }


    /**
     * Example: "Installer.111.productName" with newRefID "222" gives "Installer.222.productName";
     * everything from the second dot on, index included, is kept.
     */
    private String rewriteKey(String oldFullKey, String newRefID) {

        // Replaces the part between the first and the second dot with the new reference ID
        int firstDot = oldFullKey.indexOf(".");
        int secondDot = oldFullKey.indexOf(".", (firstDot +1));

        if(firstDot > 0 && secondDot > 0) {
            String prefix = oldFullKey.substring(0,firstDot);
            String theRest = oldFullKey.substring(secondDot, oldFullKey.length());

            StringBuffer newKey = new StringBuffer(prefix);
            newKey.append(".");
            newKey.append(newRefID);
            newKey.append(theRest);

            return newKey.toString();
        }

        return null;
    }


    /**
     * Matching keys are gathered into a new Vector so the caller can add and remove entries in
     * props while iterating over it.
     */
    private Vector findKeysContaining(Properties props, String fragment) {
        Vector retFragments = new Vector();

        Enumeration keys = props.keys();
        while(keys.hasMoreElements()) {
            Object o = keys.nextElement();
            if(o.toString().indexOf(fragment) != -1) {
                retFragments.addElement(o);
            }
        }

        return retFragments;
    }



    /**
     * No loading happens here, so the result is null if the cache was never loaded; with
     * makeCurrent true the cache is pruned in place.
     */
    private Properties getCachedProperties(boolean makeCurrent) {
        if(makeCurrent) {
            removeUnmappedProperties(properties);
        }

        return properties;
    }


    /**
     * propertyNames also includes names from a defaults table, and every copied name gets an empty
     * value.
     */
    private Properties copyPropertyNames(Properties properties){
        Properties ret = new Properties();

        Enumeration names = properties.propertyNames();

        while(names.hasMoreElements()) {
            String name = (String)names.nextElement();

            ret.put(name, "");
        }

        return ret;
    }


    /**
     * The result chains defaultProperties as its defaults, so any name left without a translation
     * reads as "", and names without a reference ID are never looked up.
     */
    private Properties buildLocalizedProperties(Properties defaultProperties, Locale locale){

        Enumeration names = defaultProperties.propertyNames();

        Properties ret = new Properties(defaultProperties);

        int propIndex = -1;

        while(names.hasMoreElements()) {
            String name = (String)names.nextElement();


            ExternalPropertySaverClosure key = new ExternalPropertySaverClosure(this, name);

            String referenceID = key.type;

            String preferredLocalizationVariant = null;
            int index = -1;

            if(referenceID != null){

                Object referencedObject = propertyRegistry.getObject(referenceID);

                if(referencedObject instanceof LocalizationVariantProvider){
                    preferredLocalizationVariant = ((LocalizationVariantProvider)referencedObject).getPreferredLocalizationVariant();
                }

                StringBuffer searchKey;

                if(preferredLocalizationVariant != null){
                    // Example: "Installer.858175031081.installLabels.01" is looked up as
                    // "Installer.installLabels.01", without its reference ID; with a preferred
                    // variant V it becomes "Installer.V.installLabels.01".
                    searchKey = new StringBuffer(key.category);
                    searchKey.append(".");
                    searchKey.append(preferredLocalizationVariant);
                    searchKey.append(".");
                    searchKey.append(key.key);
                }else{
                    searchKey = new StringBuffer(key.category);
                    searchKey.append(".");
                    searchKey.append(key.key);
                }
                if ((index = key.index) != -1) {
                    searchKey.append(".");
                    searchKey.append((index < 10)? "0" : "");
                    searchKey.append(index);
                }

                // The lookup uses the locale being built, so each output file gets that locale's
                // text.
                String value = KeyedStrings.getText(searchKey.toString(),locale,false);

                if(value == null) {//do not override
                    continue;
                }
                ret.put(name, value);
            }
        }
        return ret;
    }


    /**
     * A missing or unreadable file gives an empty table, so a new locale starts with no
     * translations.
     */
    private Properties loadLocaleFile(Locale l) {
        TranslationProperties props = new TranslationProperties();

        try {
            FileInputStream fis = new FileInputStream(new File(getLocaleFilePath(l)));

            props.load(fis);
            fis.close();
        } catch (IOException e){
        }

        return props;
    }


    /**
     * For each name in defaultProps the locale file's value wins, otherwise the default (a
     * translation or "") is used; e.g. file "A=Bonjour" with default A="" gives Bonjour. Names
     * only in the file are dropped unless they are non-empty "_ia." keys.
     */
    private Properties mergeLocaleProperties(Properties localeProps, Properties defaultProps){

        TranslationProperties ret = new TranslationProperties();

        // merge the default external props and the translated maps
        Enumeration names = defaultProps.propertyNames();
        while(names.hasMoreElements()) {
            String name = (String)names.nextElement();

            String value = localeProps.getProperty(name);
            if(value == null) {
                value = defaultProps.getProperty(name);
            }

            ret.put(name, value);
        }

        // now check for "_ia." props that don't get verified by the default locale
        names = localeProps.propertyNames();
        while(names.hasMoreElements()){
            String name = (String)names.nextElement();

            if(name.startsWith(CUSTOM_CODE_PROP_IDENTIFIER) && name.length() > CUSTOM_CODE_PROP_IDENTIFIER.length()) {
                String value = ret.getProperty(name, null);
                if(value == null){
                    value = localeProps.getProperty(name);
                    if(value == null) {
                        value = "";
                    }
                    ret.put(name, value);
                }
            }
        }
        return ret;
    }


    private void writeLocaleFile(Locale loc, Properties translatedProps, Properties defaultProps){
        // Names are sorted, so each output file lists keys in a stable order.
        Enumeration names = sortEnumeration(translatedProps.propertyNames());

        File localeFile = new File(getLocaleFilePath(loc));

        PrintWriter out;
        try {
            // If the file cannot be opened, this locale is skipped and nothing is written for it.
            out = new PrintWriter(PropertiesWriterFactory.getInstance().createWriter(new FileOutputStream(localeFile)));
        } catch (IOException e) {
            System.err.println("ExternalPropertySaver: can't open locale "+loc+" file for writing.");
            System.err.println("Locale skipped.");
            e.printStackTrace();
            return;
        }

        out.println("# InstallAnywhere Localization File");
        out.println("#");
        out.print("# External strings for locale: ");
        out.print(loc.getDisplayName());
        out.print(" (");
        out.print(loc);
        out.println(")");

        out.print("# See the '");
        out.print("ProjectLocalizationInfo.txt");
        out.println("' file in this same directory for information ");
        out.println("#     regarding mappings between the properties shown below and your InstallAnywhere");
        out.println("#     project.");

        out.println("#");
        out.println("# External/Locale property names can take one of three forms:");
        out.println("#     <ActionName>.<ReferenceID>.<ActionProperty>          (e.g., Installer.858175031081.productName)");
        out.println("#     <ActionName>.<ReferenceID>.<ActionProperty>.<Index>  (e.g., Installer.858175031081.installLabels.01)");
        out.println("#         - where the <ActionProperty> is a Vector and the <Index> represents the place within the");
        out.println("#           Vector where the value of the property should be inserted");
        out.println("#     _ia.<SomeProperty>                                   (e.g., _ia.MyCustomCodePanelProperty)");
        out.println("#         - where <SomeProperty> is used as an identifier for a localized value by custom code");
        out.println("#");
        out.println("# External/Locale property values should be plain text strings.  Special or i18n characters");
        out.println("#     that cannot be represented by ASCII characters should be written using escaped unicode.");
        out.println("#     - see the utility 'native2ascii' distributed with your JDK");
        out.println("#");
        out.print("# Product Name: ");
        out.println(installer.getInstallerInfoData().getProductName());
        out.print("# Project File: ");
        out.println(installer.getProjectFile());
        out.print("# Generated:    ");
        out.println(new Date());
        out.println();
        out.println();

        while(names.hasMoreElements()){
            String name = (String)names.nextElement();

            // Each entry is written as a comment line with the default value, then the assignment,
            // then a blank line.
            String defaultVal = defaultProps.getProperty(name);
            if(defaultVal == null){
                if(name.startsWith(CUSTOM_CODE_PROP_IDENTIFIER)){
                    defaultVal = "# Custom Code Resource: "+name.substring(CUSTOM_CODE_PROP_IDENTIFIER.length());
                }else{
                    defaultVal = "# This property is not defined in the default locale's property file";
                }
            }else{
                defaultVal = "# "+name+"="+defaultVal;
            }
            // Backslashes are escaped through PlatformHelper.escapePropertyValue, with backslash as the escape character,
            // before the line is written.
            defaultVal = PlatformHelper.escapePropertyValue(defaultVal, '\\');

            String translatedVal = translatedProps.getProperty(name);
            out.println(defaultVal);

            // For the project's input language the cache value is written instead of the
            // translated one, so that locale's file always matches the texts in the project.
            if(installer.getInputLanguage().equals(loc.toString())) {
                defaultVal = defaultProps.getProperty(name);
                out.println(name+"="+PlatformHelper.escapePropertyValue(defaultVal, '\\'));

            } else {
                // Line breaks are normalized before escaping, so a multi-line value stays on a
                // single property line.
                translatedVal = PlatformHelper.normalizeLineBreaks(translatedVal);
                translatedVal = PlatformHelper.escapePropertyValue(translatedVal, '\\');
                out.println(name+"="+translatedVal);
            }

            out.println();
        }

        out.close();
        ZeroGe.a(localeFile, "TEXT", "ttxt");
    }


    /**
     * Each element must be a String or the cast throws; the input enumeration is used up, and the
     * caller gets a new one over a sorted copy.
     */
    private static Enumeration sortEnumeration(Enumeration enumeration){
        Vector source = new Vector();
        while(enumeration.hasMoreElements()){
            source.addElement(enumeration.nextElement());
        }

        String sortArray[] = new String[source.size()];

        for(int i=sortArray.length;i-- > 0;){
            sortArray[i] = (String)source.elementAt(i);
        }

        PlatformHelper.sortByText(sortArray, 0, sortArray.length-1);

        Vector ret = new Vector();
        for(int i=0; i<sortArray.length; i++){
            ret.addElement(sortArray[i]);
        }
        return ret.elements();
    }



    /**
     * Writes "ProjectLocalizationInfo.txt" to the locales directory; if it cannot be opened, a
     * message is printed and no file is written.
     */
    public void writeExternalIDInfoToFile(){

        PrintStream out;

        File file = new File(getLocalesDirectory(), "ProjectLocalizationInfo.txt");

        try{
            out = new PrintStream(new FileOutputStream(file));
        }catch(IOException e){
            System.err.println("ExternalPropertySaver cannot open 'ProjectLocalizationInfo.txt' file for writing.");
            System.err.println("File will not be written.");
            e.printStackTrace();
            return;
        }

        out.println("# InstallAnywhere Localization Information and Mapping File");
        out.println("#");
        out.println("# This file provides information for the mappings of localization properties");
        out.println("#     to the action for which the localization is provided.  This file is meant");
        out.println("#     to be used in conjunction with the custom_xx files found in the same");
        out.println("#     directory.");
        out.println("#");
        out.println("# Notes on the conventions used in this file:");
        out.println("#     '+--'  denotes a data object that belongs to another given object (it");
        out.println("#            defines some portion of the properties of its owner object).  This");
        out.println("#            data object possesses one or more properties that are localizable");
        out.println("#     '|--'  denotes a parent-child relationship between two objects (typically,");
        out.println("#            this relationship is represented visually as a hierarchy or nesting");
        out.println("#            in the Install task of InstallAnywhere's Advanced Designer)");
        out.println("#     'NoEP' denotes an object that exists in the tree, but does not possess any");
        out.println("#            externalizable/localizable properties");
        out.println("#");
        out.println("#     The relationships described above can be used to help identify the correct");
        out.println("#     property to configure an object when working with the custom_xx files.");
        out.println("#");
        out.print("# Product Name: ");
        out.println(installer.getInstallerInfoData().getProductName());
        out.print("# Project File: ");
        out.println(installer.getProjectFile());
        out.print("# Generated:    ");
        out.println(new Date());
        out.println();
        out.println();


        out.println("---- PRE-INSTALL ACTIONS ----");
        printActionList(installer.getPreInstallActions(), out);
        out.println();
        out.println();

        out.println("---- POST-INSTALL ACTIONS ----");
        printActionList(installer.getPostInstallActions(), out);
        out.println();
        out.println();

        out.println("---- PRE-UNINSTALL ACTIONS ----");
        printActionList(installer.getPreUninstallActions(), out);
        out.println();
        out.println();

        out.println("---- POST-UNINSTALL ACTIONS ----");
        printActionList(installer.getPostUninstallActions(), out);
        out.println();
        out.println();

        out.println("---- EXTERNAL ID TREE ----");
        // The tree starts at the installer with an empty indent.
        printObjectTree(this.installer, out, "", false);
        out.println();

        out.println();
        out.println("---- LEGEND ----");
        printLegend(out);


        out.close();

        ZeroGe.a(file, "TEXT", "ttxt");
    }


    /**
     * Each action is printed at the top level with no indent; printObjectInfo shows data objects
     * reached through getters but not visual children.
     */
    private void printActionList(Vector actions, PrintStream p) {
        Enumeration actionEnum = actions.elements();
        while(actionEnum.hasMoreElements()) {
            ScriptObject sso = (ScriptObject)actionEnum.nextElement();

            printObjectInfo(sso, p, "", false);
        }
    }


    /**
     * Subtrees with no externalizable content anywhere are left out entirely, and each level of
     * children adds "   |" to the indent.
     */
    private void printObjectTree(HierarchicalScriptObject hso, PrintStream p,
            String indent, boolean isLast) {

        if(hasExternalizableContent(hso) == false) {
            return;
        }

        Enumeration children = null;
        if(hso instanceof Installer) {
            // This is done so that <faux> branch nodes will show up for
            // the installer
            children = ((Installer)hso).getVisualChildren(true);
        } else {
            children = hso.getVisualChildren();
        }

        printObjectInfo((ScriptObject)hso, p, indent, false);


        if(children == null) {
            return;
        }

        StringBuffer sb = new StringBuffer(indent);
        if(isLast == true) {
            // For a last child the trailing "|" becomes a space, so no bar runs below it: a last
            // child at "   |" gives its children "       |" instead of "   |   |".
            replaceLastCharWithSpace(sb);
        }
        sb.append("   "); sb.append("|");
        String indentString = sb.toString();

        while(children.hasMoreElements()) {
            HierarchicalScriptObject child = (HierarchicalScriptObject)children.nextElement();

            // Checked before recursing, since the enumeration is used up as it advances.
            boolean lastItem = !children.hasMoreElements();

            printObjectTree(child, p, indentString, lastItem);
        }
    }


    /**
     * Prints "-- Class.ReferenceID"; when the object has externalized properties it ends the line
     * and prints data objects found through its getters at the indent plus "   +", otherwise it
     * appends " (NoEP)" on the same line.
     */
    private void printObjectInfo(ScriptObject so, PrintStream p, String indent, boolean isChild) {
        p.print(indent);
        p.print("-- ");
        p.print(PlatformHelper.shortClassName(so));
        p.print(".");
        p.print(so.getReferenceID());

        String[] extProps = so.getExternalizedProperties();
        if(extProps != null) {
            p.println();

            StringBuffer sb = new StringBuffer(indent);
            // For nested data objects the last indent character is turned into a space before "
            // +" is added.
            if(isChild == true) {
                replaceLastCharWithSpace(sb);
            }
            sb.append("   "); sb.append("+");
            String indentString = sb.toString();

            for(int i=0; i<extProps.length; i++) {

                // Create the resulting Method for this type
                String mName = "get"+Character.toUpperCase(extProps[i].charAt(0))+extProps[i].substring(1);
                Method getter = null;
                Object mExecReturn = null;
                try {
                    getter = so.getClass().getMethod(mName, new Class[0]);
                    mExecReturn = getter.invoke(so, new Object[0]);
                } catch (Exception e) {
                    // If this exception is thrown, then no getMethod exists for
                    // the method name given ... log this to stderr
                    System.err.println("ExternalPropertySaver.printExternalizableScriptObjectInfo: "+PlatformHelper.shortClassName(so)+"."+mName+"() not found");
                    e.printStackTrace();
                    continue;
                }

                // String and null values pass on without output; other non-vector,
                // non-script-object values are logged and skipped.
                if(mExecReturn instanceof String) {
                } else if((mExecReturn instanceof Vector) || (mExecReturn instanceof ScriptObject)) {

                } else if(mExecReturn != null) {
                    System.err.println("ExternalPropertySaver.printExternalizableScriptObjectInfo():");
                    System.err.println("    "+PlatformHelper.shortClassName(so)+"."+mName+"() returned an unlocalizable value: "+PlatformHelper.shortClassName(mExecReturn));
                    continue;
                }

                // Do something for Vectors
                if(mExecReturn instanceof Vector) {
                    Vector v = (Vector)mExecReturn;

                    // Only the first element of a vector is shown, and only when it is a script
                    // object.
                    if(v.size() > 0) {

                        Object o = v.elementAt(0);

                        if(o instanceof ScriptObject) {
                            printObjectInfo((ScriptObject)o, p, indentString, true);
                        }
                    }
                } else if (mExecReturn instanceof ScriptObject) {
                    printObjectInfo((ScriptObject)mExecReturn, p, indentString, true);
                }
            }
        } else {
            p.println(" (NoEP)");
        }
    }


    /**
     * Leaves an empty buffer unchanged.
     */
    private void replaceLastCharWithSpace(StringBuffer sb) {
        int length = sb.length();

        if(length > 0) {
            sb.replace(length-1, length, " ");
        }
    }


    /**
     * True if the node or any descendant lists externalized properties, stopping at the first
     * match; a null node gives false, and children are cast to InstallPiece.
     */
    private static boolean hasExternalizableContent(HierarchicalScriptObject hso) {

        if(hso == null) {
            return false;
        }

        if(hso.getExternalizedProperties() != null) {
            return true;
        }

        Enumeration children = hso.getVisualChildren();
        if(children == null) {
            return false;
        }

        while(children.hasMoreElements()) {
            InstallPiece child = (InstallPiece)children.nextElement();

            if(hasExternalizableContent(child) == true) {
                return true;
            }
        }

        return false;
    }


    /**
     * Lists one line per palette class that has externalized properties, sorted; classes that
     * cannot be created through a no-argument constructor are skipped, and Installer itself is
     * left out.
     */
    private void printLegend(PrintStream ps) {
        Vector objectList = new Vector();

        Enumeration classesEnum = ActionPaletteRegistry.getPaletteNames().keys();
        while(classesEnum.hasMoreElements()) {
            Class oClass = (Class)classesEnum.nextElement();

            InstallPiece piece = null;
            try {

                // The Installer class is looked up on first use and kept in the static field for
                // later passes.
                if(oClass.equals((installerClass==null)?(installerClass=classForName("com.zerog.ia.installer.Installer")):installerClass)) {
                    continue;
                }

                piece = ((InstallPiece)oClass.newInstance());
            } catch (Exception e) {
                continue;
            }

            String[] extProps = piece.getExternalizedProperties();

            if(extProps != null) {
                StringBuffer sb = new StringBuffer(PlatformHelper.shortClassName(oClass));
                // Pads the class name to column 40 so the arrows line up, e.g. a 14-character name
                // gets 26 spaces; names of 40 or more characters get none.
                int numSpaces = 40-sb.length();

                // do the appendings of spaces
                for(int i=0; i<numSpaces; i++) {
                    sb.append(" ");
                }

                sb.append("==>      ");
                sb.append(ActionPaletteRegistry.getPaletteName(oClass));

                objectList.addElement(sb.toString());
            }
        }

        //sort the entries
        Enumeration elementList = sortEnumeration(objectList.elements());

        while(elementList.hasMoreElements()) {
            ps.println((String)elementList.nextElement());
        }
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, which is an Error, so callers need
     * no checked handler and printLegend's catch of Exception does not stop it.
     */
    public static Class classForName(String clsName) {
        try {
            return Class.forName(clsName);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
