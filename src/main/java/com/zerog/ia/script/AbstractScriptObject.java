package com.zerog.ia.script;

import java.io.Serializable;

import unnamed.ReferenceIDRegistry;

/**
 * Base class for ScriptObjects.
 * <p/>
 * This class manages Script-Object references: each
 * script-object is registered with a shared registry
 * under a reference ID.
 *
 * @see ScriptObject
 */
public abstract class AbstractScriptObject implements ScriptObject, Serializable {
    /**
     * The registry is keyed by reference ID.
     */
    private static final ReferenceIDRegistry referenceRegistry = ReferenceIDRegistry.getInstance();

    /**
     * The reference ID of this script object in the registry.
     */
    private String referenceID = null;

    /**
     * Creates a global Reference ID.
     */
    public AbstractScriptObject() {
        // The constructor registers at once, and referenceID is still null here, so the first call
        // to resetReferenceID passes null to the registry.
        resetReferenceID();
    }

    /**
     * Does nothing.
     *
     * @param name the name
     */
    public final void setReferenceName(String name) {
    }

    /**
     * Gets a global reference ID.
     *
     * @return the reference ID
     */
    public final String getReferenceID() {
        // This getter is not read-only: every call replaces the stored ID with whatever the
        // registry returns for the current one.
        referenceID = referenceRegistry.register(referenceID, this);
        return referenceID;
    }

    /**
     * Releases the current reference ID and registers this
     * object under the given one.
     *
     * @param sig the new reference ID
     * @return the ID
     */
    public final String setReferenceID(String sig) {
        // The old ID is handed to b before a new one is taken, so this object is never left
        // holding two IDs.
        referenceRegistry.release(referenceID, this);
        referenceID = referenceRegistry.register(sig, this);
        return referenceID;
    }

    /**
     * Names of the properties which should be externalized.
     *
     * @return array of property names which will be externalized, null by default
     */
    public String[] getExternalizedProperties() {
        return null;
    }

    /**
     * Releases the reference ID of this object.
     */
    public final void disposeReference() {
        releaseReferenceID();
    }

    /**
     * Makes sure the reference ID gets released when the object is collected.
     */
    public void finalize() {
        releaseReferenceID();
    }

    /**
     * Set the "state" of the object
     *
     * @param s the state value
     */
    public void setReferenceState(int s) {
    }

    /**
     * This will mark the current reference as dead,
     * and free up its unique ID.
     */
    public final void releaseReferenceID() {
        // The field keeps the released ID. disposeReference and finalize both call this, so one
        // object can be released more than once.
        referenceRegistry.release(referenceID, this);
        // State 1 marks the reference as released. resetReferenceID sets it back to 0.
        setReferenceState(1);
    }

    /**
     * This will mark the current reference with a new ID
     * Whatever was there will be reset.
     */
    public final void resetReferenceID() {
        referenceID = referenceRegistry.register(referenceID, this);
        setReferenceState(0);
    }
}
