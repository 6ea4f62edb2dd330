package unnamed;

/** Told when a category's icon was changed. */
public interface IconChangeListener {
    void notifyChanged();
}
