package unnamed;

import android.util.SparseBooleanArray;

public final class IdWrapper {

    public final Identifier value;

    static {
        new SparseBooleanArray();
        MathUtils.checkArgument(!false);
        StringConstants.init(0);
    }

    public IdWrapper(Identifier id) {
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
     * Equal wrappers must hash alike, so Identifier.equals has to imply equal id values.
     */
    @Override
    public final int hashCode() {
        return value.id.hashCode();
    }

}
