package unnamed;

/** Key of the codec cache: the profile (channel) key. */
public final class CodecKey {
    public final String id;

    public CodecKey(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CodecKey && id.equals(((CodecKey) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
