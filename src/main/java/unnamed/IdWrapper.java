/*
 * Value wrapper around a media3 FlagSet. Its equality and hash code defer to the wrapped set, so
 * wrappers of equal flag sets act as the same key in maps and sets.
 */
package unnamed;

import android.util.SparseBooleanArray;

import androidx.media3.common.FlagSet;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

public final class IdWrapper {

    public final FlagSet value;

    static {
        new SparseBooleanArray();
        Assertions.checkArgument(!false);
        Util.intToStringMaxRadix(0);
    }

    /**
     * A null set is accepted here, but it makes equals and hashCode throw NullPointerException.
     */
    public IdWrapper(FlagSet id) {
        this.value = id;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IdWrapper)) return false;

        IdWrapper that = (IdWrapper) o;
        return value.equals(that.value);
    }

    /**
     * Equal wrappers must hash alike, so FlagSet.equals has to imply equal hash codes.
     */
    @Override
    public final int hashCode() {
        return value.hashCode();
    }

}
