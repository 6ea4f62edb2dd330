package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound function reference (Kotlin's FunctionReferenceImpl): arity, receiver, owner class, name,
 * JVM signature and flags describe the referenced function; the last argument is the variant of
 * the merged reference classes, kept as {@code variant}.
 */
public abstract class FunctionRefBase extends FunctionReferenceImpl {
    public final int variant;

    public FunctionRefBase(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }
}
