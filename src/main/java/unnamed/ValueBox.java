package unnamed;

/** A mutable box around one value that several tasks share. */
public class ValueBox {
    public Object value;

    public ValueBox(Object value) {
        this.value = value;
    }
}
