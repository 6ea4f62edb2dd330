/*
 * Callbacks for int-keyed values: a float change, clearing and selection.
 */
package unnamed;

public interface IntValueListener {
    void onFloatValueChanged(int value, float param);
    void onIntValueCleared(int value);
    void onIntValueSelected(int value);
}
