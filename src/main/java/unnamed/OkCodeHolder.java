package unnamed;

/** A CodeHolder for a successful result; code orders results of the same kind. */
public final class OkCodeHolder extends CodeHolder {

    public OkCodeHolder(int code) {
        super(code);
    }
}
