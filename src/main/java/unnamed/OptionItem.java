package unnamed;

/** An option (a language code) of the option panel. */
public class OptionItem {
    public final String value;

    public OptionItem(String value) {
        this.value = value;
    }
}
