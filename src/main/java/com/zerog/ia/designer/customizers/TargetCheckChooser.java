/*
 * Offers a combo box for choosing how a file-overwrite target check behaves, and maps the row the
 * user picks to and from an integer kind. The compact list has six rows, which stand for kinds 1
 * to 6. The full list puts a "respect installer" row first, for kind 0, then a separator row, then
 * the same six rows. getTargetKind and setTargetKind turn row indexes into kinds and back for
 * whichever layout the constructor chose.
 */
package com.zerog.ia.designer.customizers;

import java.util.Vector;

import unnamed.SeparatorComboBox;
import unnamed.LocalizedStrings;

public class TargetCheckChooser extends SeparatorComboBox {
   public static final String respectInstaller = LocalizedStrings.get("Designer.Customizer.TargetCheckChooser.respectInstaller");
   public static final String dontCheck = LocalizedStrings.get("Designer.Customizer.TargetCheckChooser.dontCheck");
   public static final String neverOverwrite = LocalizedStrings.get("Designer.Customizer.TargetCheckChooser.neverOverwrite");
   public static final String overwriteIfTargetOlder = LocalizedStrings.get("Designer.Customizer.TargetCheckChooser.overwriteIfTargeOlder");
   public static final String askForTargetNewer = LocalizedStrings.get("Designer.Customizer.TargetCheckChooser.askForTargetNewer");
   public static final String promptIfTargetOlderOrSameDontOverwriteTargetNewer = LocalizedStrings.get("Designer.Customizer.TargetCheckChooser.promptIfTargetOlderOrSameDontOverwriteTargetNewer");
   public static final String askUser = LocalizedStrings.get("Designer.Customizer.TargetCheckChooser.askUser");
   /**
    * Both arrays are filled in the static block below. That block runs after the string constants
    * above, so every entry is already a localized string.
    */
   public static String[] targetKindsWithoutInstaller;
   public static String[] targetKindsWithSeparator;
   private boolean compactList;

   public TargetCheckChooser(boolean compactList) {
      // The compact array is always passed to the superclass first; the full layout then swaps in
      // the eight-row list.
      super(targetKindsWithoutInstaller);
      this.compactList = compactList;
      if (!this.compactList) {
         Vector items = new Vector();

         for(int index = 0; index < targetKindsWithSeparator.length; ++index) {
            items.addElement(targetKindsWithSeparator[index]);
         }

         this.replaceItems(items);
      }

   }

   /**
    * Compact layout: row i gives kind i + 1, so row 2 gives kind 3. Full layout: row 0 gives kind
    * 0, the separator row 1 throws, and rows 2 to 7 give kinds 1 to 6. For example, row 4
    * (overwriteIfTargetOlder) gives kind 3. A negative index in the full layout throws.
    */
   public int getTargetKind() {
      int index = this.getSelectedIndex();
      if (this.compactList) {
         ++index;
      } else {
         // Index 1 of the full list is the separator entry
         if (index == 0) {
            index = 0;
         } else if (index == 1) {
            throw new UnsupportedOperationException("tried to set to separator");
         }

         if (index > 1 && index < targetKindsWithSeparator.length) {
            --index;
         } else if (index < 0 || index >= targetKindsWithSeparator.length) {
            throw new UnsupportedOperationException("tried to choose target kind out of bounds");
         }
      }

      return index;
   }

   /**
    * This is the reverse of getTargetKind. In the compact layout kind 3 selects row 2. In the full
    * layout kind 3 selects row 4, kind 0 selects the top row, and any kind outside 0 to 6 throws.
    */
   public void setTargetKind(int kind) {
      if (this.compactList) {
         this.setSelectedIndex(kind - 1);
      } else {
         if (kind == 0) {
            this.setSelectedIndex(0);
         } else {
            if (kind < 1 || kind > 6) {
               throw new UnsupportedOperationException("tried to choose target kind out of bounds");
            }

            this.setSelectedIndex(kind + 1);
         }
      }

   }

   static {
      targetKindsWithoutInstaller = new String[]{dontCheck, neverOverwrite, overwriteIfTargetOlder, askForTargetNewer, promptIfTargetOlderOrSameDontOverwriteTargetNewer, askUser};
      targetKindsWithSeparator = new String[]{respectInstaller, "------", dontCheck, neverOverwrite, overwriteIfTargetOlder, askForTargetNewer, promptIfTargetOlderOrSameDontOverwriteTargetNewer, askUser};
   }
}
