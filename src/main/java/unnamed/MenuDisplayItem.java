/*
 * Value object pairing a menu item with an optional description, a progress value and an
 * indeterminate flag, with field-wise equals, hashCode and toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MenuDisplayItem {
   public final MenuItem2 item;
   public final String dynamicDesc;
   public final int progress;
   public final boolean indeterminate;

   public MenuDisplayItem(MenuItem2 item, String dynamicDesc, int progress, boolean indeterminate, int defaults) {
      // defaults is a bitmask of arguments to replace: 2 clears dynamicDesc, 4 sets progress to
      // -1, and 8 sets indeterminate to false. For example, 6 replaces the first two and keeps the
      // passed flag; item is never replaced.
      if ((defaults & 2) != 0) {
         dynamicDesc = null;
      }

      if ((defaults & 4) != 0) {
         progress = -1;
      }

      if ((defaults & 8) != 0) {
         indeterminate = false;
      }

      this.item = item;
      this.dynamicDesc = dynamicDesc;
      this.progress = progress;
      this.indeterminate = indeterminate;
   }

   @Override
   public int hashCode() {
      int result = item.hashCode();
      // A null description contributes 0, matching equals, which treats two nulls as equal.
      result = result * 31 + (dynamicDesc == null ? 0 : dynamicDesc.hashCode());
      result = Strings.hashWithInt(progress, result * 31, 31);
      return Boolean.hashCode(indeterminate) + result;
   }

   @Override
   public java.lang.String toString() {
      return "MenuDisplayItem(item=" + item + ", dynamicDesc=" + dynamicDesc + ", progress=" + progress + ", indeterminate=" + indeterminate + ")";
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MenuDisplayItem)) {
         return false;
      } else {
         MenuDisplayItem that = (MenuDisplayItem)other;
         if (!item.equals(that.item)) {
            return false;
         } else if (!Intrinsics.areEqual(this.dynamicDesc, that.dynamicDesc)) {
            return false;
         } else if (progress != that.progress) {
            return false;
         } else {
            return indeterminate == that.indeterminate;
         }
      }
   }
}
