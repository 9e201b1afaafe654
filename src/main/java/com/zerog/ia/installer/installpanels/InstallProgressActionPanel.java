/*
 * Drives the install-progress panel: on construction it registers three install event listeners on
 * the installer, turns per-piece start, progress and end events into weighted progress on the bar,
 * and steps through billboard images as progress passes each image's share. Action pieces feed the
 * bar, installable pieces feed the status text, and the installer's own end event removes all
 * three listeners, finishes the bar and advances to the next panel. The total install size sits in
 * a static field that an action start fills while it is zero and that later starts divide by. On
 * cancellation the listeners exit the installer, and onExit installs the uninstaller and logs a
 * status with remedial text.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.events.EndEvent;
import com.zerog.ia.installer.exceptions.ListenerUnknownException;

import java.awt.Component;
import java.awt.Image;
import java.beans.Beans;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.AwtUtil;
import unnamed.DebugLog;
import unnamed.Environment;
import unnamed.SystemRegistry;
import unnamed.FileInstaller;
import unnamed.ProgressEvent;
import unnamed.StartEvent;
import unnamed.PanelConfig;
import unnamed.VariableManager;
import unnamed.InstallEventAdapter;
import unnamed.FeatureFlags;

public class InstallProgressActionPanel extends ProgressActionPanel
{
	/**
	 * Shared by all instances; zero means no total is known yet, and the first action start that
	 * sees zero stores the installer's full size here.
	 */
	private static float totalSize;
	private static InstallProgressActionPanel instance = null;
	
	private BillboardImagePanel billboardPanel;
	private InstallEventAdapter installListener;
	private InstallEventAdapter endListener;
	private InstallEventAdapter pieceListener;
	
	/**
	 * Resolved path strings, one per installer billboard in the installer's order; imageIndex
	 * points at the one shown and only moves forward.
	 */
	private Vector billboardImages;
	private int imageIndex;
	

	public InstallProgressActionPanel(InstallPanelAction action) {
		this(action, null);
	}

	/**
	 * Registers the progress listeners first, then loads the billboards; both reach the installer
	 * through the action.
	 */
	public InstallProgressActionPanel(InstallPanelAction action, PanelConfig config) {
		super(action, config);
		registerButtonListener();
		loadBillboards();
	}

	/**
	 * Set Up the Content
	 */
	public void setupContent() {
		billboardImages = new Vector();
		billboardPanel = new BillboardImagePanel();
	}

	/**
	 * Repaint the billboard
	 */
	public void performInstall() {
		billboardPanel.repaint();
	}

	/**
	 * Load the Billboards
	 */
	private void loadBillboards() {
		// Run-time paths come from resolveRuntimePath and design-time paths from
		// resolveDesignPath, so the same billboard list works in a bean builder and in a live
		// install.
		Enumeration billboards = ((ZGInstallPanelProxy) this).action.getInstaller().getBillboards();
		if(billboardImages == null) {
			billboardImages = new Vector();
		}
		while (billboards.hasMoreElements()) {
			Billboard billboard = (Billboard) billboards.nextElement();

			if (!Beans.isDesignTime()) {
				billboardImages.addElement(Environment.resolveRuntimePath(billboard.getImagePath(), billboard.getImageName()));
			}
			else {
				billboardImages.addElement(Environment.resolveDesignPath(billboard.getImagePath(), billboard.getImageName()));
			}
		}
			
		Image image = null;
		// Only the first billboard is loaded here; with no billboards, or with the billboard
		// feature off, the default image is used, and later switching is left to initComponents.
		if (billboardImages.size() != 0 && FeatureFlags.isEnabled(FeatureFlags.BILLBOARDS))
			image = AwtUtil.loadImage((String)billboardImages.elementAt(0), billboardPanel);
		else image = AwtUtil.loadImage(Billboard.getDefaultImagePath(), billboardPanel);
		
		if (image != null) {
			billboardPanel.setImage(image);
			try {
				// Pauses the calling thread for half a second before repainting; an interruption
				// or any other exception is ignored.
				Thread.sleep(500);
				billboardPanel.repaint();
			} catch (Exception e) {}
		}
	}

	/**
	 * Show the billboard image at design time
	 * @param imagePath
	 */
	public void showBillboardImage(String imagePath) {
		if (Beans.isDesignTime()) {
			billboardPanel.setImage(AwtUtil.loadImage(imagePath,billboardPanel));
		}
	}

	/**
	 * Switch to the next billboard once the progress has passed its share
	 */
	private void initComponents() {

		// Moves at most one step per call, once progress passes the current image's share; with 4
		// images it switches to index 1 at 0.25, index 2 at 0.5 and index 3 at 0.75, and the last
		// image is never passed.
		if (super.progress >= ((float)(imageIndex+1))/((float)billboardImages.size()) && (imageIndex<billboardImages.size()-1)) {
			imageIndex++;
			Image image = AwtUtil.loadImage((String)billboardImages.elementAt(imageIndex), billboardPanel);
			if (image != null) {
				billboardPanel.setImage(image);
				try {
					// Blocks the thread delivering the progress event for half a second after each
					// switch.
					Thread.sleep(500);
				} catch (Exception e) {}
			}
		}

	}
	
	/**
	 * Remove the progress listeners
	 */
	private void layoutComponents()
	{
		// Each listener is removed only if still set and is nulled afterwards, so a second call
		// removes nothing; a ListenerUnknownException stops the remaining removals and is only
		// printed.
		try {
			if (installListener!=null) {
				((ZGInstallPanelProxy) this).action.getInstaller().removeListenerFromPiecesOfType(actionClass==null ? (actionClass = loadClass("com.zerog.ia.installer.Action")) : actionClass, installListener);
				installListener = null;
			}
			if (endListener!=null) {
				((ZGInstallPanelProxy) this).action.getInstaller().removeListener(endListener);
				endListener = null;
			}
			if (pieceListener!=null) {
			((ZGInstallPanelProxy) this).action.getInstaller().removeListenerFromPiecesOfType(installableClass == null ? (installableClass = loadClass("com.zerog.ia.installer.Installable")) : installableClass, pieceListener);
				pieceListener = null;
			}
		}
		catch (ListenerUnknownException lue) {
			lue.printStackTrace();
		}
	}

	private void registerButtonListener() {

		/* ACTION */
		try {
			installListener = new InstallEventAdapter() {

				// Per-piece state, reset on each action start: lastSize is the piece's own size,
				// ratio is its share of the total, and accumulated sums the amounts it reports.
				public float lastSize = 0.f;
				public float ratio = 0.f;
				public float accumulated = 0.f;

				public void handleStart(StartEvent progressEvent) {
					if (installCancelled) {
						if (!InstallUninstaller.isInstallingSelf())
							exitInstaller();
					}
					else {
						// A zero total means no size has been recorded yet, so the installer's
						// read size is reset and its full size becomes the total.
						if (InstallProgressActionPanel.showCancelMessage()==0) {
							InstallPiece ip = InstallProgressActionPanel.this.getAction().getInstaller();
							ip.resetSizeRead();
							InstallProgressActionPanel.setTotalSize(ip.getSize());
						}
						accumulated = 0.f;
						lastSize = ((InstallPiece) progressEvent.source).getSizeSelf();
						// For example, a piece of size 200 in a total of 1000 gets ratio 0.2.
						ratio = lastSize / InstallProgressActionPanel.showCancelMessage();
					}
				}

				public void handleProgress(ProgressEvent progressEvent)
				{
					if (!installCancelled) {
						accumulated += progressEvent.amount;
						if (accumulated > 100.f)
						{
							DebugLog.log("Action Reporting Greater than 100% done: " + accumulated);
						}
						// Each reported amount is scaled by the piece's share: ratio 0.2 and
						// amount 0.5 adds 0.1 to the bar, and then the billboard may advance.
						addProgress(ratio * progressEvent.amount);
						InstallProgressActionPanel.advanceBillboardOf(InstallProgressActionPanel.this);
					}
				}

				public void handleEnd(EndEvent installEndEvent)
				{
					if (installCancelled)
					{
						if (!InstallUninstaller.isInstallingSelf())
							exitInstaller();
					}
					else
					{
						// Tops up whatever the piece did not report: with accumulated 0.5 and
						// ratio 0.2 it adds 0.1, so a finished piece contributes its full share;
						// accumulated is then pinned to 1.
						addProgress((1 - accumulated) * ratio);
						accumulated = 1;
					}
				}
			};
			
			((ZGInstallPanelProxy) this).action.getInstaller().addListenerToPiecesOfType(actionClass==null ? (actionClass = loadClass("com.zerog.ia.installer.Action")) : actionClass, installListener);
		}
		catch (ListenerUnknownException lue) {
			lue.printStackTrace();
		}

		/* INSTALL */
		try {
			endListener = new InstallEventAdapter() {
										
				public void handleEnd(EndEvent installEndEvent) {
					if (installCancelled && !InstallUninstaller.isInstallingSelf()) {
						exitInstaller();
					} else {
						// On a normal finish the listeners are removed before the bar is finished,
						// so later piece events no longer reach them, and then the next panel is
						// shown.
						InstallProgressActionPanel.removeListenersOf(InstallProgressActionPanel.this);
						finishProgress();
						AAMgr.getInstance().advance(); 
					}
				}
			};
			((ZGInstallPanelProxy) this).action.getInstaller().addListener(endListener);
		}
		catch (ListenerUnknownException lue) {
			lue.printStackTrace();
		}

		/* INSTALLABLE */
		try {
			pieceListener = new InstallEventAdapter() {
											
				public void handleStart(StartEvent progressEvent) {
					if (installCancelled) {
						if (!InstallUninstaller.isInstallingSelf())
							exitInstaller();
					}
					else {
						InstallPiece installPiece = (InstallPiece) progressEvent.source;
						// Shows the visual name of each installable piece as it starts.
						setStatusText(installPiece.getVisualName());
					}
				}
			};
						
			((ZGInstallPanelProxy) this).action.getInstaller().addListenerToPiecesOfType(installableClass==null ? (installableClass = loadClass("com.zerog.ia.installer.Installable")) : installableClass, pieceListener);
		}
		catch (ListenerUnknownException lue) {
			lue.printStackTrace();
		}
	}

	/**
	 * Handle exit after a cancellation: install the uninstaller and record the status
	 */
	public void onExit() {
		// With no installer or no uninstaller only a message is printed, but the registry commit
		// at the end still runs.
		Installer installer = ((ZGInstallPanelProxy) this).action.getInstaller();
		InstallUninstaller unInstaller = null;
		if (installer!= null)
			unInstaller = installer.getUninstaller();
		if (unInstaller!=null) {
			//Install the Uninstaller
			String remText="";
			// The status is logged whether or not installing the uninstaller succeeds; only its
			// remedial text and an extra message differ.
			IAStatus iaStatus = new IAStatus("Installation Cancelled:   Installation was cancelled after files had begun to be installed");
			iaStatus.setReportLevel(-2);
			try {
				File destFile = new File(unInstaller.getDestinationPath());
				if (!destFile.exists()) {
					// Creates the uninstaller's destination directory first, so installSelf has a
					// directory to write into.
					FileInstaller.createDirectory(destFile,unInstaller.getInstallComponent(), true, false, false,true,false, -1);
				}
				unInstaller.installSelf();
				remText =
						"Files installed prior to cancellation can be removed by " +
						"running the uninstaller.  The uninstaller is located at:" +
						System.getProperty("line.separator") +
						System.getProperty("line.separator") +
						"    " +installer.getUninstaller().getDestinationPath() +
						installer.getUninstaller().getDestinationName();
				if(Environment.IS_WINDOWS)
					remText+=System.getProperty("line.separator")+
						System.getProperty("line.separator")+
						"The uninstaller can also be run by using the Add/Remove Programs control panel.";
			}
			catch (Exception e) {
				    e.printStackTrace();
					// The fallback text points the user at the substituted $USER_INSTALL_DIR$
					// value instead of at an uninstaller.
					remText =
								"The installer was unable to install an uninstaller for " +
								"the files installed prior to cancellation.  To remove the " +
								"installed files, delete the directory located at:" +
								System.getProperty("line.separator") +
								System.getProperty("line.separator") +
								"    " + VariableManager.getInstance().substitute("$USER_INSTALL_DIR$") +
								System.getProperty("line.separator") +
								System.getProperty("line.separator") +
								"Please consult the installation details below for information on additional " +
								"changes that may have been made to the system.";
					iaStatus.addMessage("Unable to install uninstaller for files installed prior to cancellation: " + e, 97);
			}
			iaStatus.setRemedialText(remText);
			IAStatusLog.getInstance().addStatus(iaStatus);
		}
		else {
			System.err.println("Installation cancelled: Uninstaller was null");
		}

		// Runs in every case, committing registry changes on systems that use the system registry.
		if(Environment.USES_SYSTEM_REGISTRY)
			SystemRegistry.getInstance().commit();
	}


	/**
	 * Get the Progress Component
	 * @return
	 */
	public Component getProgressComponent() {
		return billboardPanel;
	}
	
	/**
	 * Get the progress title key
	 * @return
	 */
	public String getTitleKey() {
		return "InstallProgressUI.installingStr";
	}

	/**
	 * Get the cancel message key
	 * @return
	 */
	public String getCancelMessageKey() {
		return "InstallProgressUI.cancellingString";
	}

	/**
	 * Lazily cached Class objects used as the piece-type filters for registering and removing
	 * listeners; each is loaded on first use and reused afterwards.
	 */
	public static Class actionClass =null;
	public static Class installableClass=null;
	
	/**
	 * Turns a missing class into a NoClassDefFoundError, an unchecked error that the surrounding
	 * ListenerUnknownException handlers do not catch.
	 */
	public static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	
	/**
	 * Returns the shared total size; the action listener reads it both for the zero test and as
	 * the divisor for ratio.
	 */
	public static float showCancelMessage() {
		return totalSize;
	}
	
	public static float setTotalSize(float siz) {
		return totalSize=siz;
	}

	/**
	 * Static entry point the anonymous listeners use to reach the private billboard step on a
	 * given panel.
	 */
	public static void advanceBillboardOf(InstallProgressActionPanel inst) {
		inst.initComponents();
	}

	/**
	 * Static entry point the end listener uses to reach the private listener removal on a given
	 * panel.
	 */
	public static void removeListenersOf(InstallProgressActionPanel inst) {
		inst.layoutComponents();
	}

}
