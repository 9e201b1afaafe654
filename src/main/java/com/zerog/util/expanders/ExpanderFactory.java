/*
 * Chooses an expander for a file extension by reflection, building class names in this package
 * from ExpandToDisk plus the type, platform and major platform names and trying them from most to
 * least specific. A type with no name goes straight to ExpandToDisk. The first class that loads
 * and instantiates is returned; if none does, ClassNotFoundException is thrown.
 */
package com.zerog.util.expanders;

import java.util.Vector;

import unnamed.SystemUtil;
import unnamed.InstallFile;
import unnamed.PublicApi;

public class ExpanderFactory implements PublicApi
{

    /********************************************************************************************************
     *	Static Variable(s)
     */
    public final static String TOP = "com.zerog.util.expanders.";
    public final static String EXPAND_BASE = "ExpandToDisk";
    public final static String NULL_STR = "";


    /********************************************************************************************************
     *	Other Method(s)
     */
    public ExpandToDiskInterface expandToDiskFactory(String fileExt) throws ClassNotFoundException
    {
        // returns an Expander

        String platform = SystemUtil.getPlatformName(SystemUtil.platform, true);
        String major = SystemUtil.getMajorPlatformName(SystemUtil.majorPlatform, true);
        String minor = InstallFile.getTypeName(fileExt, true);

        String className = NULL_STR;

        // The loop joins all parts and drops the last after each miss, so type M, platform P and
        // major J try ExpandToDiskMPJ, ExpandToDiskMP, ExpandToDiskM, then ExpandToDisk.
        Vector v = new Vector();
        v.addElement(TOP);
        v.addElement(EXPAND_BASE);
        v.addElement(minor);
        v.addElement(platform);
        v.addElement(major);

        if (minor == null || minor.equals("")) {
            // Files with no type use the base expander class.
            try {
                // If this fails, the error is printed and the search below still runs.
                return (ExpandToDiskInterface)Class.forName(TOP + EXPAND_BASE).newInstance();
            } catch (Throwable th){
                System.err.println("No default class found for file with no type.");
                th.printStackTrace();
            }
        }

        int i = v.size();
        // Ends once only TOP is left, after TOP plus EXPAND_BASE has been tried.
        while(i > 1)
        {
            try 
            {
                // Reset the class name to nothing
                className = "";
                for (int ii = 0; ii < v.size(); ii++)
                {
                    className = className + v.elementAt(ii);
                }
                return (ExpandToDiskInterface)Class.forName(className).newInstance();
            } catch (NoClassDefFoundError ncdfe) 
            {
                // A class that fails to link counts as missing, and the most specific remaining
                // part is dropped.
                className = NULL_STR;
                // Try shaving off a layer of the expander class
                v.removeElementAt(i - 1);
                i--;        
            } catch (ClassNotFoundException cnfe) 
            {
                className = NULL_STR;
                // Try shaving off a layer of the expander class
                v.removeElementAt(i - 1);
                i--;
            } catch (InstantiationException ie) 
            {
            	// A class that exists but cannot be created ends the search instead of falling
            	// back.
            	throw new ClassNotFoundException();
            } catch (IllegalAccessException iae) 
            {
                throw new ClassNotFoundException();
            } catch (Throwable th) 
            {
                // Catch-all
                throw new ClassNotFoundException();
            }

        }

        throw new ClassNotFoundException();

    }

}
