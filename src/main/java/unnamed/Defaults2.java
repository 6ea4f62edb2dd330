package unnamed;

public abstract class Defaults2 {
    public static final yl0 defaultValue;

    static {
        DefaultValueFunction instance = DefaultValueFunction.INSTANCE;
        yi2.b(3, instance);
        // Assigned once, in the static initializer, after yi2.b has received the instance.
        defaultValue = instance;
    }
}
