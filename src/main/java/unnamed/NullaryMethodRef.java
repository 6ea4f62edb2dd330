/*
 * Invoking it calls confirmRecordingReorder on the bound receiver, which must be a GuideFlow, and
 * returns Unit; kind is stored, but invoke does not read it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A bound method reference without arguments handed to the guide panel: GuideFlow::confirmRecordingReorder. */
public final class NullaryMethodRef extends FunctionReferenceImpl implements Function0 {
    public final int kind;

    public NullaryMethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags,
            int unused, int kind) {
        // The first six arguments go to FunctionReferenceImpl; the seventh is not kept.
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ((GuideFlow) getBoundReceiver()).confirmRecordingReorder();
        return Unit.INSTANCE;
    }
}
