package com.zerog.ia.installer.actions;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.installpanels.FindFileOrFolderPanel;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.priv.AllVolumesMF;
import com.zerog.ia.installer.util.magicfolders.priv.ClassPathStringMF;
import com.zerog.ia.installer.util.magicfolders.priv.PathStringMF;

import unnamed.InstallerModeController;
import unnamed.LocaleStrings;
import unnamed.PlatformUtil;
import unnamed.ZeroGFileSearcher;
import unnamed.ZeroGSearchEvent;
import unnamed.ZeroGSearchListener;

/**
 * A panel step that searches for files or folders whose names match a pattern (a wildcard
 * pattern with * and ?, or a regular expression), starting in a magic folder plus a path tail,
 * and puts the result into a variable: the path found, or its parent folder (returnType 1).
 * <p>
 * findType: 0 files, 1 folders. onMultiResult: 0 the user picks one of the matches, 1 the first
 * match, 2 all matches (joined with the path separator). onZeroResult: 0 the user chooses a file
 * or folder by hand, 1 an empty result. With allowsUserOverride the user may stop the search and
 * choose by hand. The magic folder may stand for several folders at once (all volumes, the search
 * path, the class path): its path then holds them joined with the path separator.
 * <p>
 * In the window the panel runs installSelf on a thread of its own and is told each folder looked
 * in and each match; without a window the search runs as the step and its result is set at once.
 */
public class FindFileOrFolder extends InstallPanelAction {

    public static final String ACTION_KIND = "FindFileOrFolder";
    public static final String visualName = LocaleStrings.get("Designer.Action.FindFileOrFolder.visualName");

    /** The action palette shows it by its visual name, with the panel icon. */
    static {
        unnamed.ActionRegistry.register(FindFileOrFolder.class, visualName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }
    public static final String PATTERN_PLACEHOLDER = LocaleStrings.get("Designer.Customizer.AFindFileOrFolder.noPatternSpecified");

    private static final MagicFolder allVolumes = new AllVolumesMF();
    private static final MagicFolder pathString = new PathStringMF();
    private static final MagicFolder classPathString = new ClassPathStringMF();

    private int findType = 0;
    private int returnType = 0;
    private int onMultiResult = 0;
    private int onZeroResult = 0;
    private String filenamePattern = "";
    private boolean isMatchTypeRegExpression = false;
    private String pathTail = "";
    private String askPrompt = LocaleStrings.get("FindFileOrFolder.askPrompt");
    private String variableName = "";
    private boolean useRecursion = true;
    private boolean allowRemoteDisk = false;
    private boolean allowsUserOverride = true;
    private MagicFolder magicFolder = MagicFolder.get(157);

    private transient boolean searchActive = true;
    private transient Vector results = new Vector();
    private transient String defaultResult = "";

    public FindFileOrFolder() {
        setStepTitle(LocaleStrings.get("FindFileOrFolder.stepTitle"));
    }

    public static String[] getSerializableProperties() {
        return new String[]{"stepTitle", "findType", "returnType", "onMultiResult", "onZeroResult",
            "filenamePattern", "isMatchTypeRegExpression", "pathTail", "askPrompt", "variableName",
            "useRecursion", "allowRemoteDisk", "allowsUserOverride", "magicFolder", "labelOption",
            "labelIndex", "imageOption", "imagePath", "imageName"};
    }

    public String getInstallPanelClassName() {
        return "com.zerog.ia.installer.installpanels.FindFileOrFolderPanel";
    }

    public String getVisualNameSelf() {
        return titledVisualName(visualName, getStepTitle());
    }

    public void setTitle(String title) {
        setStepTitle(title);
    }

    /** The folders the search may start in besides the installer's magic folders. */
    public MagicFolder getPrimarySpecialFolder() {
        return allVolumes;
    }

    public MagicFolder getSecondarySpecialFolder() {
        return pathString;
    }

    public MagicFolder getTertiarySpecialFolder() {
        return classPathString;
    }

    /**
     * Where the search looks: the magic folder's path with the path tail below it; for a folder
     * standing for several, each of them with the tail, joined with the path separator.
     */
    public String getSearchPathString() {
        String tail = VariableManager.getInstance().substitute(pathTail == null ? "" : pathTail).trim();
        if (tail.startsWith("\"") && tail.endsWith("\"") && tail.length() > 1) {
            tail = tail.substring(1, tail.length() - 1);
        }
        String base = magicFolder == null ? "" : magicFolder.getPath();
        StringBuffer search = new StringBuffer();
        StringTokenizer folders = new StringTokenizer(base, File.pathSeparator);
        while (folders.hasMoreTokens()) {
            String folder = folders.nextToken();
            if (tail.length() > 0) {
                folder = folder.endsWith(File.separator) ? folder + tail : folder + File.separator + tail;
            }
            if (search.length() > 0) {
                search.append(File.pathSeparator);
            }
            search.append(folder);
        }
        return search.toString();
    }

    /** Stops a running search (false) or lets the next one run (true). */
    public void setSearchActive(boolean active) {
        searchActive = active;
    }

    /** The result the search settles on without the user: per onMultiResult, "" when none. */
    public String getDefaultResult() {
        return defaultResult == null ? "" : defaultResult;
    }

    /** Puts the result into the results variable. */
    public void setResult(CustomCodePanelProxy proxy, String result) {
        if (variableName == null || variableName.trim().length() == 0) {
            return;
        }
        if (proxy != null) {
            proxy.setVariable(variableName.trim(), result);
        } else {
            VariableManager.getInstance().setVariable(variableName.trim(), result);
        }
    }

    /**
     * Runs the search. In the window the panel is told of its progress and shows the matches;
     * otherwise the result is set as onMultiResult and onZeroResult say.
     */
    public com.zerog.ia.installer.IAStatus installSelf() throws Exception {
        searchActive = true;
        results = new Vector();
        defaultResult = "";
        FindFileOrFolderPanel panel = null;
        if (InstallerModeController.getDisplayMode() != 0 && getPanel() instanceof FindFileOrFolderPanel) {
            panel = (FindFileOrFolderPanel) getPanel();
        }
        Pattern matcher = compilePattern();
        StringTokenizer folders = new StringTokenizer(getSearchPathString(), File.pathSeparator);
        while (searchActive && folders.hasMoreTokens()) {
            search(new File(folders.nextToken()), matcher, panel);
        }
        if (!searchActive) {
            // the user stopped the search to choose by hand
            return null;
        }
        if (results.size() > 0) {
            if (onMultiResult == 2) {
                StringBuffer all = new StringBuffer();
                for (int i = 0; i < results.size(); i++) {
                    if (i > 0) {
                        all.append(File.pathSeparator);
                    }
                    all.append((String) results.elementAt(i));
                }
                defaultResult = all.toString();
            } else if (onMultiResult == 1) {
                defaultResult = (String) results.elementAt(0);
            }
        }
        if (panel == null) {
            setResult(null, defaultResult.length() > 0 || results.size() == 0 ? defaultResult : (String) results.elementAt(0));
            return null;
        }
        final FindFileOrFolderPanel view = panel;
        final Vector found = results;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (!searchActive) {
                    return;
                }
                if (found.size() == 0 && onZeroResult == 0) {
                    view.startChoosing();
                } else {
                    view.showResults(found.elements(), null);
                    // a result the user need not pick lets the install go on at once
                    AAMgr.getInstance().setNextButtonEnabled(onMultiResult != 0 || found.size() == 0);
                }
            }
        });
        return null;
    }

    private Pattern compilePattern() {
        String pattern = VariableManager.getInstance().substitute(filenamePattern == null ? "" : filenamePattern);
        int flags = PlatformUtil.isWindows ? Pattern.CASE_INSENSITIVE : 0;
        if (isMatchTypeRegExpression) {
            return Pattern.compile(pattern, flags);
        }
        StringBuffer regex = new StringBuffer();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), flags);
    }

    /** Searches the folder with the installer's file search (ZeroGFileSearcher), matching by the pattern. */
    private void search(File folder, final Pattern matcher, final FindFileOrFolderPanel panel) {
        final ZeroGFileSearcher searcher = new ZeroGFileSearcher() {
            protected boolean matches(File file) {
                keepSearching = searchActive;
                return file.isDirectory() == (findType == 1) && matcher.matcher(file.getName()).matches();
            }
        };
        searcher.rootPath = folder.getPath();
        searcher.recursive = useRecursion;
        searcher.keepSearching = searchActive;
        searcher.listener = new ZeroGSearchListener() {
            public void searchProgress(ZeroGSearchEvent event) {
                if (panel != null) {
                    panel.setPathText(searcher.currentDirectory);
                }
            }

            public void fileFound(ZeroGSearchEvent event) {
                String found = returnType == 1 ? new File(searcher.foundFile).getParent() : searcher.foundFile;
                results.addElement(found);
                if (panel != null) {
                    panel.addResult(found);
                }
            }
        };
        searcher.search();
    }

    public int getFindType() { return findType; }
    public void setFindType(int findType) { this.findType = findType; }
    public int getReturnType() { return returnType; }
    public void setReturnType(int returnType) { this.returnType = returnType; }
    public int getOnMultiResult() { return onMultiResult; }
    public void setOnMultiResult(int onMultiResult) { this.onMultiResult = onMultiResult; }
    public int getOnZeroResult() { return onZeroResult; }
    public void setOnZeroResult(int onZeroResult) { this.onZeroResult = onZeroResult; }
    public String getFilenamePattern() { return filenamePattern; }
    public void setFilenamePattern(String filenamePattern) { this.filenamePattern = filenamePattern; }
    public boolean getIsMatchTypeRegExpression() { return isMatchTypeRegExpression; }
    public void setIsMatchTypeRegExpression(boolean b) { this.isMatchTypeRegExpression = b; }
    public String getPathTail() { return pathTail == null ? "" : pathTail; }
    public void setPathTail(String pathTail) { this.pathTail = pathTail; }
    public String getAskPrompt() { return askPrompt == null ? "" : VariableManager.getInstance().substitute(askPrompt); }
    public void setAskPrompt(String askPrompt) { this.askPrompt = askPrompt; }
    public String getVariableName() { return variableName; }
    public void setVariableName(String variableName) { this.variableName = variableName; }
    public boolean getUseRecursion() { return useRecursion; }
    public void setUseRecursion(boolean useRecursion) { this.useRecursion = useRecursion; }
    public boolean getAllowRemoteDisk() { return allowRemoteDisk; }
    public void setAllowRemoteDisk(boolean allowRemoteDisk) { this.allowRemoteDisk = allowRemoteDisk; }
    public boolean getAllowsUserOverride() { return allowsUserOverride; }
    public void setAllowsUserOverride(boolean allowsUserOverride) { this.allowsUserOverride = allowsUserOverride; }
    public MagicFolder getMagicFolder() { return magicFolder; }
    public void setMagicFolder(MagicFolder magicFolder) { this.magicFolder = magicFolder; }
}
