package com.zerog.ia.script;

/**
 * An object of an install script: it is known to the shared registry under a reference ID, so
 * that other objects of the script can refer to it when the script is written and read back.
 *
 * @see AbstractScriptObject
 */
public interface ScriptObject {

    public String getReferenceID();

    public String setReferenceID(String sig);

    public void setReferenceName(String name);

    public String[] getExternalizedProperties();

    public void disposeReference();

    public void releaseReferenceID();

    public void resetReferenceID();

    public void setReferenceState(int s);
}
