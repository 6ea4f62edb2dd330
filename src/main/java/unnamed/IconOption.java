package unnamed;

/** An icon a category can be given: key is what is saved ("icon_" + category id), value the drawable. */
public final class IconOption {
    public final String key;
    public final Integer value;

    public IconOption(String key, Integer value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IconOption && ((IconOption) other).key.equals(key)
                && ((IconOption) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 31 + value.hashCode();
    }

    @Override
    public String toString() {
        return "IconOption(key=" + key + ", value=" + value + ")";
    }
}
