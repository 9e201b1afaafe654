/*
 * Parses a dotted property name into category, type, key and an optional numeric index, and keeps
 * the saver it was given. An unparsable index clears all four fields. With keepPieceNames, names
 * in the InstallSet and InstallBundle categories keep their first three parts.
 */
package com.zerog.ia.designer.util;

import java.util.StringTokenizer;

// Splits a property name of the form category.type.key[.index] into its parts.
public class ExternalPropertySaverClosure {
   public String category;
   public String type;
   public String key;
   public int index;
   private final ExternalPropertySaver saver;

   public ExternalPropertySaverClosure(ExternalPropertySaver saver, String propertyName) {
      this(saver, propertyName, false);
   }

   /**
    * Token counts other than 3 or 4 leave everything null with index -1. "InstallSet.s.title.2"
    * gives category "InstallSet", type "s", key "title" and index 2.
    */
   public ExternalPropertySaverClosure(ExternalPropertySaver saver, String propertyName, boolean keepPieceNames) {
      this.saver = saver;
      this.category = null;
      this.type = null;
      this.key = null;
      this.index = -1;

      try {
         StringTokenizer st = new StringTokenizer(propertyName, ".");
         int tokens = st.countTokens();
         if (tokens == 3 || tokens == 4) {
            this.category = st.nextToken();
            this.type = st.nextToken();
            this.key = st.nextToken();
            if (tokens == 4) {
               this.index = Integer.parseInt(st.nextToken());
            }
         }
      } catch (Exception e) {
         // For example, "InstallBundle.b.k.x" fails at parseInt. With keepPieceNames true it keeps
         // "InstallBundle", "b" and "k"; any other category is cleared.
         if (!keepPieceNames || keepPieceNames && !this.category.equals("InstallSet") && !this.category.equals("InstallBundle")) {
            this.category = null;
            this.type = null;
            this.key = null;
         }

         this.index = -1;
      }

   }
}
