package com.zerog.ia.installer;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.Introspector;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.InstallerFile;
import unnamed.InstallerUtil;
import unnamed.SortKeyProvider;

/**
 *  DynamicLoader collects the classes found in a folder or ZIP archive
 *  for a given package and keeps them in a list sorted by their
 *  descriptions.
 */
public class DynamicLoader
{
	/**
	 * Vector containing Class objects for the classes that loadFilteredClasses()
	 * has loaded.
	 */
	public Vector classes = null;


	public DynamicLoader()
	{
		this.classes = new Vector();
	}


	/**
	 * Finds all classes in a given directory or ZIP archive that extend
	 * the Class superclassPath (may be null) and do NOT extend excludeSupPath
	 * (may also be null), and adds them, sorted by their descriptions, to the
	 * class list.  Classes are only collected in design-time mode.
	 *
	 * @param  filePath        path of a folder or ZIP archive
	 * @param  package_name    name (including package name but not
	 *                         directory path) of package for the
	 *                         classes being loaded
	 * @param  superclassPath  if not null, no classes will be loaded
	 *                         unless they extend this class
	 * @param  excludeSupPath  if not null, no classes will be loaded
	 *                         if they extend this class
	 * @throws FileNotFoundException
	 *                         if filePath does not point to a valid folder or
	 *                         ZIP archive
	 */
	public void loadFilteredClasses( String filePath, final String package_name,
		Class superclassPath, Class excludeSupPath ) throws FileNotFoundException
	{
		final int DIRECTORY = 0x17;
		final int ZIP_FILE = 0x1B;
		// Zero means neither a folder nor an existing archive was found, so DIRECTORY and ZIP_FILE
		// only need to be distinct and nonzero.
		int method = 0;
		String zipFilePath = null;
		String entryPath = null;

		File file = new InstallerFile( filePath );
		String lowerPath = filePath.toLowerCase();

		if ( file.isDirectory() )
			method = DIRECTORY;
		else if ( lowerPath.indexOf( ".zip" ) == -1 )
		{
			throw new FileNotFoundException( "DynamicLoader.loadClassesFromFolder: "
				+ "Folder or ZIP archive cannot be found." );
		}
		else
		{
			// lastIndexOf splits at the last ".zip", so "lib/a.zip/com/x" gives the archive
			// "lib/a.zip" and the entry prefix "/com/x" (before normalizing). The match ignores
			// case, so ".ZIP" also works.
			zipFilePath = new File( filePath.substring( 0,
				lowerPath.lastIndexOf( ".zip" ) + 4 ) ).getAbsolutePath();
			entryPath = InstallerUtil.normalizePath( filePath.substring(
				lowerPath.lastIndexOf( ".zip" ) + 4 ) );

			// If the archive file does not exist, the path cannot be loaded.
			if ( !new File( zipFilePath ).exists() )
				throw new FileNotFoundException( "DynamicLoader.loadClassesFromFolder: "
					+ "Folder or ZIP archive cannot be found." );
			method = ZIP_FILE;
		}

		String[] classList = null;

		switch ( method )
		{
		case DIRECTORY:
			/* We load all of the files in the directory that have the .class extension. */
			classList = file.list( new FilenameFilter()
			{
				public boolean accept( File f, String fileName )
				{
					return fileName.toLowerCase().endsWith( ".class" );
				}
			} );

			break;
		case ZIP_FILE:
			ZipFile jarFile;

			try
			{
				jarFile = new ZipFile( zipFilePath );
			}
			catch ( IOException ioe )
			{
				throw new FileNotFoundException( "DynamicLoader.loadClassesFromFolder: "
					+ "Couldn't open ZIP archive " + zipFilePath + " -- it could be corrupt." );
			}

			Stack entryNameList = new Stack();
			Enumeration entries = jarFile.entries();
			String folderPrefix = entryPath.toLowerCase();

			/* We load all of the files in the archive that have the .class extension. */
			while ( entries.hasMoreElements() )
			{
				String nextElement = InstallerUtil.normalizePath(
					( (ZipEntry)entries.nextElement() ).getName().replace( '\\', '/' ) );
				String nextElementLower = nextElement.toLowerCase();
				// This is a case-insensitive prefix test, so class files in deeper subfolders
				// under the prefix also match.
				boolean isMatchingEntry = ( nextElementLower.startsWith( folderPrefix ) );
				boolean isClassFile = ( nextElementLower.endsWith( ".class" ) );

				if ( isMatchingEntry && isClassFile )
					entryNameList.push( nextElement );
			}

			try
			{
				// All matching names are already copied onto the stack, so the archive can be
				// closed before any class is loaded.
				jarFile.close();
			}
			catch ( IOException ioe )
			{
				System.err.println( "    DynamicLoader.loadClassesFromFolder: "
					+ "Couldn't close ZIP archive " + zipFilePath + " -- it could be "
					+ "corrupt." );
			}

			// Popping reverses the archive order. That is harmless because the list is sorted by
			// description at the end.
			classList = new String[entryNameList.size()];

			for ( int i = 0, j = entryNameList.size(); i < j; i++ )
			{
				String nextEntry = (String)entryNameList.pop();
				// Only the file name after the last '/' is kept, so the class is resolved in
				// package_name whatever folder it sat in.
				classList[i] = nextEntry.substring( nextEntry.lastIndexOf( '/' ) + 1 );
			}

			break;
		}


		/* Each file name is resolved to a class in the given package. */
		for ( int i = 0; i < classList.length; i++ )
		{
			Class tempClass = null;

			try
			{
				// Dropping 6 characters removes ".class", so "Foo.class" in package "a.b" becomes
				// "a.b.Foo". The class must be reachable by this class's loader under that name.
				tempClass = Class.forName( package_name + "."
					+ classList[i].substring( 0, classList[i].length() - 6 ) );

				/* Classes are only collected in authoring (design-time) mode. */
				// Only classes that can be made: abstract classes and interfaces are left out.
				if ( Beans.isDesignTime() && !java.lang.reflect.Modifier.isAbstract( tempClass.getModifiers() ) )
				{
					try
					{
						BeanInfo bi = Introspector.getBeanInfo( tempClass );
						BeanDescriptor bd = bi.getBeanDescriptor();
						/* The customizer is looked up, but classes with or without one
							are filtered alike. */
						bd.getCustomizerClass();

						/* We only load a class if it is of, or extends, the superclass
							parameter, if it is non-null (classes can be any type if it is
							passed as null). */
						if ( superclassPath != null )
						{
							if ( isSubclassOf( tempClass, superclassPath ) )
							{
								/* We also check for another superclass that can be placed along
									the inheritance path, but will automatically be excluded from
									the list of classes. */
								if ( excludeSupPath != null )
								{
									if ( !isSubclassOf( tempClass, excludeSupPath ) )
										classes.addElement( tempClass );
								}
								else
									classes.addElement( tempClass );
							}
						}
						else
							classes.addElement( tempClass );
					}
					catch ( Exception ie )
					{
						/* Classes whose bean information can't be read are skipped. */
					}
				}
			}
			catch ( Throwable e )
			{
				// Throwable is caught so that a linkage error in one file does not stop the
				// remaining files from loading.
				System.err.println( "    DynamicLoader.loadClassesFromFolder: Class.forName problem: " + e );
			}
		}

		/* Now we sort the list of classes by their descriptions. */
		Class[] cl = new Class[classes.size()];

		// The vector is not cleared at the start, so classes from earlier calls stay in it. They
		// are re-sorted together with the new ones, and loading the same folder twice adds
		// duplicates.
		classes.copyInto( cl );

		// With no classes this sorts the range 0 to -1.
		InstallerUtil.sort( cl, 0, cl.length - 1, new SortKeyProvider()
		{
			public String getSortKey( Object it )
			{
				/* We have to convert the Class object to a String first. */
				return InstallPiece.getClassDescription( (Class)it );
			}
		} );

		// The vector is emptied only after the sorted copy exists, then refilled in description
		// order.
		this.classes.removeAllElements();

		for ( int i = 0; i < cl.length; i++ )
		{
			classes.addElement( cl[i] );
		}
	}


	/**
	 * Finds all classes of a given package in a folder or ZIP archive.
	 * Forwards to loadFilteredClasses without any class filters.
	 *
	 * <p><b>Note:</b>  There's no way to iterate through the directories of a
	 * package in Java, so the only way of getting the class names is to read
	 * the filenames.  This method will *not* work if a user has renamed any of
	 * the .class files loaded!</p>
	 *
	 * @param  filePath      path of a folder or ZIP archive
	 * @param  package_name  name (including package name but not directory
	 *                       path) of package for the classes being loaded
	 * @throws FileNotFoundException
	 *                       if filePath does not point to a valid folder or
	 *                       ZIP archive
	 */
	public void loadClassesFromFolder( String filePath, String package_name )
		throws FileNotFoundException
	{
		loadFilteredClasses( filePath, package_name, null, null );
	}


	/**
	 * Finds all subclasses of the given class in a given package.
	 * Forwards to loadFilteredClasses.
	 *
	 * @param  filePath        path of a folder or ZIP archive
	 * @param  package_name    name (including package name but not directory
	 *                         path) of package for the classes being loaded
	 * @param  superclassPath  only classes that extend this class will be
	 *                         loaded
	 * @throws FileNotFoundException
	 *                         if filePath does not point to a valid folder or
	 *                         ZIP archive
	 */
	public void loadSubclassesFromFolder( String filePath, String package_name,
		Class superclassPath ) throws FileNotFoundException
	{
		loadFilteredClasses( filePath, package_name, superclassPath, null );
	}


	/**
	 * Provides access to the detected classes.  Access in the
	 * form of an Enumeration.
	 *
	 * @return Enumeration of all the classes contained in the classes Vector.
	 */
	public Enumeration elements()
	{
		return this.classes.elements();
	}


	/**
	 * Provides access to the detected classes.  Access in the form of a
	 * Vector.
	 *
	 * @return Vector object (a list of all the classes in classes Vector).
	 */
	public Vector getClassList()
	{
		// This returns the loader's own vector, so changes made by a caller show up in later calls
		// to elements().
		return classes;
	}


	/**
	 * isSubclassOf determines whether one class is, or extends, another.
	 *
	 * @param  subclass    the class whose superclass chain is walked
	 * @param  superclass  the parent class (not necessarily the direct superclass)
	 * @return             true if subclass is superclass or extends it, false
	 *                     otherwise
	 */
	public static boolean isSubclassOf( Class subclass, Class superclass )
	{
		// Identity counts as a match, so a class is treated as its own subclass.
		if ( subclass == superclass )
			return true;

		// Only the superclass chain is walked, so implemented interfaces are never matched.
		Class parent = subclass.getSuperclass();

		/* If the parent is Object, we're at the top of the Java object
			inheritance hierarchy, and need to return false. */
		if ( parent == Object.class )
			return false;

		return isSubclassOf( parent, superclass );
	}
}
