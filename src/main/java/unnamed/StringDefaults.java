package unnamed;

/**
 * STAND-IN: holds no text. The app's lazily decoded default string (TlsClientFactory.getDefaultValue,
 * which nothing calls) is hidden like EncodedStrings; this stand-in decodes nothing and gives "".
 */
public final class StringDefaults {
    public static final LazyValue<String> lazyValue = new LazyValue<>(() -> "");

    private StringDefaults() {
    }
}
