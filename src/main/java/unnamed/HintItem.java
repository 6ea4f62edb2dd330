/*
 * Holds a key and a display label as a value whose equality and hash cover both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class HintItem {
    public final String key;
    public final String label;

    public HintItem(String key, String label) {
        // A null label throws NullPointerException here. key is not checked, but equals and
        // hashCode dereference it.
        label.getClass();
        this.key = key;
        this.label = label;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof HintItem) {
                HintItem other = (HintItem) o;
                if (key.equals(other.key) && Intrinsics.areEqual(label, other.label)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Key hash times 31 plus label hash, matching the fields equals compares.
        int i = key.hashCode() * 31;
        return label.hashCode() + i;
    }

    @Override
    public final String toString() {
        return "HintItem(key=" + key + ", label=" + label + ")";
    }
}
