/*
 * Passes the class straight to ReflectiveAccessor, whose constructor may throw
 * NoSuchMethodException.
 */
package unnamed;

public final class ReflectiveCreator extends ReflectiveAccessor {
    public ReflectiveCreator(Class cls) throws NoSuchMethodException {
        super(cls);
    }
}
