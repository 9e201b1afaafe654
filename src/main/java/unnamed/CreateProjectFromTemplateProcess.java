/*
 * Builds a new installer project from a template archive, and is meant to run on its own thread.
 * run() points the design-time path manager at the target .iap_xml file and turns on template
 * mode. It then unpacks the archive into the project directory and renames the unpacked project.
 * Next it loads that project, gives each install component and the product a fresh UUID, resets
 * build settings, moves locale files into the locales directory and writes the project back.
 * Progress and failures go to the registered TemplateEventListeners, or to the trace log when
 * there are none, and the loaded Installer is left in the public installer field.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.registry.UUID;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CreateProjectFromTemplateProcess implements Runnable {
    public Installer installer;
    public File templateFile;
    public File projectDir;
    public String projectName;

    /**
     * Read by fireEvent; its size decides whether messages go to listeners or straight to the
     * trace log.
     */
    private List listeners;
    /**
     * Holds the files the unpacker reported, copied in run() right after unpacking; null until
     * then.
     */
    private List unpackedFiles;

    /**
     * Owner frame passed to ProjectLoader when the unpacked project is loaded, so it must be set
     * before run() is called.
     */
    public Frame parentFrame = null;

    /**
     * installer stays null until run() has loaded the project; the name goes through
     * setProjectName, so a null name throws there.
     */
    public CreateProjectFromTemplateProcess(File file, File dir, String projectName) {
        this.installer = null;
        this.templateFile = file;
        setProjectName(projectName);
        this.projectDir = dir;

        listeners = new LinkedList();
        unpackedFiles = null;
    }

    public void setProjectName(String projectName) {
        // Cuts at the first occurrence of the extension, so "My_Product.iap_xml" becomes
        // "My_Product"; a name without it is kept unchanged.
        if (projectName.endsWith(".iap_xml")) {
            projectName = projectName.substring(0, projectName.indexOf(".iap_xml"));
        }
        this.projectName = projectName;
    }

    /**
     * Holds the list's lock while delivering the event to every listener: STATUS goes to onStatus
     * and ERROR to onError, while any other type reaches no listener.
     */
    private void fireEvent(TemplateEvent event) {
        synchronized(listeners) {
            Iterator iterator = listeners.iterator();
            while(iterator.hasNext()) {
                TemplateEventListener listener = (TemplateEventListener)iterator.next();
                switch(event.eventType) {
                    case TemplateEvent.STATUS:
                        listener.onStatus(event);
                        break;
                    case TemplateEvent.ERROR:
                        listener.onError(event);
                        break;
                }
            }
        }
    }

    /**
     * With no listeners registered the message goes to the trace log instead, so it is never
     * silently dropped.
     */
    private void logStatus(final String message) {
        if (listeners.size() > 0) {
            fireEvent(new TemplateEvent(this, TemplateEvent.STATUS, message));
        } else {
            TraceLog.trace(message);
        }
    }

    /**
     * Same rule as logStatus, but it falls back to the error trace when no listener is registered.
     */
    private void logError(final String message) {
        if (listeners.size() > 0) {
            fireEvent(new TemplateEvent(this, TemplateEvent.ERROR, message));
        } else {
            TraceLog.traceError(message);
        }
    }

    public void run() {
        TemplateArchive archive = new TemplateArchive(templateFile.getPath());
        TemplateUnpacker unpacker = new TemplateUnpacker(archive, projectDir);
        // For projectDir /work and name My_Product this is /work/My_Product.iap_xml; both the path
        // manager and the loader use this path.
        File iapXmlScriptFile = new File(projectDir.getAbsolutePath() + File.separator + projectName + ".iap_xml");

        try {
            //tell the ZGDesignTimePathManager its ok to do its thing with the project name:
            logStatus("CreateProjectFromTemplateProcess::run()- initializing path manager with this project");
            // The path manager must know the project file and be in template mode before the
            // archive is unpacked, which is why this comes first.
            ZGDesignTimePathManager dtpm = (ZGDesignTimePathManager) ZGPathManager.getInstance();
            dtpm.initialize();
            ZGDesignTimePathManager.setProjectFile(iapXmlScriptFile);
            dtpm.setTemplateMode(true);

            //unpack the template
            logStatus("CreateProjectFromTemplateProcess::run()- unpacking template");
            // A TemplateUnpackerException here jumps to the catch below, before anything is
            // renamed, loaded or saved.
            UnpackedTemplate handler = unpacker.unpack();
            unpackedFiles = unpacker.unpackedFiles;

            //rename the resulting xml script:
            logStatus("CreateProjectFromTemplateProcess::run()- renaming xml");
            //have to rename the file that the tpm is using:
            handler.renameProject(projectName);

            //check the path manager
            logStatus("CreateProjectFromTemplateProcess::run()- initiallizing ZGDesignTimePathManager");
            // Re-checks the shared instance after unpacking; if it is missing or not design-time,
            // an error is reported and run() returns without loading or saving.
            if(ZGPathManager.getInstance() == null ||
            !(ZGPathManager.getInstance() instanceof ZGDesignTimePathManager)) {
                logError("CreateProjectFromTemplateProcess::run()- could not get a Design Time Path Manager");
                return;
            }

            //open up the xml and reset the unique names
            this.installer = ProjectLoader.loadInstaller(this.parentFrame, iapXmlScriptFile, false);
            // The loaded project is forced to non-merge-module whatever the template held.
            installer.setIsMergeModule(false);
            Enumeration components = installer.getInstallComponents().elements();
            while(components.hasMoreElements()) {
                // The try sits inside the loop, so an element of the wrong type is logged and
                // skipped while the remaining components still get new UUIDs.
                try {
                    InstallComponent comp = (InstallComponent)components.nextElement();
                    UUID newUuid = UUID.generate();
                    logStatus("CreateProjectFromTemplateProcess::run()- setting component " +
                    comp.getShortName() + "UUID to '" + newUuid.toString() + "'");
                    comp.setUniqueId(newUuid);
                }catch(ClassCastException cce) {
                    logError("CreateProjectFromTemplateProcess::run()- installer.getInstallComponents() returned "+
                    "something that was NOT an InstallComponent.  ignoring.");
                }
            }

            //reset the Product ID
            UUID newUuid = UUID.generate();
            logStatus("CreateProjectFromTemplateProcess::run()- setting product id to: "+
            newUuid.toString());
            // Like the component IDs, the template's product ID is replaced, so two projects made
            // from one template get different product IDs.
            installer.getInstallerInfoData().setProductID(newUuid);

            //reset the build settings to the defaults
            logStatus("CreateProjectFromTemplateProcess::run()- reseting installer default build settings....");
            // A new BuildSettings object goes in first, so none of the template's settings carry
            // over before the designer defaults are applied.
            installer.setBuildSettings(new BuildSettings());
            DesignerUtil.setInstallerDefaultBuildSettings(installer);

            //move the unpacked locale files into the project's locales directory
            File localesDir = new File(((ExternalPropertySaver)installer.getExternalPropertySaver()).getLocalesDirectory());
            // Locale files staged under the project directory by unpacking are moved into the
            // locales directory the property saver reports, and the staging directory is removed
            // afterwards.
            File ioLocalesDir = new File(projectDir + File.separator + "zgtmp" + "locales");
            if(ioLocalesDir.exists()) {
                File[] files = ioLocalesDir.listFiles();
                for(int i=0;i<files.length;i++) {
                    files[i].renameTo(new File(localesDir, files[i].getName()));
                }
                ioLocalesDir.delete();
            }

            //save the xml again
            logStatus("CreateProjectFromTemplateProcess::run()- saving the project");
            // Writing comes after every change above, so the saved script holds the new IDs and
            // the default build settings.
            ProjectWriter.writeProject(iapXmlScriptFile, installer, false);

            //leave template mode
            dtpm.setTemplateMode(false);
        }catch(TemplateUnpackerException tue) {
            // Unpack failures are reported through logError and rethrown unchecked, because run()
            // cannot declare checked exceptions.
            logError("CreateProjectFromTemplateProcess::run()- the template could not be unpacked, cannot continue: " +
            tue.getMessage());
            throw new RuntimeException("TemplateUnpackerException: " + tue.getMessage());
        }catch(IOException ioe) {
            // IO failures skip the listeners, always go to the error trace, and are then rethrown
            // unchecked.
            TraceLog.traceError("CreateProjectFromTemplateProcess::run()- " + ioe.getClass().getName()+
                ": " + ioe.getMessage());
            throw new RuntimeException("IOException: " + ioe.getMessage());
        }
    }
}
