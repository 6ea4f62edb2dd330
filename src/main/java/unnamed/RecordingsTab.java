/*
 * A stateless singleton tab item; its only behaviour is a fixed string form.
 */
package unnamed;

/** The guide panel's Recordings tab. */
public final class RecordingsTab implements EpgTabItem {
    public static final RecordingsTab INSTANCE = new RecordingsTab();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private RecordingsTab() {
    }

    @Override
    public String toString() {
        return "RecordingsTab";
    }
}
