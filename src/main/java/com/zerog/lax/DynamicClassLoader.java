/*
 * Defines classes from its own search path of jar files, zip files and directories, starting with
 * lax.jar, and leaves other classes to the system class path. Every instance is recorded in a
 * static list, so findLoader can locate the loader that defined a class and addDynamicPath can
 * extend that loader's path at run time. loadClass checks the per-loader cache, then the system
 * class path, and then reads bytes through getClassCode, defines the class and caches it. Only
 * com.zerog.lax.LAX skips the system lookup, so it is always defined by this loader.
 */
package com.zerog.lax;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipFile;

public class DynamicClassLoader extends ClassLoader {
    /**
     * Maps class name to Class for classes this loader defined itself; classes found on the system
     * class path are never stored here.
     */
    private Hashtable classes = new Hashtable();
    /**
     * Parallel lists holding the path as given and, for each entry, the opened ZipFile or File,
     * which are searched in this order.
     */
    private Vector dynamicPathAsText = new Vector();
    private Vector dynamicPathAsObjects = new Vector();
    /**
     * Every loader ever constructed; nothing removes an instance from this list.
     */
    private static Vector loaders = new Vector();

    public DynamicClassLoader() {
        loaders.addElement( this );
        try {
            dynamicPathAsText.addElement( "lax.jar" );
            dynamicPathAsObjects.addElement( new ZipFile( "lax.jar" ) );
            System.err.println( "      >>>> Create new loader" );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Throws IllegalArgumentException unless nameSpace was defined by a registered loader. An
     * existing .zip or .jar file is opened as a ZipFile, and any other path, even a missing one,
     * is kept as a directory File. If opening fails, neither list grows.
     */
    public static void addDynamicPath( Class nameSpace, String path ) {
        DynamicClassLoader dynamicClassLoader = findLoader(nameSpace);
        if (dynamicClassLoader == null) {
            throw new IllegalArgumentException( "The Class passed as namespace wasn't loaded with a DynamicClassLoader" );
        }
        File file = new File( path );
        try {
            if (file.isFile() && (path.endsWith( ".zip" ) || path.endsWith( ".jar" ))) {
                dynamicClassLoader.dynamicPathAsObjects.addElement( new ZipFile( path ) );
            } else {
                dynamicClassLoader.dynamicPathAsObjects.addElement( file );
            }
            dynamicClassLoader.dynamicPathAsText.addElement( path );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static DynamicClassLoader findLoader(Class aClass) {
        Enumeration enumeration = loaders.elements();
        while (enumeration.hasMoreElements()) {
            DynamicClassLoader dynamicClassLoader = (DynamicClassLoader)enumeration.nextElement();
            System.err.println( "      >>>>> findLoader searching " + dynamicClassLoader );
            System.err.println( "      >>>>> findLoader class " + aClass.getClassLoader() );
            Class laxClass = (Class)dynamicClassLoader.classes.get( "com.zerog.lax.LAX" );
            System.err.println( "      >>>>> findLoader 1st " + (laxClass == null ? null : laxClass.getClassLoader()) );
            System.err.println( "      >>>>> findLoader comp " + aClass.equals( laxClass ) );

            // Hashtable.contains tests values, so this matches only a Class that this loader
            // defined and cached; the first such loader in the list wins.
            if (!dynamicClassLoader.classes.contains( aClass )) continue;
            System.err.println( "      >>>>> findLoader found " + dynamicClassLoader );
            return dynamicClassLoader;
        }
        System.err.println( "      >>>>> findLoader not found" );
        return null;
    }

    private byte[] getClassCode(String className) {
        String fileName = className.replace( '.', '/' ) + ".class";
        System.err.println( "        >>>>>> Fetching the implementation of " + fileName );
        byte[] bytes = null;
        try {
            // Every path entry is read in order, and bytes keeps the last one read. An entry that
            // cannot be read is skipped.
            Enumeration enumeration = this.dynamicPathAsObjects.elements();
            while (enumeration.hasMoreElements()) {
                Object pathEntry = enumeration.nextElement();
                System.err.println( "        >>>>>> Object " + pathEntry );
                try {
                    Object stream = null;
                    if (pathEntry instanceof File) {
                        File file = (File)pathEntry;
                        // For a directory entry, the class file is looked up beneath it, e.g.
                        // com/zerog/lax/LAX.class under that directory.
                        stream = new FileInputStream( new File( file, fileName ) );
                    } else {
                        ZipFile zipFile = (ZipFile)pathEntry;
                        stream = zipFile.getInputStream( zipFile.getEntry( fileName ) );
                    }
                    byte[] entryBytes = new byte[((InputStream)stream).available()];
                    ((InputStream)stream).read( entryBytes );
                    ((InputStream)stream).close();
                    bytes = entryBytes;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return bytes;
    }

    public synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        System.err.println( "        >>>>>> Load class : " + name );

        Class aClass = (Class) this.classes.get(name);
        if (aClass != null) {
            System.err.println( "        >>>>>> returning cached result." );
            return aClass;
        }

        // If LAX came from the system class path it would never enter the cache, and findLoader
        // could not find its loader; defining it here avoids that.
        if (!name.equals( "com.zerog.lax.LAX" )) {
            try {
                aClass = super.findSystemClass(name);
                System.err.println( "        >>>>>> returning system class (in CLASSPATH)." );
                return aClass;
            } catch (ClassNotFoundException ex) {
                System.err.println( "        >>>>>> Not a system class." );
            }
        }

        // A class missing from every path entry yields null and ClassNotFoundException. When
        // lax.jar and a later directory both hold it, the directory's copy is defined.
        byte[] classCode = this.getClassCode(name);
        if (classCode == null) {
            throw new ClassNotFoundException();
        }
        // defineClass is given no name, so the name comes from the bytes, while the cache key is
        // the requested name.
        aClass = this.defineClass(classCode, 0, classCode.length);
        if (aClass == null) {
            throw new ClassFormatError();
        }
        if (resolve) {
            this.resolveClass(aClass);
        }
        this.classes.put(name, aClass);
        System.err.println( "        >>>>>> Returning newly loaded class." );
        return aClass;
    }
}
