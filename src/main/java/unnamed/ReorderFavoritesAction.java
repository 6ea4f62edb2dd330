/*
 * Value-type favorites action that asks to reorder the channels of one slot. Its name is fixed,
 * and equals, hashCode and toString all derive from slot and orderedChannelIds, so two actions
 * with the same slot and equal lists are equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReorderFavoritesAction extends FavoritesAction {
   public final int slot;
   public final List orderedChannelIds;

   public ReorderFavoritesAction(int slot, List orderedChannelIds) {
      super();
      this.slot = slot;
      this.orderedChannelIds = orderedChannelIds;
   }

   @Override
   public final String name() {
      return "reorder_favorites";
   }

   @Override
   public final int slot() {
      return this.slot;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReorderFavoritesAction)) {
         return false;
      } else {
         ReorderFavoritesAction action = (ReorderFavoritesAction)other;
         if (this.slot != action.slot) {
            return false;
         } else if (!Intrinsics.areEqual(this.orderedChannelIds, action.orderedChannelIds)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combines both fields with the usual factor of 31; for example, slot 2 with a list hashing
      // to 5 gives 2 * 31 + 5 = 67.
      return Integer.hashCode(this.slot) * 31 + this.orderedChannelIds.hashCode();
   }

   @Override
   public final String toString() {
      return "ReorderFavorites(slot=" + this.slot + ", orderedChannelIds=" + this.orderedChannelIds + ")";
   }
}
