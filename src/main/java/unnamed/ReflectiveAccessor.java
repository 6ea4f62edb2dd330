package unnamed;

import java.lang.reflect.Constructor;

/**
 * Reflective access to a class through its no-argument constructor, looked up when the accessor
 * is made.
 */
public class ReflectiveAccessor {
    public final Constructor constructor;

    /** Throws NoSuchMethodException when cls declares no no-argument constructor. */
    public ReflectiveAccessor(Class cls) throws NoSuchMethodException {
        this.constructor = cls.getDeclaredConstructor();
    }
}
