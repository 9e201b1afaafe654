/*
 * Merges another saved installer project into the open installer. mergeModule lets the user pick a
 * project file, reads it, merges its external property files and shows an options dialog. On
 * cancel, releaseTree frees reference IDs across the tree that was read. Otherwise mergeProject
 * records a Project entry for the merged product, then, per the dialog flags, moves install pieces
 * (and with them the classpath), pre-install actions and post-install actions into the current
 * installer. Finally it marks the installer dirty and asks the designer host to refresh; every
 * helper writes into the installer field.
 */
package com.zerog.ia.designer.util;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Project;
import com.zerog.ia.installer.actions.Comment;

import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ExternalPropertyFiles;
import unnamed.GUIModeSettings;
import unnamed.MergeOptionsDialog;
import unnamed.PlatformSupport;
import unnamed.ProjectFileChooser;
import unnamed.ProjectReader;

public class MergeServices {
	
	private Frame parentFrame = null;
	private DesignerHost designerHost = null;
	private Installer installer = null;
	/**
	 * Set only by mergeModule just before mergeProject runs; mergeProject and mergeInstallPieces
	 * read its flags, so they depend on that order.
	 */
	private MergeOptionsDialog mergeOptions;

	public MergeServices(Installer installer, Frame parentFrame, DesignerHost designerHost) {
		this.installer = installer;
		this.parentFrame = parentFrame;
		this.designerHost = designerHost;		
	}
	
	/**
	 * Merges nothing if the chooser returns null or the reader yields no installer; each of those
	 * ends the call before the dialog opens.
	 */
	public void mergeModule() {			
		String projectLocation = ProjectFileChooser.chooseProjectFile(true, parentFrame);
		if (projectLocation == null) {
			return;
		}
		Installer installerForMerge = null;
		try {
			File fileToOpen = new File(projectLocation);
			// Passes no dialog parent on platforms where PlatformSupport says dialogs need a null
			// parent.
			installerForMerge = ProjectReader.readInstaller(PlatformSupport.requiresNullDialogParent() ? null : parentFrame, fileToOpen, true);
			// The property file table is read after the project is read and then merged into the
			// current installer's saver together with the merged installer.
			Hashtable propertyFiles = ExternalPropertyFiles.getPropertyFiles();
			if (installerForMerge == null) {
				return;
			}
			ExternalPropertySaver eps = (ExternalPropertySaver)installer.getExternalPropertySaver();
			eps.mergeExternalPropertyFiles(propertyFiles, installerForMerge);
		} catch (Exception exc) {
			System.err.println("Please report the following to IA Engineering");
			System.err.println("DesignerGUI: error opening merge module");
			exc.printStackTrace();
			// Reading threw, so there is no project to merge.
			if (installerForMerge == null) {
				return;
			}
		}	
		// Also reached when reading succeeded but the property-file merge threw; the merge then
		// still goes ahead with the installer that was read.
		mergeOptions = new MergeOptionsDialog(parentFrame);
		mergeOptions.showDialog(true);
		if(mergeOptions.cancelled) {
			releaseTree(installerForMerge);
		} else {		
			mergeProject(installerForMerge, projectLocation);
		}
	}
	
	/**
	 * Depth first: frees this piece's reference ID, then each visual child's in turn; a null piece
	 * or a null child enumeration ends that branch.
	 */
	private void releaseTree(InstallPiece installPiece) {
		if(installPiece == null) {
			return;
		}
		installPiece.releaseReferenceID();
		Enumeration children = installPiece.getVisualChildren();
		if(children != null) {
			while(children.hasMoreElements()) {
				releaseTree((InstallPiece)children.nextElement());
			}
		}
	}
				
	/**
	 * Builds a Project record describing the merged product, registers it on the current
	 * installer, runs the merges the dialog selected, then refreshes the designer.
	 */
	private void mergeProject(Installer installerForMerge, String projectLocation) {
		Project project = new Project();
		project.setProjectLocation(projectLocation);
		project.setName(installerForMerge.getInstallerInfoData().getProductName());
		String projectDate = ((BuildSettings) installerForMerge.getBuildSettings()).getProjectBuildDate();
		// A null or whitespace-only build date is replaced by a placeholder, as is a blank vendor
		// below.
		if (projectDate == null || projectDate.trim().equals("")) {
			projectDate = "<No creation date available>";
		}
		project.setDate(projectDate);
		project.setVersion(installerForMerge.getInstallerInfoData().getProductVersionMajor() + "." + installerForMerge.getInstallerInfoData().getProductVersionMinor() + "." + installerForMerge.getInstallerInfoData().getProductVersionRevision() + "." + installerForMerge.getInstallerInfoData().getProductVersionSubRevision());
		project.setInputLanguage(installerForMerge.getInputLanguage());
		String vendor = installerForMerge.getInstallerInfoData().getVendorName();
		if (vendor == null || vendor.trim().equals("")) {
			vendor = "<No vendor information available>";
		}
		project.setVendor(vendor);
		// The record points to the current installer and is added before any merging, so the
		// pieces tagged below refer to a project already registered.
		project.setInstaller(installer);
		installer.addProject(project);							
		// Pieces are merged first, then pre-install actions, then post-install actions.
		if(mergeOptions.installPiecesSelected) {
			mergeInstallPieces(installerForMerge, mergeOptions.mergeAtRoot, project);
		}
		if (mergeOptions.preInstallSelected) {
			mergePreInstallActions(installerForMerge, project);
		}
		if (mergeOptions.postInstallSelected) {
			mergePostInstallActions(installerForMerge, project);
		}
		GUIModeSettings.setRequestedMode(installer.getPreferredGUIMode());
		installer.setDirtyFlags();
		designerHost.refreshAfterMerge();
	}
	
	/**
	 * Builds a new vector that starts with the current entries and appends each merged entry not
	 * already contained (by equals). Ghost directories are not added as they are but mapped to the
	 * current installer's matching directory, which is created when missing; if none results, the
	 * entry is dropped.
	 */
	private void mergeClasspath(Installer current, Installer merge) {
		Enumeration mergeList = merge.getClasspath().elements();
		Vector tmp = new Vector();
		Vector myClasspath = current.getClasspath();
		Enumeration tmpEnum = myClasspath.elements();
		while(tmpEnum.hasMoreElements()) {
			tmp.addElement(tmpEnum.nextElement());
		}
		
		while (mergeList.hasMoreElements()) {
			Object mergeComponent = mergeList.nextElement();
			if (!myClasspath.contains(mergeComponent)) {
				if (!(mergeComponent instanceof GhostDirectory)) {
					tmp.addElement(mergeComponent);
				} else {
					GhostDirectory myEquivalentGD = GhostDirectory.getCorrespondingGhostDirectory(current, (GhostDirectory) mergeComponent);
					if (myEquivalentGD == null) {
						myEquivalentGD = GhostDirectory.addCorrespondingGhostDirectory(current, (GhostDirectory) mergeComponent);
						System.err.println("DesignerGUI: Corresponding ghost directory not found when setting class path.\n   - May be problem importation problem.");
					}
					if (myEquivalentGD != null) {
						tmp.addElement(myEquivalentGD);
					}
				}
			}
		}
		current.setClasspath(tmp);
	}
	
	/**
	 * Unless merging at root, the new bundle is created first, so the bundles handled in the loop
	 * can be attached under it.
	 */
	private void mergeInstallPieces(Installer merge, boolean rootMerge, Project project) {
		if (merge == null) {
			return;
		}
		InstallBundle ib = null;
		// Unless merging at the root, everything merged is grouped under one new bundle named
		// after the merged product and added to each install set.
		if (!rootMerge) {
			ib = new InstallBundle();
			ib.setBundleName(merge.getInstallerInfoData().getProductName());
			ib.setProject(project);
			installer.addVisualChild(ib);
			addToInstallSets(ib);
		}
		// When both installers have an uninstaller, the merged one is dropped. Its former parent
		// is dropped too if it is left empty or holding only a Comment, unless that parent is a
		// ghost directory or the installer itself.
		InstallPiece mergeUninstall = merge.getUninstaller();
		if (mergeUninstall != null) {
			if (installer.getUninstaller() != null) {
				InstallPiece mergeUninstallParent = mergeUninstall.getVisualParent();
				mergeUninstall.removeFromTrees();
				Vector mergeUninstallParentVisualKids = mergeUninstallParent.getVisualChildrenVector();
				if (mergeUninstallParentVisualKids == null || mergeUninstallParentVisualKids.size() == 0 || (mergeUninstallParentVisualKids.size() == 1 && mergeUninstallParentVisualKids.elementAt(0) instanceof Comment)) {
					if (!(mergeUninstallParent instanceof GhostDirectory || mergeUninstallParent instanceof Installer)) {
						mergeUninstallParent.removeFromTrees();
					}
				}
			}
		}
		// The install tree, then the features and components, which an installer keeps in lists of
		// their own.
		Vector mergePieces = new Vector(merge.getVisualChildrenVector());
		mergePieces.addAll(merge.getInstallBundles());
		mergePieces.addAll(merge.getInstallComponents());
		Enumeration mergeRKs = mergePieces.elements();
		while (mergeRKs.hasMoreElements()) {
			InstallPiece ip = (InstallPiece) mergeRKs.nextElement();
			// Ghost directories without a destination folder are skipped, and the continue also
			// skips tagging them with the project.
			if (ip instanceof GhostDirectory) {
				if (((GhostDirectory) ip).getDestinationFolder() == null) {
					continue;
				}
				// Children of a merged ghost directory move into the current installer's matching
				// directory, which is added when the lookup finds none.
				FileAction myEquivalentGD = GhostDirectory.getCorrespondingGhostDirectory(installer, (GhostDirectory) ip);
				if (myEquivalentGD == null) {
					myEquivalentGD = GhostDirectory.addCorrespondingGhostDirectory(installer, (GhostDirectory) ip);
				}
				Vector vctVisualKidsOfMergeComponent = ip.getVisualChildrenVector();
				if (vctVisualKidsOfMergeComponent != null) {
					// Ends because removeVisualChild takes each child out of this vector before it
					// is moved into the matching directory.
					while (vctVisualKidsOfMergeComponent.size() > 0) {
						InstallPiece ipChild = (InstallPiece) vctVisualKidsOfMergeComponent.firstElement();
						ip.removeVisualChild(ipChild);
						myEquivalentGD.addVisualChild(ipChild);
						DesignerUtil.recursivelySetProject(ipChild, installer, project);
					}
				}
			} else if (ip instanceof InstallSet) {
				// Install sets of the merged project are not carried over and are not tagged.
				InstallSet is = (InstallSet) ip;
				is = null;
				continue;
			} else if (ip instanceof InstallBundle) {
				String originalName = ((InstallBundle) ip).getBundleName();
				((InstallBundle) ip).setBundleName(originalName);
				// A merged bundle becomes a direct child of the installer on a root merge, or a
				// child of the new grouping bundle otherwise; either way it joins every current
				// install set.
				if (rootMerge) {
					installer.addVisualChild(ip);
					ip.setVisualParent(installer);
				} else {
					ib.addVisualChild(ip);
				}
				addToInstallSets(ip);
			} else if (ip instanceof Billboard) {
				// Billboards are not merged: each is detached from its visual parent and from each
				// install parent, walking backwards so indices stay valid if removals shrink the
				// vector.
				Billboard bb = (Billboard)ip;
				bb.getVisualParent().removeVisualChild(bb);
				Vector billboardParents = ip.getInstallParentsVector();
				for (int i = billboardParents.size() - 1; i >= 0; i--) {
					InstallPiece eachParent = (InstallPiece)billboardParents.elementAt(i);
					eachParent.removeInstallChild(ip);
				}				
				continue;
			} else if (ip instanceof InstallComponent) {
				// A merged special uninstall component hands its install children to the current
				// installer's one and is removed, if the current installer has one. Any other
				// component is renamed with an "I- " prefix, so "Docs" becomes "I- Docs", and
				// placed under the installer.
				InstallPiece uninstallCemetery = DesignerUtil.getSpecialUninstallComponent(installer);
				if (uninstallCemetery != null && DesignerUtil.isSpecialIAUninstallComponent(ip)) {
					Enumeration icChildren = ip.getInstallChildren();
					while(icChildren != null && icChildren.hasMoreElements()) {
						uninstallCemetery.addInstallChildAndItsVisualChildren((InstallPiece)icChildren.nextElement());				
					}
					ip.removeFromTrees();
				} else {
					((InstallComponent) ip).setComponentName(new StringBuffer().append("I- ").append(((InstallComponent) ip).getComponentName()).toString());
					installer.addVisualChild(ip);
					ip.setVisualParent(installer);
				}
			}
			// Every piece that reaches this point, along with its descendants, is tagged with the
			// merged project.
			DesignerUtil.recursivelySetProject(ip, installer, project);
		}
		// Runs after the loop, so ghost directories added while moving pieces can be matched by
		// the classpath lookup.
		mergeClasspath(installer, merge);
	}
	
	/** Adds the piece to each of this installer's install sets: a blank project has no default set. */
	private void addToInstallSets(InstallPiece piece) {
		Enumeration sets = installer.getInstallSetsUnfiltered();
		while (sets.hasMoreElements()) {
			((InstallSet) sets.nextElement()).addInstallChild(piece);
		}
	}
	
	/**
	 * Appends each merged pre-install action, in order, after the current ones, tagging each with
	 * the project. The current vector is extended in place and then set back.
	 */
	private void mergePreInstallActions(Installer merge, Project project) {
		Enumeration mergeList = merge.getPreInstallActions().elements();
		Vector tmp = installer.getPreInstallActions();
		while (mergeList.hasMoreElements()) {
			InstallPiece obj = (InstallPiece) mergeList.nextElement();
			DesignerUtil.recursivelySetProject(obj, installer, project);
			tmp.addElement(obj);
		}
		installer.setPreInstallActions(tmp);
	}
	
	/**
	 * Same as the pre-install merge, applied to post-install actions.
	 */
	private void mergePostInstallActions(Installer merge, Project project) {
		Enumeration mergeList = merge.getPostInstallActions().elements();
		Vector tmp = installer.getPostInstallActions();
		while (mergeList.hasMoreElements()) {
			InstallPiece obj = (InstallPiece) mergeList.nextElement();
			DesignerUtil.recursivelySetProject(obj, installer, project);
			tmp.addElement(obj);
		}
		installer.setPostInstallActions(tmp);
	}
					
}
