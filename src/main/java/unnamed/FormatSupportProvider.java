package unnamed;

/**
 * DEFAULT_INSTANCE is created once, when the interface is initialized.
 */
public interface FormatSupportProvider {

    pu1 DEFAULT_INSTANCE = new pu1(14);

    gb2 createRenderer(lj0 format);

    int getSupportLevel(lj0 format);

    boolean supportsFormat(lj0 format);
}
