/*
 * Defines an installer panel action that asks for a serial number and, when an output file name is
 * set, writes a list of generated serial numbers to that file. The seed, product count, digit
 * count and static string are kept only in encoded form through a shared SerialNumberManager, and
 * writeSerialNumbers decodes them before generating. The seed string is encoded and decoded while
 * the manager runs on a fixed seed, and the manager is then switched to the user's seed, so
 * setSeed and writeSerialNumbers depend on that order. Each product bit pattern gets its own block
 * of numbers, written as plain lines or wrapped in HTML depending on the file extension.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.SerialNumberManager;
import com.zerog.ia.installer.util.ZGPathManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

import unnamed.ZeroGActionNames;
import unnamed.ZeroGSystem;
import unnamed.ZeroGPermissions;
import unnamed.ZeroGStrings;

public class SetSerialNumber extends com.zerog.ia.installer.actions.InstallPanelAction {

    /**
     * Used as the prefix of getVisualNameSelf and registered with the action names in the static
     * block.
     */
    public static final String visualName = ZeroGStrings.get("Designer.Action.SetSerialNumber.visualName");
    
    public String stepTitle = ZeroGStrings.get("SetSerialNumber.stepTitle");
    public String prompt = ZeroGStrings.get("SetSerialNumber.prompt");
    public String additionalText = ZeroGStrings.get("SetSerialNumber.additionalText");
    /**
     * Unlike the step title, prompt and additional text, this and matchingProduct are returned
     * without substitution, and both become the first two entries of getSerialNumberFields.
     */
    public String serialNumberEntered = "$USER_SUPPLIED_SERIAL_NUMBER$";
    public String matchingProduct = "$MATCHING_PRODUCT$";
    public String fileName;
    public boolean mutuallyExclusiveProducts = true;
    public boolean prefix  = true;
    public boolean suffix = false;
    public boolean allowBlankInput = true; 
    /**
     * Total count of serial numbers to write, split across the product patterns in
     * writeSerialNumbers.
     */
    public long noOfSerialNumbers = 1000;
    /**
     * Both stay at -1 until their setters run; getSerialNumberFields treats a non-positive product
     * count as zero products.
     */
    public int noOfDigits = -1;
    public int noOfProducts = -1;
    /**
     * These encoded strings, not the int fields, are what getSerializableProperties lists and what
     * writeSerialNumbers decodes.
     */
    public String noOfDigitsStr, noOfProductsStr, staticStringStr, seedStr;

    /**
     * Shared by every encode and decode call here; its current seed is state that setSeed and
     * writeSerialNumbers change.
     */
    public SerialNumberManager serialNumberManager = new SerialNumberManager();

    public static Class setSerialNumberClass;

    static {
    	// Registers the class with the action names once, when the class is loaded.
    	if ( setSerialNumberClass == null )
    	{
    		setSerialNumberClass = classForName("com.zerog.ia.installer.actions.SetSerialNumber");
    	}
		ZeroGActionNames.register(	setSerialNumberClass, visualName, null );
	}

    public String getVisualNameSelf() {
        String s = getStepTitle();
        // A null or blank substituted step title falls back to the default step title.
        if (s == null || s.trim().equals("")) {
            s = InstallPanelAction.defaultStepTitle;
        }
        return visualName + ": " + s;
    }

    public String getInstallPanelClassName() {
        return "com.zerog.ia.installer.installpanels.SerialNumberInstallPanel";
    }

    public void setStepTitle(String s) {
        stepTitle = s;
    }

    public String getStepTitle() {
        return InstallPiece.substitutor.substitute(stepTitle);
    }

    public String getTitle() {
        return getStepTitle();
    }

    public void setPrompt(String s) {
        prompt = s;
    }

    public String getPrompt() {
        return InstallPiece.substitutor.substitute(prompt);
    }

    public void setAdditionalText(String s) {
        additionalText = s;
    }

    public String getAdditionalText() {
        return InstallPiece.substitutor.substitute(additionalText);
    }

    public void setSerialNumberEntered(String s) {
        serialNumberEntered = s;
    }

    public String getSerialNumberEntered() {
        return serialNumberEntered;
    }

    public void setMatchingProduct(String s) {
        matchingProduct = s;
    }

    public String getMatchingProduct() {
        return matchingProduct;
    }

    public void setAllowBlankInput(boolean flag) {
        allowBlankInput = flag;
    }

    public boolean getAllowBlankInput() {
        return allowBlankInput;
    }

    public void setMutuallyExclusiveProducts(boolean flag) {
        mutuallyExclusiveProducts = flag;
    }

    public boolean getMutuallyExclusiveProducts() {
        return mutuallyExclusiveProducts;
    }

    public void setPrefix(boolean flag) {
        prefix = flag;
    }

    public boolean getPrefix() {
        return prefix;
    }
    
    public void setSuffix(boolean flag) {
        suffix = flag;
    }

    public boolean getSuffix() {
        return suffix;
    }

    public void setFileName(String s) {
        // Slashes of either kind become the platform separator before the path is stored relative
        // to the access path; getFileName restores the full path.
        fileName = ZGPathManager.getInstance().createPathBasedOnAccessPath(normalizeSeparators(s));
    }

    public String getFileName() {
        return ZGPathManager.getInstance().restorePath(fileName);
    }

    public void setNoOfSerialNumbers(long i) {
        noOfSerialNumbers = i;
    }

    public long getNoOfSerialNumbers() {
        return noOfSerialNumbers;
    }

    public void setStaticString(String s) {
        // Encoded with the same 5 and 15 that writeSerialNumbers passes to decodeString.
        setStaticStringStr(serialNumberManager.encodeString(s, 5, 15));
    }

    public String getStaticString() {
        return getStaticStringStr();
    }

    public void setStaticStringStr(String s) {
        staticStringStr = s;
    }

    public String getStaticStringStr() {
        return staticStringStr;
    }

    public void setNoOfDigits(int i) {
        noOfDigits = i;
        // The int is kept as is, and its encoded form uses width 5, matching decodeNumber with 5
        // in writeSerialNumbers.
        setNoOfDigitsStr(serialNumberManager.encodeNumber(String.valueOf(i), 10, 5));
    }

    public int getNoOfDigits() {
        return noOfDigits;
    }

    public void setNoOfDigitsStr(String s) {
        noOfDigitsStr = s;
    }

    public String getNoOfDigitsStr() {
        return noOfDigitsStr;
    }

    public void setSeed(int i) {
        // the seed itself is stored encoded with a fixed seed
        serialNumberManager.setSeed(679834);
        setSeedStr(serialNumberManager.encodeString(String.valueOf(i), 3, 8));
        // Leaves the manager on the user's seed for any later encode calls.
        serialNumberManager.setSeed(i);
    }

    public int getSeed() {
        return Integer.parseInt(getSeedStr());
    }

    public void setSeedStr(String s) {
        seedStr = s;
    }

    public String getSeedStr() {
        return seedStr;
    }

    public void setNoOfProducts(int i) {
        noOfProducts = i;
        // Encoded with width 10, matching decodeNumber with 10 in writeSerialNumbers.
        setNoOfProductsStr(serialNumberManager.encodeNumber(String.valueOf(i), 10, 10));
    }

    public int getNoOfProducts() {
        return noOfProducts;
    }

    public void setNoOfProductsStr(String s) {
        noOfProductsStr = s;
    }

    public String getNoOfProductsStr() {
        return noOfProductsStr;
    }

    /**
     * Takes the last path component of the project file and drops its last eight characters, the
     * length of ".iap_xml"; for example "/work/Proj.iap_xml" gives "Proj". An empty path returns
     * "SerialNumbers.txt" unchanged.
     */
    public String getProjectName() {
        String path = this.getInstaller().getProjectFile().getAbsolutePath();
        String projectName = "SerialNumbers.txt";
        if (path.length() != 0) {
            StringTokenizer st = new StringTokenizer(path, ZeroGSystem.fileSeparator);
            while (st.hasMoreTokens()) {
                projectName = st.nextToken();
            }
        } else {
            return projectName;
        }
        return projectName.substring(0,projectName.length()-".iap_xml".length());
    }

    public void updatePieceSelf() {
        // Serial numbers are written only when the restored file name is not blank.
        if (!getFileName().trim().equals("")) {
            writeSerialNumbers();
        }
    }

    public void writeSerialNumbers() {
        try {
            // Works on the stored access-path form rather than the restored path from getFileName.
            String path = fileName.trim();
            // Stays 1 unless a platform separator appears, in which case the name is treated as a
            // path.
            int doesNotHaveFileSeparator = 1;
            for (int i = 0; i < path.length(); i++) {
                if (path.charAt(i) == ZeroGSystem.fileSeparatorChar) {
                    doesNotHaveFileSeparator = 0;
                    break;
                }
            }
            // a bare file name is placed next to the project file
            if (doesNotHaveFileSeparator != 0) {
                path = getInstaller().getProjectFile().getParent() + ZeroGSystem.fileSeparator + path;
            }
            // The path is substituted before opening, and the file is created or overwritten.
            FileOutputStream fos = new FileOutputStream(ZGPathManager.getInstance().getSubstitutedFilePath(path));
            serialNumberManager.setSeed(679834);
            // The seed string was encoded under the fixed seed, so it must be decoded under it
            // too, before switching the manager to the decoded seed.
            int s = Integer.parseInt(serialNumberManager.decodeString(getSeedStr(), 3, 8));
            serialNumberManager.setSeed(s);
            int r = Integer.parseInt(serialNumberManager.decodeNumber(getNoOfProductsStr(), 10));
            int q = Integer.parseInt(serialNumberManager.decodeNumber(getNoOfDigitsStr(), 5));
            String p = serialNumberManager.decodeString(getStaticStringStr(), 5, 15);
            // With r products, i0 is 2^(r-1) and i1 is 2^r; for r = 3 that gives i0 = 4 and i1 =
            // 8.
            double h = new Integer(r).doubleValue();
            long i0 = new Double(Math.pow(2.0,h-1)).longValue();
            long i1 = new Double(Math.pow(2.0,h)).longValue();
            long k = getNoOfSerialNumbers();
            // Length passed to the generator: digit count plus static string length, for example 8
            // + 4 = 12.
            int l = q + p.length();
            boolean withPrefix = getPrefix();
            getSuffix();
            // Mutually exclusive products each get a pattern with exactly one bit set; for r = 3,
            // n = 0 gives 4 = "100", n = 1 gives 2 = "10" padded to "010", and n = 2 gives "001".
            if (getMutuallyExclusiveProducts()) {
                for (int n = 0; n < (int) h; n++ ) {
                    long b = new Double(Math.pow(2.0,n)).longValue();
                    String string = Long.toBinaryString(new Long(i0/b));
                    if (string.length() < (int) h) {
                        String s1 = new String();
                        for(int i = 0; i < (int) h - string.length(); i++) {
                            s1 += '0';
                        }
                        string = s1 + string;
                    }
                    boolean raise2[] = serialNumberManager.toBits(string);
                    writeRecordPrefix(fos, string, n);
                    // The total is split evenly and the first k % r products take one extra; k =
                    // 1000 and r = 3 give 334, 333 and 333.
                    long eachCount = k/r;
                    if (n < k % r) {
                        eachCount += 1;
                    }
                    if ( (getFileName().endsWith(".html")) || (getFileName().endsWith(".htm"))) {
                        // Reseeding before each block makes every product's generation start from
                        // the same seed.
                        serialNumberManager.setSeed(s);
                        serialNumberManager.generateSerialNumbers(raise2, l, eachCount, withPrefix, p, fos, true);
                    } else {
                        serialNumberManager.setSeed(s);
                        serialNumberManager.generateSerialNumbers(raise2, l, eachCount, withPrefix, p, fos, false);
                    }
                }
            } else {
                // Otherwise every nonzero combination of product bits from 1 to 2^r - 1 gets a
                // block; for r = 2 these are "01", "10" and "11".
                for (int n = 1; n < i1; n++ ) {
                    String string = Long.toBinaryString(n);
                    if (string.length() < (int) h) {
                        String s1 = new String();
                        for(int i = 0; i < (int) h - string.length(); i++) {
                            s1 += '0';
                        }
                        string = s1 + string;
                    }
                    boolean raise2[] = serialNumberManager.toBits(string);
                    writeRecordPrefix(fos, string, n);
                    // Split over the 2^r - 1 combinations, and since n starts at 1 the first k %
                    // (i1 - 1) combinations take the extra; k = 1000 and r = 2 give 334, 333 and
                    // 333.
                    long eachCount = k/(i1-1);
                    if (n <= k % (i1-1)) {
                        eachCount += 1;
                    }
                    if ( (getFileName().endsWith(".html")) || (getFileName().endsWith(".htm"))) {
                        serialNumberManager.setSeed(s);
                        serialNumberManager.generateSerialNumbers(raise2, l, eachCount, withPrefix, p, fos, true);
                    } else {
                        serialNumberManager.setSeed(s);
                        serialNumberManager.generateSerialNumbers(raise2, l, eachCount, withPrefix, p, fos, false);
                    }

                }
            }
            // Closing tags are written only for .html or .htm files.
            writeHtmlFooter(fos);
            fos.flush();
            fos.close();
        } catch(IOException ioexception) {
            // Failures are printed and not rethrown, so the action carries on without the file.
            ioexception.printStackTrace();
        } catch(NumberFormatException nfe) {
            nfe.printStackTrace();
        }
    }

    /**
     * For HTML files writes the opening tags before each block; for other files writes a line
     * separator before each block except when n is 0.
     */
    private void writeRecordPrefix(FileOutputStream fos, String string,  int n) {
        try {
            if ( (getFileName().endsWith(".html")) || (getFileName().endsWith(".htm"))) {
                fos.write(new String("<HTML><HEAD></HEAD><TITLE>SERIAL NUMBERS</TITLE><BODY>").getBytes());
            } else {
                if (n != 0) {
                    fos.write(System.getProperty("line.separator").getBytes());
                }
            }
        } catch(IOException ioexception) {
            ioexception.printStackTrace();
        }
    }

    private void writeHtmlFooter(FileOutputStream fos) {
        try {
            if ( (getFileName().endsWith(".html")) || (getFileName().endsWith(".htm"))) {
                fos.write(new String("</BODY></HTML>").getBytes());
            }
        } catch(IOException ioexception) {
            ioexception.printStackTrace();
        }
    }

    /**
     * Turns both backslashes and forward slashes into the platform separator.
     */
    private String normalizeSeparators(String s) {
        String as[] = {
            "\\", "/"
        };
        String s2 = s;
        for (int i = 0; i < 2; i++) {
            s2 = s2.replace(as[i].charAt(0), ZeroGSystem.fileSeparatorChar);
        }
        return s2;
    }

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public static boolean canBeDisplayed() {
        // Display depends on the same permission key as hasInstallPermissions.
        return ZeroGPermissions.isAllowed(InstallPanelAction.permissionKey);
    }

    public boolean hasInstallPermissions() {
        return ZeroGPermissions.isAllowed(InstallPanelAction.permissionKey);
    }

    public String[] getExternalizedProperties()
    {
        // Names a subset of the serializable properties, limited to image, text and help fields.
        return new String[] { "imagePath", "imageName", "stepTitle", "prompt", "additionalText", "help" };
    }

    /**
     * Returns a new array each call; the encoded string fields are listed in place of the int
     * fields.
     */
    public static String[] getSerializableProperties() {
        String[] arr = {
            "imageOption", "imagePath", "imageName", "stepTitle", "prompt",
            "additionalText", "serialNumberEntered", "matchingProduct",
            "allowBlankInput", "seedStr", "noOfProductsStr", "noOfSerialNumbers",
            "mutuallyExclusiveProducts", "prefix", "suffix",
            "fileName", "staticStringStr", "noOfDigitsStr",
            "labelOption", "labelIndex", "help"
        };
        return arr;
    }

    public String[] getSerialNumberFields() {
        // Builds the serial number variable, the matching product variable, then Product_1 to
        // Product_n; two products give four entries.
        int prodCount = getNoOfProducts() > 0 ? getNoOfProducts(): 0;
        System.out.println(prodCount + " products");
        String[] arr = new String[2 + prodCount];
        arr[0] = getSerialNumberEntered();
        arr[1] = getMatchingProduct();
        for (int i = 0; i < prodCount; i++) {
            arr[i + 2] = "Product_" + (i + 1);
        }
        return arr;
    }

    public static boolean canBePreUninstallAction() {
        return false;
    }

    public static boolean canBePostUninstallAction() {
        return false;
    }

    public boolean isEnabledByDefault() {
        return false;
    }

    /**
     * Loads the named class, reporting a missing class as NoClassDefFoundError.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
