package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.update.UpdateFacade;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Frame;
import java.beans.Beans;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class contains a collection of utility methods.
 */
public class DesignerUtil {
	public static Vector openFrames = new Vector(3,1);
	/**
	 * This stops a live background build, pauses the calling thread one second, then closes the
	 * installer's document. Removing the last tracked frame exits the JVM with status 0.
	 */
	public static boolean closeFrame (Frame frame, Installer installer) {
		if (installer != null) {
			BuildSettings bs = (BuildSettings) installer.getBuildSettings();
			Thread backgroundBuilder = bs.getBackgroundBuilder();

			if (backgroundBuilder != null) {
				if (backgroundBuilder.isAlive()) {
					backgroundBuilder.stop();
				}
				try {
					backgroundBuilder.sleep(1000);
				} catch (InterruptedException ee) {
				}
			}
			DesignerDocument sd = (DesignerDocument)DesignerDocument.getDocument(installer);
			sd.close();
		}
		boolean retVal = false;
		// This is true only if the frame was tracked in openFrames.
		retVal = openFrames.removeElement(frame);
		if(openFrames.isEmpty()){
			UpdateFacade.getInstance().reportIAAboutToQuit();
			System.exit(0);
		}
		return retVal;
	}

	/**
	 * @param classPathEntryName name of the classPath entry you want
	 * 
	 * @return the classPath entry ending with the given name; if none matches, the last entry
	 *     (null if the class path has no entries)
	 */
	public static String findClassPathEntry( String classPathEntryName ){
        StringTokenizer tokenizer = new StringTokenizer(System.getProperty("java.class.path"),
                                                System.getProperty("path.separator"));
        String tempName = null;
        
        while( tokenizer.hasMoreElements() == true ){
            tempName = (String)tokenizer.nextElement();
			// Both sides are normalized, then compared as a suffix, so "resource" also matches any
			// entry whose name ends in it.
			if( PathUtil.normalize(tempName).endsWith(PathUtil.normalize(classPathEntryName) ) == true){
            	break;
        	}
        }

		return tempName;
	}
	/**
	 * Returns a str representing the IAD build version.
	 * It will look like this: 'Build xxx', or 'Development build' in the event we couldn't read the file
	 */
	public static String getBuildVersion(){

		DataInputStream dataInput;
		String outStr = "Development build";
		try{
			dataInput = new DataInputStream(
														new FileInputStream(
															findClassPathEntry("resource")  + File.separator + "BuildVersion" ) );
			// BuildVersion holds one big-endian int, read by readInt. A missing file silently
			// keeps "Development build".
			outStr = "Build " + dataInput.readInt();
			dataInput.close();
		}catch( FileNotFoundException fnx ){
		}catch( Exception ex ){
			ex.printStackTrace();
		}
		return outStr;
	}
	/**
	 * Starts the designer, on the project file given as the one argument if any: in the project
	 * wizard when the preference designer.gui.startup.is.wizard says so (the default, as the
	 * general preferences show it), else in the main window (launchDesigner).
	 */
	public static void main(String[] args) {
		String projectFile = (args != null && args.length > 0) ? args[0] : null;
		// the designer's locale is its language: the desktop's, when the designer is written for it, else English
		LanguageInfo[] languages = LanguageRegistry.getLanguages();
		Localizer.setLocale(java.util.Locale.ENGLISH);
		for (int i = 0; i < languages.length; i++) {
			if (languages[i].locale.getLanguage().equals(java.util.Locale.getDefault().getLanguage())) {
				Localizer.setLocale(languages[i].locale);
			}
		}
		if (Preferences.getInstance().getBoolean("designer.gui.startup.is.wizard", true)) {
			Beans.setDesignTime(true);
			if (projectFile == null) {
				ProjectWizard.openNewWizard();
			} else {
				ProjectWizard.openWizardAt(projectFile);
			}
		} else {
			launchDesigner(projectFile);
		}
		// the check on start: silent, on its own thread, only when the preference asks for it
		UpdateFacade.getInstance().startCheckForUpdate();
	}

	public static void launchDesigner(){
		launchDesigner( null );
	}	

	/**
	 * Launch the designer, using the given project file.  
	 * If the file is invalid, just open the designer.
	 */
	public static void launchDesigner(final String projectFile_in){
		//Place us in design time
		Beans.setDesignTime(true);
		

		//Create the designer temp directory
		File  designerTempDir = new File( findClassPathEntry( "resource" ), "designerTemp" );
        ExtendedFile    tempDirHelper = new ExtendedFile( designerTempDir.getPath(), "dummy.txt" );

        tempDirHelper.mkdirs();
        tempDirHelper.delete();     //Get rid of intermediate result on disk

		Installer    installer = null;
		Frame splashFrame = null;
		File projectFile = null;
		if( projectFile_in != null) {
			//The file to use is absolutized
			File projectFileInput = new File(projectFile_in);	
			projectFile = new File(projectFileInput.getAbsolutePath());
		}
				
		//Load the project before showing any windows

		if( projectFile != null && projectFile.exists() ){
			// addNotify gives the frame a native peer without showing it, so loading has a parent
			// frame.
			splashFrame = new Frame();
			splashFrame.addNotify();
			WindowUtil.initFrame( splashFrame );
	
			try		{	
				installer = DesignerDocument.loadProject( splashFrame, projectFile, true );
			}catch(Exception e)
			{
				System.err.println("IADesigner: error attempting to load project file: " + projectFile_in);
				e.printStackTrace();
			}
		}
	
        //If we actually loaded an installer, create the designer
        if((projectFile_in != null) && ((installer != null) && projectFile.exists()))
        {	//We've received an Installer object
	
			LoadingManager mgr = new LoadingManager( null,
						true );

			// The loading dialog stays active while the GUI is built and the document initialized.
			// waitForClose blocks before the frame is shown.
			mgr.setDialogActive( true );
	
			DesignerFrame mainFrame = new DesignerFrame( false );
			mainFrame.buildGUI();
			mainFrame.loadInstaller( installer );
			((DesignerDocument)DesignerDocument.getDocument(installer)).initialize();
			
			mgr.waitForClose();
	
			mgr.setDialogActive( false );
	
			mainFrame.setVisible( true );
	    	// Clearing the dirty flag after loading keeps the freshly opened project from reading
	    	// as modified.
	    	installer.setSaveDirty(false);
		}else{
        	// If there's an invalid file to open, give helpful feedback
	        if( projectFile_in != null ){
				// projectFile is non-null here, because projectFile_in is non-null.
				if( !projectFile.exists() ){
	        		System.err.println( "InstallAnywhere: " + projectFile_in + " doesn't exist." );
				}else{
					System.err.println( "InstallAnywhere: error occurred while loading: " + projectFile_in );
				}
	       	}
	       	  	
			DesignerFrame mainFrame = null;
			Frame frame = new Frame();
			frame.addNotify();
	
	        try {
				mainFrame = new DesignerFrame();
				mainFrame.buildGUI();
	            
	            openFrames.addElement( mainFrame );
	        } catch (Exception eap){
	        	ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	        	// Autoflush makes the printStackTrace output reach the byte buffer before it is
	        	// used as dialog text.
	        	eap.printStackTrace(new PrintWriter(byteArrayOutputStream, true));
	        	   	   
	            eap.printStackTrace();
	        	AlertDialog exceptionFrame = new AlertDialog(
	              	   	   mainFrame,
	              	   	   "InstallAnywhere Designer Error",
	              	   	   "An error has occurred. Please report the following information to Example Vendor (support@vendor.example):\n\n"
	              	   			+ byteArrayOutputStream.toString() + "\n\n"
	              	   			+ "You may be able to continue working, but you should save and quit the program to avoid data loss.");
	        	exceptionFrame.setDefaultButtonLabel("Quit now");
	        	exceptionFrame.setCancelButtonLabel("Continue");
	        	exceptionFrame.setCancelButtonVisible(true);
	        	exceptionFrame.setVisible(true);
	        	int button = exceptionFrame.getLastButtonPressed();
	            // Only result 1 deletes the temp directory and exits with status 1. File.delete
	            // removes a directory only when it is empty. Any other result keeps the designer
	            // running.
	            if (button == 1) {
	                designerTempDir.delete();
	            	System.exit(1);
	            }
				
	        } //catch
		} //else
	}
}
