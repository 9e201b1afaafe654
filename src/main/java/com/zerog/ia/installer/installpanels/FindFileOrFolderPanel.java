/*
 * Runs a file or folder search as a wizard panel and lets the user pick from what it finds, or
 * browse for one instead. On the first show it builds a card panel, then starts a background
 * thread that runs the find action's installSelf; addResult and setPathText fill the live list and
 * path label, and showResults switches to a results card. Three cards alternate: the live search
 * list, the results list, and an embedded choose-file or choose-folder panel built by
 * startChoosing. The flags searching, choosingMode and showingResults record which card is active.
 * validateSelection turns the active card's selection into the action's result, while
 * captureSelection and later calls to show decide whether to redisplay results or rerun the
 * search.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.ChooseFile;
import com.zerog.ia.installer.actions.ChooseFolder;
import com.zerog.ia.installer.actions.FindFileOrFolder;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.priv.AllVolumesMF;
import com.zerog.ia.installer.util.magicfolders.priv.ClassPathStringMF;
import com.zerog.ia.installer.util.magicfolders.priv.PathStringMF;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.SwingUtilities;

import unnamed.ZeroGButton;
import unnamed.ZeroGCardPanel;
import unnamed.ZeroGColors;
import unnamed.ZeroGComponent;
import unnamed.ZeroGComponentFactory;
import unnamed.ZeroGFileUtil;
import unnamed.ZeroGFiller;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGLabel;
import unnamed.ZeroGList;
import unnamed.ZeroGMultiLineLabel;
import unnamed.ZeroGSpacerFactory;
import unnamed.ZeroGStrings;
import unnamed.ZeroGToolkit;
import unnamed.ZeroGVariableManager;

public class FindFileOrFolderPanel extends ZGInstallPanelProxy
{
    /**
     * The action whose settings (find type, pattern, prompt, multi-result and zero-result modes,
     * return type) drive the layout, and which receives the final result through setResult.
     */
    public FindFileOrFolder findAction = null;
    /**
     * Shared variable manager that expands $name$ references in the search path and in the
     * chooser's result variables.
     */
    private static ZeroGVariableManager substitutor = ZeroGVariableManager.getInstance();
    private Component filler = (Component)ZeroGSpacerFactory.createSpacer(0);
    private CustomCodePanelProxy customPanel = null;
    private ZeroGGridBagPanel topPanel = new ZeroGGridBagPanel();
    private ZeroGGridBagPanel searchPanel = new ZeroGGridBagPanel();
    private String searchingCardName = "searchingCard";
    private ZeroGGridBagPanel resultsPanel = new ZeroGGridBagPanel();
    private ZeroGGridBagPanel resultsHeaderPanel = new ZeroGGridBagPanel();
    private String resultsCardName = "anyResultCard";
    private ChooseFile chooseFileAction = null;
    private ChooseFileInstallPanel chooseFilePanel = null;
    private ChooseFolder chooseFolderAction = null;
    private ChooseFolderInstallPanel chooseFolderPanel = null;
    /**
     * Card key of the embedded chooser; startChoosing uses "ChooseFilePanel" for both the file
     * chooser and the folder chooser.
     */
    private String currentCardName = "";
    private String searchPath;
    private String filenamePattern;
    /**
     * Same limit as the literal 45 used by setPathText.
     */
    private final int maxPromptLength = 45;
    private ZeroGLabel searchPathLabel;
    /**
     * Set at the end of the first show; later shows refresh the panel instead of rebuilding it and
     * restarting the search.
     */
    private boolean initialized = false;
    private boolean searchCancelled = false;
    /**
     * Set once validateSelection stores a list result; later shows use it to redisplay results or
     * to return false.
     */
    private boolean resultChosen = false;
    /**
     * Set by captureSelection when the user leaves mid-search while the list is not selectable;
     * the next show then reruns the search.
     */
    private boolean rerunRequested = false;
    /**
     * resetSearch, startChoosing and showResults each set exactly one of choosingMode, searching
     * and showingResults to true, so together they name the visible card.
     */
    private boolean choosingMode = false;
    private boolean searching = false;
    private boolean showingResults = false;
    /**
     * Selection kept across leaving and returning, so showResults can reselect it; restartSearch
     * clears it.
     */
    private String lastSelection = null;
    public ZeroGMultiLineLabel filesBeingAddedLabel;
    public ZeroGMultiLineLabel foundListedLabel;
    /**
     * Half the priority of the thread calling show, clamped to 1..10, so the search thread runs
     * below it.
     */
    private int threadPriority;
    /**
     * A Thread can be started only once, so restartSearch replaces this with a fresh thread for
     * each rerun.
     */
    private Thread searchThread = new Thread() {

        public void run() {
            try {
                FindFileOrFolderPanel.this.findAction.installSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private final ZeroGLabel pathLabel;
    public ZeroGList foundList;
    public ZeroGList searchList;
    public AddToListHelper addToListHelper;
    public String lastPath;
    public ZeroGCardPanel cardPanel;
    public boolean searchUiBuilt;
    /**
     * Index 0 is the choose label and index 1 the repeat-search label; English installs use a
     * literal for the second.
     */
    private static final String searchButtonLabels[] = {
        ZeroGStrings.getString("FindFileOrFolderPanel.illChoose"), java.util.Locale.ENGLISH.equals(ExternalPropertyLoader.getInstallerLocale()) ? "Repeat Search" : ZeroGStrings.getString("ChooseJavaVMActionPanel.searchStr")
    };
    private boolean resultUiBuilt;

    /**
     * The cast accepts only a FindFileOrFolder action and fails on any other type; the search path
     * and pattern are cached here for the results labels.
     */
    public FindFileOrFolderPanel(InstallPanelAction action)
    {
        super(action);
        pathLabel = ZeroGComponentFactory.createLabel("");
        foundList = ZeroGComponentFactory.createList();
        searchList = ZeroGComponentFactory.createList();
        addToListHelper = new AddToListHelper(searchList);
        lastPath = "";
        cardPanel = new ZeroGCardPanel();
        searchUiBuilt = false;
        resultUiBuilt = false;
        findAction = (FindFileOrFolder)action;
        searchPath = findAction.getSearchPathString();
        filenamePattern = findAction.getFilenamePattern();
    }

    public boolean show(CustomCodePanelProxy proxy)
    {
        // Example: a thread at priority 5 gives 5 / 2 = 2; at priority 1 the quotient 0 is raised
        // to 1.
        threadPriority = Thread.currentThread().getPriority();
        threadPriority /= 2;
        if(threadPriority < 1)
            threadPriority = 1;
        else
        if(threadPriority > 10)
            threadPriority = 10;
        // First display: build both cards, show the searching card, then start the search thread.
        if(!initialized)
        {
            customPanel = proxy;
            buildSearchingUI();
            cardPanel.add(searchingCardName, searchPanel);
            cardPanel.add(resultsCardName, resultsPanel);
            super.panel.addConstrained(cardPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
            resetSearch();
            try
            {
                // Short pause before the search thread starts; any interruption is ignored.
                Thread.sleep(100L);
            }
            catch(Exception exception) { }
            if(searchThread == null)
            {
                System.err.println("FindFileOrFolderPanel: searchThread was null: not showing...");
                return false;
            }
            searchThread.setPriority(threadPriority);
            searchThread.start();
        } else
        {
            // Later displays: re-read the prompt into both labels and re-show any embedded chooser
            // with the new proxy.
            String prompt = findAction.getAskPrompt();
            if(filesBeingAddedLabel != null)
                filesBeingAddedLabel.updateText((new StringBuffer()).append(prompt).append("\n").append(findAction.getFindType() != 0 ? ((String) (getLocalizedString("FindFileOrFolderPanel.foldersBeingAdded"))) : getLocalizedString("FindFileOrFolderPanel.filesBeingAdded")).toString());
            if(foundListedLabel != null)
                foundListedLabel.updateText((new StringBuffer()).append(findAction.getAskPrompt()).append("\n").append(findAction.getFindType() != 0 ? ((String) (getLocalizedString("FindFileOrFolderPanel.foldersFoundListed"))) : getLocalizedString("FindFileOrFolderPanel.filesFoundListed")).toString());
            if(chooseFolderAction != null)
            {
                chooseFolderAction.setPrompt(prompt);
                chooseFolderPanel.show(proxy);
            }
            if(chooseFileAction != null)
            {
                chooseFileAction.setPrompt(prompt);
                chooseFilePanel.show(proxy);
            }
            // Outside chooser mode the flags decide: with onMultiResult 0 and a chosen result, the
            // results card is rebuilt from the live list's items; a pending rerun restarts the
            // search; any other chosen result makes show return false.
            if(!choosingMode)
            {
                if(findAction.getOnMultiResult() == 0 && resultChosen && searchList != null)
                    showResults(null, searchList.getItems());
                else
                if(rerunRequested)
                    restartSearch();
                else
                if(resultChosen && searchList != null)
                    return false;
            }
        }
        initialized = true;
        return true;
    }

    /**
     * Only ever disables Next when the active list has no selection; enabling is left to the
     * lists' item listeners and to startChoosing.
     */
    public void updateNextButton()
    {
        if((showingResults && foundList.getSelectedIndex() == -1) || (searching && searchList.getSelectedIndex() == -1))
            AAMgr.getInstance().setNextButtonEnabled(false);
    }

    /**
     * Builds the "searching for files/folders <pattern>" header once, on the first show, since
     * topPanel keeps what is added to it.
     */
    private void buildSearchingUI()
    {
        ZeroGComponent gx = ZeroGComponentFactory.createLabel(findAction.getFindType() == 0 ? getLocalizedString("FindFileOrFolderPanel.searchingForFiles") : getLocalizedString("FindFileOrFolderPanel.searchingForFolders"));
        ZeroGLabel ghe = ZeroGComponentFactory.createLabel(findAction.getFilenamePattern());
        gx.setFont(ZeroGFonts.labelFont);
        topPanel.addConstrained((Component)gx, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        topPanel.addConstrained((Component)ghe, 1, 0, 0, 1, 2, new Insets(0, 3, 0, 0), 17, 1.0D, 0.0D);
    }

    /**
     * Returns the panel to the searching state: empty live list, search title, searching card, and
     * Next disabled until a row is picked.
     */
    public void resetSearch()
    {
        buildSearchUI();
        findAction.setTitle(ZeroGStrings.getString("FindFileOrFolderPanel.searchTitle"));
        if(super.panel.isVisible())
            AAMgr.getInstance().getAAFrame().updateTitle(findAction.getTitle());
        searchPanel.invalidate();
        cardPanel.showCard(searchingCardName);
        resultChosen = false;
        choosingMode = false;
        searching = true;
        showingResults = false;
        AAMgr.getInstance().setNextButtonEnabled(false);
    }

    /**
     * Clears the live list and the pending queue on every call, but lays out the controls only
     * once, guarded by searchUiBuilt.
     */
    private void buildSearchUI()
    {
        searchList.removeAllItems();
        addToListHelper.reset();
        if(foundList != null)
            foundList.selectIndex(-1);
        if(!searchUiBuilt)
        {
            searchUiBuilt = true;
            ZeroGButton choice = ZeroGComponentFactory.createButton(searchButtonLabels[0], searchButtonLabels);
            choice.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event)
                {
                    startChoosing();
                }
            });
            searchList.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent event)
                {
                    if(searchList.getSelectedIndex() == -1)
                        AAMgr.getInstance().setNextButtonEnabled(false);
                    else
                        AAMgr.getInstance().setNextButtonEnabled(true);
                }
            });
            ZeroGComponent lookingIn = ZeroGComponentFactory.createLabel(getLocalizedString("FindFileOrFolderPanel.lookingIn"));
            lookingIn.setFont(ZeroGFonts.labelFont);
            // flag: onMultiResult 0 makes the live list selectable during the search; flag1:
            // allowsUserOverride adds the choose button.
            boolean flag = findAction.getOnMultiResult() == 0;
            boolean flag1 = findAction.getAllowsUserOverride();
            // A list that cannot be selected is greyed out, and the panel shows the wait cursor
            // (predefined cursor 3) while the search runs.
            if(!flag)
            {
                searchList.setEnabled(false);
                searchList.setBackground(Color.white);
                searchList.setForeground(ZeroGColors.getDisabledTextColor());
                ((Component)super.panel).setCursor(Cursor.getPredefinedCursor(3));
            }
            filesBeingAddedLabel = new ZeroGMultiLineLabel((new StringBuffer()).append(findAction.getAskPrompt()).append("\n").append(findAction.getFindType() != 0 ? ((String) (getLocalizedString("FindFileOrFolderPanel.foldersBeingAdded"))) : getLocalizedString("FindFileOrFolderPanel.filesBeingAdded")).toString());
            filesBeingAddedLabel.setStyle(1);
            filesBeingAddedLabel.setFont(ZeroGFonts.labelFont);
            // i is the grid row; with a selectable list the order is prompt, list, header,
            // "looking in" path, otherwise header, path, list.
            int i = 0;
            if(flag)
                searchPanel.addConstrained(filesBeingAddedLabel, 0, i, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
            else
            {
                searchPanel.addConstrained(topPanel, 0, i, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
                i++;
                searchPanel.addConstrained((Component)lookingIn, 0, i, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
                searchPanel.addConstrained((Component)pathLabel, 1, i, 0, 1, 2, new Insets(0, 3, 0, 0), 17, 1.0D, 0.0D);
            }
            i++;
            searchPanel.addConstrained((Component)searchList, 0, i, 0, 1, 1, new Insets(0, 0, 0, 0), 17, 1.0D, 1.0D);
            if(flag)
            {
                i++;
                searchPanel.addConstrained(topPanel, 0, i, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
                i++;
                searchPanel.addConstrained((Component)lookingIn, 0, i, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
                searchPanel.addConstrained((Component)pathLabel, 1, i, 0, 1, 2, new Insets(0, 3, 0, 0), 17, 1.0D, 0.0D);
            }
            i++;
            // The last row holds either the choose button or a filler that takes the remaining
            // space.
            if(flag1)
                searchPanel.addConstrained((Component)choice, 0, i, 0, 0, 0, new Insets(5, 0, 0, 0), 13, 1.0D, 0.0D);
            else
                searchPanel.addConstrained(new ZeroGFiller(), 0, i, 0, 0, 0, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
        }
    }

    /**
     * Paths are normalized before display in both branches; if queueing fails, the entry is added
     * directly on the calling thread.
     */
    public void addResult(String s)
    {
        // In toolkit mode 2 the list is updated on the event dispatch thread
        if(ZeroGToolkit.getToolkitType() == 2)
            try
            {
                addToListHelper.enqueue(ZeroGFileUtil.normalizePath(s));
                SwingUtilities.invokeLater(addToListHelper);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                searchList.addEntry(ZeroGFileUtil.normalizePath(s));
            }
        else
            searchList.addEntry(ZeroGFileUtil.normalizePath(s));
    }

    /**
     * Example: a 55-character path gives j = (55 - 45) / 2 = 5, keeping characters 0..21 and
     * 32..54 around "...", 48 characters in all.
     */
    public void setPathText(String s)
    {
        // Shorten long paths by replacing their middle with "..."
        if(s.length() > 45)
        {
            int i = s.length();
            int j = (i - 45) / 2;
            s = (new StringBuffer()).append(s.substring(0, i / 2 - j)).append("...").append(s.substring(i / 2 + j)).toString();
        }
        pathLabel.setText(s);
    }

    /**
     * Switches to the chooser card: restores the default cursor, stops the search with
     * setSearchActive(false), and builds a new chooser on every call.
     */
    public void startChoosing()
    {
        ((Component)super.panel).setCursor(Cursor.getPredefinedCursor(0));
        findAction.setSearchActive(false);
        findAction.setTitle(ZeroGStrings.getString("ChooseFile.chooseStr"));
        if(super.panel.isVisible())
            AAMgr.getInstance().getAAFrame().updateTitle(findAction.getTitle());
        String pathTail = findAction.getPathTail();
        // Strips one pair of surrounding double quotes so they don't end up inside the default
        // path.
        if(pathTail.startsWith("\"") && pathTail.endsWith("\""))
            pathTail = pathTail.substring(1, pathTail.length() - 1);
        // Two-line extra text for the chooser: "searching for ... <pattern>", then the
        // make-a-selection hint.
        String newRestString = (new StringBuffer()).append(findAction.getFindType() != 0 ? ((String) (getLocalizedString("FindFileOrFolderPanel.searchingForFolders"))) : getLocalizedString("FindFileOrFolderPanel.searchingForFiles")).append(" ").append(findAction.getFilenamePattern()).append("\n").append(getLocalizedString("FindFileOrFolderPanel.makeSelection")).toString();
        if(findAction.getFindType() == 0)
        {
            MagicFolder magicFolder = findAction.getMagicFolder();
            // These magic folder kinds, and any folder with an empty path, are replaced by
            // MagicFolder.get(157) as the chooser's base folder.
            if(magicFolder instanceof AllVolumesMF ||
               magicFolder instanceof PathStringMF ||
               magicFolder instanceof ClassPathStringMF ||
               magicFolder.getPath().equals(""))
                magicFolder = MagicFolder.get(157);
            chooseFileAction = new ChooseFile();
            chooseFilePanel = new ChooseFileInstallPanel(chooseFileAction);
            currentCardName = "ChooseFilePanel";
            cardPanel.add((Component)chooseFilePanel.getPanel(), currentCardName);
            chooseFileAction.setInstaller(findAction.getInstaller());
            // Default path is base folder + separator + tail + separator + pattern.
            chooseFileAction.setDefaultPath((new StringBuffer()).append(magicFolder.getPath()).append(ZeroGFileUtil.fileSeparator).append(pathTail).append(ZeroGFileUtil.fileSeparator).append(findAction.getFilenamePattern()).toString());
            chooseFileAction.setPrompt(findAction.getAskPrompt());
            // The chooser stores its pick in these named variables; validateSelection reads them
            // back as $name$ to build the result.
            chooseFileAction.setSelectedFile("CFFILEFILE_JYG102769");
            chooseFileAction.setParentFolder("CFILEFOLDER_JYG102769");
            chooseFileAction.setAdditionalText(newRestString);
            chooseFilePanel.show(customPanel);
            chooseFilePanel.getPanel().invalidate();
            cardPanel.showCard(currentCardName);
            chooseFilePanel.updateNextButton();
        } else
        if(findAction.getFindType() == 1)
        {
            chooseFolderAction = new ChooseFolder();
            chooseFolderPanel = new ChooseFolderInstallPanel(chooseFolderAction);
            currentCardName = "ChooseFilePanel";
            cardPanel.add((Component)chooseFolderPanel.getPanel(), currentCardName);
            chooseFolderAction.setInstaller(findAction.getInstaller());
            // The folder default starts from the raw search path string, not from a magic folder.
            chooseFolderAction.setDefaultFolderPath((new StringBuffer()).append(findAction.getSearchPathString()).append(ZeroGFileUtil.fileSeparator).append(findAction.getFilenamePattern()).toString());
            chooseFolderAction.setPrompt(findAction.getAskPrompt());
            chooseFolderAction.setSelectedFolder("CFOLDERFOLDER_JYG102769");
            chooseFolderAction.setAdditionalText(newRestString);
            chooseFolderPanel.show(customPanel);
            chooseFolderPanel.getPanel().invalidate();
            cardPanel.showCard(currentCardName);
            chooseFolderPanel.updateNextButton();
        }
        // Next is enabled at once; the chooser's validateSelection later decides whether the pick
        // is accepted.
        choosingMode = true;
        searching = false;
        showingResults = false;
        AAMgr.getInstance().setNextButtonEnabled(true);
    }

    /**
     * Restores the default cursor, refills and shows the results card, and reselects lastSelection
     * when one is saved.
     */
    public void showResults(Enumeration enumeration, Object aobj[])
    {
        ((Component)super.panel).setCursor(Cursor.getPredefinedCursor(0));
        buildResultsUI(enumeration, aobj);
        findAction.setTitle(ZeroGStrings.getString("ChooseFile.chooseStr"));
        if(super.panel.isVisible())
            AAMgr.getInstance().getAAFrame().updateTitle(findAction.getTitle());
        if(lastSelection != null && foundList != null)
            foundList.selectItem(lastSelection);
        resultsPanel.invalidate();
        cardPanel.showCard(resultsCardName);
        choosingMode = false;
        searching = false;
        showingResults = true;
    }

    /**
     * Entries come from the enumeration first, then from the array, and either may be null. The
     * list is refilled on every call, but the controls are built only once, guarded by
     * resultUiBuilt.
     */
    private void buildResultsUI(Enumeration enumeration, Object aobj[])
    {
        foundList.removeAllItems();
        Object obj = null;
        while(enumeration != null && enumeration.hasMoreElements())
        {
            String s = (String)enumeration.nextElement();
            foundList.addEntry(ZeroGFileUtil.normalizePath(s));
        }

        for(int j = 0; aobj != null && j < aobj.length; j++)
        {
            String s1 = (String)aobj[j];
            foundList.addEntry(ZeroGFileUtil.normalizePath(s1));
        }

        if(!resultUiBuilt)
        {
            resultUiBuilt = true;
            ZeroGButton choice = ZeroGComponentFactory.createButton(searchButtonLabels[0], searchButtonLabels);
            choice.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event)
                {
                    startChoosing();
                }
            });
            ZeroGButton choice1 = ZeroGComponentFactory.createButton(searchButtonLabels[1], searchButtonLabels);
            choice1.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event)
                {
                    // Repeat search goes through the static restart helper, which calls
                    // restartSearch.
                    FindFileOrFolderPanel.restart(FindFileOrFolderPanel.this);
                }
            });
            foundList.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent event)
                {
                    if(foundList.getSelectedIndex() == -1)
                        AAMgr.getInstance().setNextButtonEnabled(false);
                    else
                        AAMgr.getInstance().setNextButtonEnabled(true);
                }
            });
            ZeroGComponent foundIn = ZeroGComponentFactory.createLabel(getLocalizedString("FindFileOrFolderPanel.foundIn"));
            searchPathLabel = ZeroGComponentFactory.createLabel(substitutor.substitute(searchPath));
            foundListedLabel = new ZeroGMultiLineLabel((new StringBuffer()).append(findAction.getAskPrompt()).append("\n").append(findAction.getFindType() != 0 ? ((String) (getLocalizedString("FindFileOrFolderPanel.foldersFoundListed"))) : getLocalizedString("FindFileOrFolderPanel.filesFoundListed")).toString());
            foundListedLabel.setStyle(1);
            foundListedLabel.setFont(ZeroGFonts.labelFont);
            foundIn.setFont(ZeroGFonts.labelFont);
            buildResultsHeader();
            boolean flag = findAction.getAllowsUserOverride();
            int i = 0;
            resultsPanel.addConstrained(foundListedLabel, 0, i, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
            i++;
            resultsPanel.addConstrained((Component)foundList, 0, i, 0, 1, 1, new Insets(0, 0, 0, 0), 17, 1.0D, 1.0D);
            i++;
            resultsPanel.addConstrained(resultsHeaderPanel, 0, i, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
            i++;
            resultsPanel.addConstrained((Component)foundIn, 0, i, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
            resultsPanel.addConstrained((Component)searchPathLabel, 1, i, 0, 1, 2, new Insets(0, 3, 0, 0), 17, 0.0D, 0.0D);
            i++;
            ZeroGGridBagPanel gepanel = new ZeroGGridBagPanel();
            // With user override the row holds repeat search on the left and choose on the right;
            // otherwise it holds repeat search alone.
            if(flag)
            {
                gepanel.addConstrained((Component)choice1, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
                gepanel.addConstrained((Component)choice, 1, 0, 0, 0, 0, new Insets(0, 0, 0, 0), 13, 1.0D, 0.0D);
            } else
            {
                gepanel.addConstrained((Component)choice1, 0, 0, 0, 0, 0, new Insets(0, 0, 0, 0), 13, 1.0D, 0.0D);
            }
            resultsPanel.addConstrained(gepanel, 0, i, 0, 0, 2, new Insets(5, 0, 0, 0), 17, 1.0D, 0.0D);
        }
    }

    /**
     * Clears the rerun request and lastSelection, resets the search card, reactivates the action's
     * search, and starts a new thread at the saved priority.
     */
    private void restartSearch()
    {
        rerunRequested = false;
        searchThread = new Thread() {

            public void run()
            {
                try
                {
                    FindFileOrFolderPanel.this.findAction.installSelf();
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }

        };
        if(searchThread != null)
        {
            lastSelection = null;
            resetSearch();
            findAction.setSearchActive(true);
            searchThread.setPriority(threadPriority);
            searchThread.start();
        } else
        {
            Thread.dumpStack();
        }
    }

    public static void restart(FindFileOrFolderPanel findfileorfolderpanel)
    {
        findfileorfolderpanel.restartSearch();
    }

    private void buildResultsHeader()
    {
        ZeroGComponent gx = ZeroGComponentFactory.createLabel(findAction.getFindType() == 0 ? getLocalizedString("FindFileOrFolderPanel.foundFiles") : getLocalizedString("FindFileOrFolderPanel.foundFolders"));
        ZeroGLabel ghe = ZeroGComponentFactory.createLabel(findAction.getFilenamePattern());
        gx.setFont(ZeroGFonts.labelFont);
        resultsHeaderPanel.addConstrained((Component)gx, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        resultsHeaderPanel.addConstrained((Component)ghe, 1, 0, 0, 1, 2, new Insets(0, 3, 0, 0), 17, 1.0D, 0.0D);
    }

    /**
     * Called when the user leaves the panel. In a selectable state a non-blank selection is saved
     * for reselection; leaving mid-search with a non-selectable list marks a rerun for the next
     * show. It always restores the cursor and returns true.
     */
    public boolean captureSelection()
    {
        if(showingResults || findAction.getOnMultiResult() == 0)
        {
            String s = getSelectedValue();
            if(s != null && !s.trim().equals(""))
                lastSelection = s;
        } else
        if(searching)
            rerunRequested = true;
        ((Component)super.panel).setCursor(Cursor.getPredefinedCursor(0));
        return true;
    }

    /**
     * The search is stopped first; in chooser mode the embedded panel validates the pick,
     * otherwise the list selection becomes the result.
     */
    public boolean validateSelection()
    {
        findAction.setSearchActive(false);
        if(choosingMode)
        {
            if(findAction.getFindType() == 0)
            {
                if(!chooseFilePanel.validateSelection())
                    return false;
                // File result is the parent-folder variable's value followed by the selected-file
                // variable's value, each expanded from its $name$ form.
                setReturnValue((new StringBuffer()).append(substitutor.substitute((new StringBuffer()).append("$").append(chooseFileAction.getParentFolder()).append("$").toString())).append(substitutor.substitute((new StringBuffer()).append("$").append(chooseFileAction.getSelectedFileVariable()).append("$").toString())).toString());
                ((Component)super.panel).setCursor(Cursor.getPredefinedCursor(0));
                return true;
            }
            if(findAction.getFindType() == 1)
            {
                if(!chooseFolderPanel.validateSelection())
                    return false;
                setReturnValue(substitutor.substitute((new StringBuffer()).append("$").append(chooseFolderAction.getSelectedFolderVariable()).append("$").toString()));
                ((Component)super.panel).setCursor(Cursor.getPredefinedCursor(0));
                return true;
            }
        }
        String theChoice = getSelectedValue();
        // An empty choice is accepted only when onZeroResult is 1; otherwise the user is moved to
        // the chooser and the page stays.
        if(theChoice.length() < 1 && findAction.getOnZeroResult() != 1)
        {
            System.err.println("FindFileOrFolder: okToContinue() trying to end with an empty result!");
            startChoosing();
            return false;
        }
        lastSelection = theChoice;
        resultChosen = true;
        findAction.setResult(customPanel, theChoice);
        ((Component)super.panel).setCursor(Cursor.getPredefinedCursor(0));
        return true;
    }

    /**
     * Return type 1 reduces the path to its parent, e.g. /opt/app/bin/tool becomes /opt/app/bin; a
     * path with no parent is kept as it is.
     */
    private void setReturnValue(String s)
    {
        if(findAction.getReturnType() == 1)
        {
            String s1 = (new File(s)).getParent();
            if(s1 != null && !s1.equals(""))
                s = s1;
        }
        findAction.setResult(customPanel, s);
    }

    /**
     * Order: the live-list selection while searching, then a non-empty results selection, then the
     * action's default result, then whatever was last read, or "". Example: when not searching,
     * with "/a" selected in the live list, nothing in results and an empty default, the method
     * returns "/a".
     */
    public String getSelectedValue()
    {
        String theChoice = null;
        if(searchList.getSelectedEntry() != null)
        {
            theChoice = searchList.getSelectedEntry().toString();
            if(searching && theChoice.length() > 0)
                return theChoice;
        }
        if(foundList.getSelectedEntry() != null)
        {
            theChoice = foundList.getSelectedEntry().toString();
            if(theChoice.length() > 0)
                return theChoice;
        }
        if(findAction.getDefaultResult().length() > 0)
            return findAction.getDefaultResult();
        if(theChoice == null)
            theChoice = "";
        return theChoice;
    }

    public String getTitleProxy()
    {
        return findAction.getTitle();
    }

    // Queues entries so they can be added to the list on the event dispatch thread
    private class AddToListHelper
        implements Runnable
    {

        public ZeroGList list;
        /**
         * Labels waiting for the event thread; index points at the next one run will add, so each
         * invokeLater is paired with one enqueue.
         */
        public Vector pending;
        public int index;

        public void enqueue(String label)
        {
            pending.addElement(label);
        }

        /**
         * Starts a new queue at index zero; buildSearchUI calls it whenever it clears the live
         * list.
         */
        public void reset()
        {
            pending = new Vector();
            index = 0;
        }

        public void run()
        {
            // Adds one entry per run, in the order they were enqueued.
            list.addEntry(pending.elementAt(index++));
        }

        public AddToListHelper(ZeroGList gklist)
        {
            list = gklist;
            reset();
        }
    }


}
