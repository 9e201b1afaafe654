/*
 * Holds one named value of a Win32RegistryKey and reads or writes it through native Registry calls
 * on the key's handle. getData looks up the value's type and reads the matching form, or, with no
 * key, returns the value given at construction; either result is kept in cachedValue. setData
 * picks the native setter from the data's exact class and clears that cache on success, and flush
 * writes the cached value back through setData.
 */
package unnamed;

public class Win32RegistryValue implements RegistryValue {
  
  private byte cachedBytes[] = null;
  /**
   * Last type code read by getData, shown by toString; 0 until a keyed read succeeds.
   */
  private int valueType = 0;
  /**
   * Set by the constructor, replaced by each successful getData and cleared to null by each
   * successful setData.
   */
  private Object cachedValue = null;
  
  public Win32RegistryKey key = null;
  private String valueName = null;

  public Win32RegistryValue(String name, Object value) {
		this(null, name, value);
	}
	public Win32RegistryValue(Win32RegistryKey key, String name) {
		this(key, name, null);
	}

	public Win32RegistryValue(Win32RegistryKey key, java.lang.String name, java.lang.Object value) {
    super();
    cachedValue = value;
    this.key = key;
    valueName = name;
  }

	public java.lang.Object getData () throws RegistryException {
		java.lang.Object value;
		
		value = null;

		if (key != null) {
		
			try {
				// The type is fetched anew on every call; if that fails, null is returned and
				// cachedValue keeps its old content.
				valueType = com.zerog.util.nativelib.win32.Registry.getValueType (key.handle, valueName);
			}
			catch (java.lang.Exception e) {
			  System.err.println("Couldn't get the value type for: " + key + " name: " + valueName + ". Returning null");
			  System.err.println(e.getMessage());
			  e.printStackTrace();
			  return null;
			}
						try {
				// type codes: 1 and 2 are read as strings, 3 as binary, 4 as an int
				switch (valueType) {
					case 1:
					case 2:
						value = com.zerog.util.nativelib.win32.Registry.getStringValue (key.handle, valueName);
						break;
					case 3:
						value = com.zerog.util.nativelib.win32.Registry.getBinaryValue (key.handle, valueName);
						break;
					case 4:
						value = new Integer (com.zerog.util.nativelib.win32.Registry.getIntValue (key.handle, valueName));
						break;
					// An unknown type code is logged and the value is still read with the binary
					// getter instead of returning null.
					default:
						System.err.println("Reg Type " + valueType + " is unknown");
						value = com.zerog.util.nativelib.win32.Registry.getBinaryValue (key.handle, valueName);	
						break;
				}
			}
			catch (java.lang.Exception e) {
			  System.err.println("Couldn't get the value for: " + key + " name: " + valueName + ". Returning null");
			  System.err.println(e.getMessage());
			  e.printStackTrace();
			  return null;
			}
		}
		else
			value = cachedValue;
		
		// Reached only when both reads succeed; the keyed result is cached so a later flush writes
		// it back.
		cachedValue = value;
		
		return value;
	}

	public boolean setData (java.lang.Object data) throws RegistryException {
    boolean success =  false;
   	try {
			java.lang.Class dataClass;
			
			// A null argument throws NullPointerException here, which the Win32Exception handler
			// below does not catch.
			dataClass = data.getClass ();
			
			// Classes are compared exactly, so only Integer, String and byte[] are written; each
			// Class object is loaded once into the static fields below.
			if (dataClass.equals (integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass)) {
				com.zerog.util.nativelib.win32.Registry.setValue (key.handle, valueName, ((java.lang.Integer)data).intValue ());
				cachedValue = null;
				success = true;
      } else if (dataClass.equals (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass)) {
				com.zerog.util.nativelib.win32.Registry.setValue (key.handle, valueName, (java.lang.String)data);
			  cachedValue = null;
        success = true;
      } else if (dataClass.equals (byteArrayClass == null ? (byteArrayClass = classForName("[B")) : byteArrayClass)) {
				com.zerog.util.nativelib.win32.Registry.setValue (key.handle, valueName, (byte[])data);
				cachedValue = null;
        success = true;
			} else {
    		// Any other type throws RegistryDataTypeException and nothing is written.
    		throw new RegistryDataTypeException ("Data type: " + dataClass + " not supported by RegValueWin32Type");
      }
		} catch (com.zerog.util.nativelib.win32.Win32Exception e) {
			// Native error code 5 becomes RegistryAccessDeniedException; every other Win32 error
			// code, 13 included, makes the method return false.
			if (e.getErrorCode () == 5)
				throw new RegistryAccessDeniedException ();
		  else if (e.getErrorCode () == 13) {
		    success = false;
		  } else {
		    success = false;
		  }
		}
    return success;  
  }

	public java.lang.String getName () {
		return valueName;
	}
  
  public String toString() {
    return "Value: " + getName() + " of type: " + valueType;
  }

  public void flush() {
    try {
      // After a successful setData cachedValue is null, so flushing again throws inside setData;
      // that and any other exception is only logged.
      setData(cachedValue);
    }
    catch (Exception e) {
      System.err.println("Error when flushing " + getName() + " \"" + e.getMessage() + "\"");
      e.printStackTrace();
    }
  }
  
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy class lookups
   * in setData need no catch.
   */
  public static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  public static Class integerClass;
  public static Class stringClass;
  public static Class byteArrayClass;
  
}
