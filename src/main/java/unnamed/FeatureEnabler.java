/*
 * Checks a serial number for the current edition, installs a key file, and stores or clears an
 * edition-specific product code. The static initializer picks the edition slot and key suffix from
 * EditionCheck and builds the key-file path under the install directory. validateSerial remembers
 * the serial and marks the edition's slot as valid when the check passes. installProductKey then
 * copies the key resource and stores a code derived from that remembered serial.
 * hasValidProductCode reverses the derivation to recheck a stored code.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.SerialNumberManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class FeatureEnabler {
  /**
   * Passed to the serial check; the static initializer sets one of three values according to the
   * edition, and it stays null if that block fails early.
   */
  private static String keySuffix;
  /**
   * Slot of the current edition (0, 1 or 2), used by hasValidProductCode; keeps this default of 2
   * if the static block throws before assigning it.
   */
  private static int editionLevel = 2;
  /**
   * One flag per slot, set when validateSerial accepts a serial for that slot; no method here
   * clears them.
   */
  private static boolean[] editionValid = new boolean[3];
  /**
   * Last serial given to validateSerial, kept even when rejected; storeProductCode derives the
   * stored code from it.
   */
  private static String serialNumber;
  private static String installPath;
  private static String wizardResourcePath;
  private static String keyFilePath;
  /**
   * -1 means no seed yet; getRandomSeed fills it once and returns the same value afterwards.
   */
  private static int cachedRandomSeed;

  /**
   * Returns 1 when the serial fails the check for the current edition's slot, otherwise 0 if
   * isEditionActive confirms that slot's flag, or 3 if it does not.
   */
  public static int validateSerial(String serial) {
    serialNumber = serial;
    if (EditionCheck.isEdition(20)) {
      if (!checkSerialSlot(serialNumber, 0)) {
         return 1;
      } else {
         editionValid[0] = true;
      }
    } else if (EditionCheck.isEdition(15)) {
      if (!checkSerialSlot(serialNumber, 1)) {
         return 1;
      } else {
         editionValid[1] = true;
      }
    } else {
      if (!checkSerialSlot(serialNumber, 2)) {
         return 1;
      }

      editionValid[2] = true;
    }

    if (!isEditionActive()) {
      return 3;
    } else {
      return 0;
    }
  }

  // A serial is accepted only if it is valid for the given slot and for no other slot.
  private static boolean checkSerialSlot(String serial, int slot) {
    // These serials are refused, ignoring case, before any slot is checked.
    String[] blockedSerials = new String[]{"ZR4X7Z98F6", "ZX4JNEGQ89"};

    int i;
    for(i = 0; i < blockedSerials.length; ++i) {
      if (blockedSerials[i].equalsIgnoreCase(serial)) {
         return false;
      }
    }

    SerialNumberManager manager = new SerialNumberManager();
    manager.setSeed(29468);
    // One match flag per slot; the loop below treats a match in any other slot as a rejection.
    boolean[] slotMatches = manager.a(serial, 3, true, keySuffix, 10);
    // i works as a flag: 1 while no other slot has matched. Example: for slot 1,
    // {false,true,false} yields true, while {true,true,false} yields false.
    i = 1;

    for(int slotIndex = 0; slotIndex < slotMatches.length; ++slotIndex) {
      if (slotIndex != slot && slotMatches[slotIndex]) {
        i = 0;
      }
    }

    if (i == 0) {
      return false;
    } else {
      return slotMatches[slot];
    }
  }

  private static boolean isEditionActive() {
    if (EditionCheck.isEdition(20)) {
      return editionValid[0];
    } else {
      return EditionCheck.isEdition(15) ? editionValid[1] : editionValid[2];
    }
  }

  /**
   * Returns 2 only when the copy fails; a code that cannot be built still yields 0, because
   * storeProductCode only prints that failure.
   */
  public static int installProductKey() {
    boolean success = true;
    if (copyKeyFile()) {
      storeProductCode();
    } else {
      success = false;
    }

    return !success ? 2 : 0;
  }

  private static boolean copyKeyFile() {
    Integer.toString(editionLevel);
    // The same resource name is used whatever the edition.
    String resourceName = wizardResourcePath + "WNewFile" + ".class";

    try {
      copyResource(resourceName, keyFilePath);
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  private static void copyResource(String resourceName, String targetPath) throws IOException {
    InputStream input = InstallerFiles.getResourceStream(resourceName, false);
    if (input != null) {
      File targetFile = new File(targetPath);
      // Creates the folders above the key file before the output file is opened.
      targetFile.getParentFile().mkdirs();
      // The file receives what the KeyedInputStream with key 123 yields, not the resource bytes
      // read directly.
      input = new KeyedInputStream(input, ((byte)123));
      OutputStream output = new FileOutputStream(targetPath);
      byte[] buffer = new byte[65536];
      InstallerFiles.copyStream(input, output, buffer);
      output.flush();
      input.close();
      output.close();
    } else {
        throw new IOException("FeatureEnabler.copyKey() could not get an InputStream for the key");
    }
  }

  /**
   * With no remembered serial, the empty string is stored, and getStoredProductCode and
   * hasValidProductCode treat that as having no code.
   */
  private static void storeProductCode() {
    String productCode = "";

    try {
      if (serialNumber != null && !serialNumber.equals("")) {
        productCode = buildProductCode(serialNumber);
      }
    } catch (ProductCodeException e) {
      e.printStackTrace();
      return;
    }

    Preferences preferences = Preferences.b();
    // The key name follows the same edition test as getStoredProductCode, so the value written
    // here is the one read back.
    if (EditionCheck.isEdition(20)) {
      preferences.a("ProductCode_Ent", productCode);
    } else if (EditionCheck.isEdition(15)) {
      preferences.a("ProductCode_Std", productCode);
    } else {
      preferences.a("ProductCode_Now", productCode);
    }

    preferences.a();
  }

  public static int getRandomSeed() {
    // Seeded from the clock and kept for the life of the class, so every code built in one run
    // carries the same three digits.
    for(; cachedRandomSeed == -1; cachedRandomSeed = Math.abs((new Random(System.currentTimeMillis())).nextInt())) {
    }

    return cachedRandomSeed;
  }

  // Inserts the first three digits of the random seed after the first two characters of the serial.
  public static String buildProductCode(String serial) throws ProductCodeException {
    String combined = "";
    int seed = getRandomSeed();

    String result;
    try {
      // Example: seed 1234567 gives 123, so serial AB9999 becomes AB1239999. A seed below 100 has
      // fewer than three digits, so substring throws, and the error is rethrown as
      // ProductCodeException.
      String seedDigits = Integer.toString(seed).substring(0, 3);
      combined = serial.substring(0, 2) + seedDigits + serial.substring(2);
      result = combined.toUpperCase();
    } catch (Exception e) {
      throw new ProductCodeException(e.getMessage());
    }

    return result;
  }

  // Removes the three digits that buildProductCode inserted.
  private static String stripSerial(String code) {
    // Codes shorter than five characters give an empty string. Example: AB1239999 gives AB9999.
    return code != null && code.length() >= 5 ? code.substring(0, 2) + code.substring(5) : "";
  }

  public static boolean hasValidProductCode() {
    String storedCode = getStoredProductCode();
    if (storedCode != null && !storedCode.trim().equals("")) {
      String serial = stripSerial(storedCode);
      // Unlike validateSerial, this leaves editionValid and serialNumber unchanged.
      return checkSerialSlot(serial, editionLevel);
    } else {
      return false;
    }
  }

  public static String getStoredProductCode() {
    if (EditionCheck.isEdition(20)) {
      return Preferences.b().b("ProductCode_Ent", "");
    } else {
      return EditionCheck.isEdition(15) ? Preferences.b().b("ProductCode_Std", "") : Preferences.b().b("ProductCode_Now", "");
    }
  }

  public static boolean keyFileExists() {
    File keyFile = new File(keyFilePath);
    return keyFile.exists();
  }

  /**
   * Ignores whether the delete succeeded, and blanks only the current edition's code; the
   * editionValid flags stay as they are.
   */
  public static void clearProductKey() {
    File keyFile = new File(keyFilePath);
    keyFile.delete();
    Preferences preferences = Preferences.b();
    if (EditionCheck.isEdition(20)) {
      preferences.a("ProductCode_Ent", "");
    } else if (EditionCheck.isEdition(15)) {
      preferences.a("ProductCode_Std", "");
    } else {
      preferences.a("ProductCode_Now", "");
    }

    preferences.a();
  }

  static {
    try {
      // If finding the install directory throws, the rest of this block is skipped: the paths and
      // keySuffix stay null and editionLevel stays 2.
      installPath = InstallerFiles.getInstallDirectory().getAbsolutePath() + System.getProperty("file.separator");
      wizardResourcePath = "com/zerog/ia/designer/wizard/";
      keyFilePath = installPath + File.separator + "info" + File.separator + "IAKey.class";

      if (EditionCheck.isEdition(20)) {
        editionLevel = 0;
        keySuffix = "ZQ6";
      } else if (EditionCheck.isEdition(15)) {
        editionLevel = 1;
        keySuffix = "ZY6";
      } else {
        editionLevel = 2;
        keySuffix = "ZP6";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Runs even after a failure above, so getRandomSeed always starts with no seed.
    cachedRandomSeed = -1;
  }
}
