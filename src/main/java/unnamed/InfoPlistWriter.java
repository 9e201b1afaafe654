/*
 * Builds an XML property list that describes an application bundle in memory, and serializes it in
 * write(). Root-level setters at once append a key element and its string value to the root dict,
 * so entries appear in call order and repeated calls add duplicate keys. Java-specific setters
 * instead fill a separate Java dict, creating the ClassPath, Properties and VMOptions containers
 * on first use. That dict is attached to the root only inside write(), after all other keys, and
 * only if some Java setter received usable input.
 */
package unnamed;

import java.io.OutputStream;
import java.util.Vector;

public class InfoPlistWriter
{
  /**
   * Document root holding the header, doctype and the single root dict.
   */
  private XmlElement plist = null;

  private XmlElement javaKey = null;

  private XmlElement javaDict = null;

  private XmlElement spareDict = null;

  private XmlElement propertiesDict = null;

  private XmlElement classPathArray = null;

  private XmlElement spareArray = null;

  private XmlElement vmOptionsArray = null;

  private XmlElement rootDict = null;

  private Vector keys = null;

  private Vector values = null;

  private OutputStream outputStream = null;

  /**
   * Set by each Java setter that adds content; write() checks it so an empty Java dict is never
   * emitted.
   */
  private boolean hasJavaEntries = false;

  public InfoPlistWriter()
  {
    this.plist = new XmlElement("plist");
    this.plist.setAttribute("version", "0.9");
    this.plist.setHeader(XmlDeclaration.DEFAULT);

    this.plist.setDocType("plist", "SYSTEM", "file://localhost/System/Library/DTDs/PropertyList.dtd");

    this.rootDict = new XmlElement("dict");
    this.plist.addChild(this.rootDict);

    // The Java key and dict exist from construction, so the Java setters can add to javaDict
    // without null checks.
    ensureJavaDict();
  }

  public InfoPlistWriter(OutputStream outputStream)
  {
    this();
    this.outputStream = outputStream;
  }

  /**
   * Each default becomes a separate root entry placed after whatever is already there; the
   * development region is English.
   */
  public void addDefaultKeys()
  {
    setDefaultPackageType();
    setDefaultSignature();
    setDevelopmentRegion("English");
    setDefaultInfoDictionaryVersion();
  }

  public void addInfoString(String key, String value)
  {
    this.rootDict.addChild(new XmlElement("key", key)).addSibling(new XmlElement("string", value));
  }

  /**
   * Guarded by javaKey, so the key and dict are created once and later calls leave existing
   * content intact.
   */
  private void ensureJavaDict()
  {
    if (this.javaKey == null)
    {
      this.javaDict = new XmlElement("dict");
      this.javaKey = new XmlElement("key", "Java");
    }
  }

  public void setMainClass(String mainClass)
  {
    if (mainClass != null)
    {
      this.hasJavaEntries = true;

      this.javaDict.addChild(new XmlElement("key", "MainClass"));
      this.javaDict.addChild(new XmlElement("string", mainClass));
    }
  }

  public void setJvmVersion(String version)
  {
    if (version == null) {
      return;
    }
    this.hasJavaEntries = true;

    this.javaDict.addChild(new XmlElement("key", "JVMVersion"));
    this.javaDict.addChild(new XmlElement("string", version));
  }

  public void addClassPath(String classPath)
  {
    if (classPath != null)
    {
      this.hasJavaEntries = true;

      // The first class path inserts the ClassPath key and its array into the Java dict at the
      // current position; later calls only append strings to that array, e.g. a.jar then b.jar
      // yields one key with a two-element array.
      if (this.classPathArray == null)
      {
        this.javaDict.addTextChild("key", "ClassPath");

        this.classPathArray = new XmlElement("array");
        this.classPathArray.addTextChild("string", classPath);
        this.javaDict.addChild(this.classPathArray);
      }
      else
      {
        this.classPathArray.addTextChild("string", classPath);
      }
    }
  }

  public void addProperty(String key, String value)
  {
    // Both key and value are required; a pair with either missing is dropped without marking Java
    // content.
    if ((key == null) || (value == null)) {
      return;
    }
    this.hasJavaEntries = true;

    // Same lazy pattern as the class path: the Properties key and dict are placed where the first
    // property is added, and later pairs go into that dict.
    if (this.propertiesDict == null)
    {
      this.javaDict.addTextChild("key", "Properties");

      this.propertiesDict = new XmlElement("dict");
      this.propertiesDict.addTextChild("key", key);
      this.propertiesDict.addTextChild("string", value);
      this.javaDict.addChild(this.propertiesDict);
    }
    else
    {
      this.propertiesDict.addTextChild("key", key);
      this.propertiesDict.addTextChild("string", value);
    }
  }

  public void addVmOption(String option)
  {
    if (option != null)
    {
      this.hasJavaEntries = true;

      // VMOptions follows the same first-use insertion as ClassPath.
      if (this.vmOptionsArray == null)
      {
        this.javaDict.addTextChild("key", "VMOptions");

        this.vmOptionsArray = new XmlElement("array");
        this.vmOptionsArray.addTextChild("string", option);
        this.javaDict.addChild(this.vmOptionsArray);
      }
      else
      {
        this.vmOptionsArray.addTextChild("string", option);
      }
    }
  }

  public void setIconFile(String value)
  {
    if (value != null)
    {
      // Null values are ignored here and in the other root setters, leaving the key out entirely.
      this.rootDict.addChild(new XmlElement("key", "CFBundleIconFile")).addSibling(new XmlElement("string", value));
    }
  }

  public void setPackageType(String value)
  {
    if (value != null)
    {
      this.rootDict.addChild(new XmlElement("key", "CFBundlePackageType")).addSibling(new XmlElement("string", value));
    }
  }

  public void setDefaultPackageType()
  {
    setPackageType("APPL");
  }

  public void setBundleName(String value)
  {
    if (value != null)
    {
      this.rootDict.addChild(new XmlElement("key", "CFBundleName")).addSibling(new XmlElement("string", value));
    }
  }

  public void setSignature(String value)
  {
    if (value != null)
    {
      this.rootDict.addChild(new XmlElement("key", "CFBundleSignature")).addSibling(new XmlElement("string", value));
    }
  }

  public void setDefaultSignature()
  {
    setSignature("????");
  }

  public void setExecutable(String value)
  {
    if (value != null)
    {
      this.rootDict.addChild(new XmlElement("key", "CFBundleExecutable")).addSibling(new XmlElement("string", value));
    }
  }

  public void setDevelopmentRegion(String value)
  {
    if (value != null)
    {
      this.rootDict.addChild(new XmlElement("key", "CFBundleDevelopmentRegion")).addSibling(new XmlElement("string", value));
    }
  }

  public void setBundleVersion(String value)
  {
    if (value != null)
    {
      this.rootDict.addChild(new XmlElement("key", "CFBundleVersion")).addSibling(new XmlElement("string", value));
    }
  }

  public void setInfoDictionaryVersion(String value)
  {
    if (value != null)
    {
      this.rootDict.addChild(new XmlElement("key", "CFBundleInfoDictionaryVersion")).addSibling(new XmlElement("string", value));
    }
  }

  public void setDefaultInfoDictionaryVersion()
  {
    setInfoDictionaryVersion("6.0");
  }

  public void setGetInfoString(String value)
  {
    if (value != null)
    {
      this.rootDict.addChild(new XmlElement("key", "CFBundleGetInfoString")).addSibling(new XmlElement("string", value));
    }
  }

  public void setMainNibFile(String value)
  {
    if (value != null)
    {
      this.rootDict.addChild(new XmlElement("key", "NSMainNibFile")).addSibling(new XmlElement("string", value));
    }
  }

  public void setPrincipalClass(String value)
  {
    if (value != null)
    {
      this.rootDict.addChild(new XmlElement("key", "NSPrincipalClass")).addSibling(new XmlElement("string", value));
    }
  }

  public void write()
  {
    if (this.plist != null)
    {
      // the Java dictionary is only added when something was put into it
      if ((this.rootDict != null) && (this.hasJavaEntries) && (this.javaKey != null))
      {
        // Appended last, so the Java entry follows every root key whatever order the setters were
        // called in.
        this.rootDict.addChild(this.javaKey);
        this.rootDict.addChild(this.javaDict);
      }

      // The whole tree, including the header and doctype set in the constructor, is handed to
      // XmlWriter.
      XmlWriter.write(this.plist, this.outputStream);
    }
  }
}
