/*
 * Builds a preview of an installer dialog around one panel and keeps it in a static field.
 * showInstallDialog prepares the panel, or substitutes a title-only panel, and wraps it in a
 * fixed-size GridBagPanel. It then creates the dialog through InstallDialogFactory, configures its
 * owner windows and wires every navigation button to hide it. Finally it fills in the icon,
 * background, title, side image and choices, and lays the dialog out. The button listener reaches
 * the dialog through getInstallDialog, so it shares the static field with the builder.
 */
package unnamed;

import com.zerog.ia.api.priv.InstallPanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.TPostActions;
import com.zerog.ia.designer.customizers.TPreActions;
import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class InstallDialogPreview
{

	// ____________________________________________________________________________
	// Constraints
	// ____________________________________________________________________________
	
	private final static GridBagConstraints defaultConstraints = null;
	/**
	 * Holds the last dialog built; each accepted call replaces it, and the button listener reads
	 * it through getInstallDialog.
	 */
	private static InstallDialog dialog = null;

    
    /**
     * Synchronized on the class, so two callers cannot interleave their builds and overwrite the
     * shared dialog halfway. panel may be null, every element of choices must be a String, and
     * initialChoice is passed on unchecked.
     */
    public static synchronized void showInstallDialog(Component invokingComponent, 
                                                      final String title, 
                                                      InstallFrameConfigurator configurator, 
                                                      BaseInstallPanel panel, 
                                                      String imageName, 
                                                      Vector choices, 
                                                      int initialChoice) 
    {
        // While an earlier preview is still visible the call returns at once and changes nothing,
        // so a new preview needs the old one hidden first.
        if (dialog != null && dialog.isVisible())
		{ 
            return;
        }

        Object unused = null;

		if (panel != null)
		{
			// A supplied panel is built with a null proxy and given the shared panel font; the
			// fallback panel below gets neither.
			panel.setupUI(null);
			panel.setFont(InstallerStyle.panelFont);
		}
		else
		{	
			// fall back to an empty panel that only supplies the title
			panel = new InstallPanel()
			{
				// Captures the title so getTitle can return it; a null title later hides the
				// dialog's title area.
				private final String panelTitle = title;
				public boolean setupUI(CustomCodePanelProxy proxy)
				{
					return true;
				}
				
				public String getTitle()
				{
					return panelTitle;
				}
			};
		}
		
        //========================================================
        // setup splash panel 
        //========================================================
        
        GridBagPanel splashPanel = new GridBagPanel() 
        {
            // The preferred size comes from the style constants, not from the panel inside, so
            // every previewed panel gets the same content area.
            public Dimension getPreferredSize() 
            {
                return new Dimension(InstallerStyle.panelWidth, InstallerStyle.panelHeight);
            }
        };
        
        
        splashPanel.addConstrained(panel, 0, 0, 0, 0, 1,
                           new Insets(0, 0, 0, 0), 10, 1, 1);

		//_______________________________________________________________
		// create dialog UI.
		//_______________________________________________________________
		
        dialog = InstallDialogFactory.createInstallDialog(title, configurator);
        
        // Optional second owner window; it stays null unless the customizer found for
        // invokingComponent is one of the two action customizer types tested below.
        Window parent = null;
		TaskCustomizer customizer = TaskCustomizer.a(invokingComponent);
				
        if (customizer instanceof TPreActions)
        {
            parent = ((TPreActions)customizer).aa();
        }
        else if (customizer instanceof TPostActions)
        {
			parent = ((TPostActions)customizer).aa();
        }
		
		// The cast needs the factory's dialog to be a Frame. The invoking component's window and
		// the customizer window, possibly null, are passed together.
		GuiUtil.configureFrame((Frame)dialog, true, new Window[]{GuiUtil.getWindow(invokingComponent), parent});

		//_______________________________________________________________
		// set listeners for the UI.
		//_______________________________________________________________
		
        ActionListener buttonListener = new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                // The dialog is looked up at click time, so this hides whichever dialog is current
                // then.
                InstallDialogPreview.getInstallDialog().setVisible(false);
            }
        };

        // One listener serves Previous, Next and Cancel, so each button only hides the preview and
        // none of them moves between panels.
        dialog.getButtonPanel().getPreviousButton().addActionListener(buttonListener);
        dialog.getButtonPanel().getNextButton().addActionListener(buttonListener);
        dialog.getButtonPanel().getCancelButton().addActionListener(buttonListener);
        
        dialog.setIconImage(GuiUtil.loadFrameImage("com/zerog/ia/installer/images/installIcon.gif", (Frame)dialog));

        dialog.setBackground(InstallerColors.getBackgroundColor());

		// set the title, image and choices of the dialog.
		
		if (panel.getTitle() != null)
		{
			dialog.setPanelTitle(panel.getTitle());
		}
		else
		{
			// A null title hides the title area instead of showing an empty title.
			dialog.setTitleVisible(false);
		}

        if (imageName != null)
        {
            // The image is scaled to 170 by 305. Without a name, the side image is cleared
            // explicitly with a null Image.
            dialog.setSideImage(GuiUtil.loadScaledImage(imageName, (Frame)dialog, 170, 305));
        }
        else
        {
            dialog.setSideImage((Image)null);
        }

        if (choices != null)
        {
            // Builds a new Vector and leaves the caller's unchanged. A non-String element makes
            // the cast below throw ClassCastException.
            Vector tmpChoices = new Vector(choices.size());
            for (int i = 0; i < choices.size(); i++)
            {
                String tmpChoice = (String)choices.elementAt(i);
                String linkChoice = tmpChoice;
                // Only the first placeholder is replaced. On Windows, "Create $SHORTCUT_NAME$s"
                // becomes "Create " + "Shortcut" + "s" = "Create Shortcuts"; on Mac OS or Mac OS X
                // the word is "Alias", and elsewhere it is "Link".
                int pos = linkChoice.indexOf("$SHORTCUT_NAME$");
                if (pos != -1)
                {
                    String AorL = linkChoice.substring(0,pos);
		            if (OSInfo.isWindows)
			        {
			        	AorL += "Shortcut";
			        }
			        else
			        {
                        AorL += (OSInfo.isMacOS || OSInfo.isMacOSX) ? "Alias" : "Link";
			        }
    		        linkChoice = AorL + tmpChoice.substring(pos + "$SHORTCUT_NAME$".length());
                }
                // Escaped Unicode is converted after the substitution, so a placeholder written in
                // escaped form would not be matched.
                tmpChoices.addElement(com.zerog.common.java.lang.StringUtil.convertFromEscapedUnicode(linkChoice));
            }
            dialog.setChoices(tmpChoices);
            // The initial selection is applied only when choices were given.
            dialog.setSelectedChoice(initialChoice);
        }
		
        if (splashPanel != null)
        {
        	// The dialog's content is the fixed-size wrapper, not the bare panel.
        	dialog.setContentPanel(splashPanel);
        }

        // once all data is set, we re-layout the frame.
        panel.invalidate();
        // Runs last so the title, image, choices and content set above all count in the layout.
        dialog.relayout();
    }

	/**
	 * Returns null before the first accepted call.
	 */
	public static InstallDialog getInstallDialog()
	{
		return dialog;
	}
}
