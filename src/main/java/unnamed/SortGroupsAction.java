/*
 * Value-style action named "sort_groups" that carries a slot and an ordered list of group ids. Its
 * equality, hash and string form are all built from both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SortGroupsAction extends FlowBase {
    public final int slot;
    public final List orderedGroupIds;

    public SortGroupsAction(int slot, List list) {
        super();
        this.slot = slot;
        this.orderedGroupIds = list;
    }

    @Override
    public final String getName() {
        return "sort_groups";
    }

    @Override
    public final int getSlot() {
        return this.slot;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj instanceof SortGroupsAction) {
        } else {
            return false;
        }
        final SortGroupsAction other = (SortGroupsAction) obj;
        if (this.slot != other.slot) return false;
        // Lists compare element by element in order, so the same ids in another order make a
        // different action.
        return Intrinsics.areEqual(this.orderedGroupIds, other.orderedGroupIds);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the slot's hash plus the list's hash; for example, slot 2 with an
        // empty list gives 62 + 1 = 63.
        return this.orderedGroupIds.hashCode() + (Integer.hashCode(this.slot) * 31);
    }

    @Override
    public final String toString() {
        return "SortGroups(slot=" + this.slot + ", orderedGroupIds=" + this.orderedGroupIds + ")";
    }
}
