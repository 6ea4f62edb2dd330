package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * A collector ShellLaunchContinuation starts for an owner (the shell binder, the main UI effects
 * coordinator, the list and settings binding coordinators): task index of that owner collects the
 * FlowBinding registered for it with {@link #bind}; with none registered the task ends at once.
 */
public abstract class BindingTask extends SuspendLambdaCompat implements Function2<Object, Object, Object> {
    private static final Map<Object, FlowBinding[]> BINDINGS = new WeakHashMap<>();

    public final Object owner;
    public final int index;
    private int label;

    protected BindingTask(Object owner, Continuation continuation, int index) {
        super(2, continuation);
        this.owner = owner;
        this.index = index;
    }

    /** Registers what task index of owner collects (before ShellLaunchContinuation starts it). */
    public static synchronized void bind(Object owner, int index, FlowBinding binding) {
        FlowBinding[] table = BINDINGS.get(owner);
        if (table == null || table.length <= index) {
            FlowBinding[] grown = new FlowBinding[Math.max(index + 1, 16)];
            if (table != null) {
                System.arraycopy(table, 0, grown, 0, table.length);
            }
            table = grown;
            BINDINGS.put(owner, table);
        }
        table[index] = binding;
    }

    /** The binding registered for task index of owner, null without one. */
    public static synchronized FlowBinding bindingOf(Object owner, int index) {
        FlowBinding[] table = BINDINGS.get(owner);
        return table != null && index < table.length ? table[index] : null;
    }

    /** A fresh task of the same kind, owner and index for completion. */
    protected abstract BindingTask copy(Continuation completion);

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return copy(completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BindingTask) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label != 0) {
            return Unit.INSTANCE;
        }
        FlowBinding binding = bindingOf(owner, index);
        if (binding == null) {
            return Unit.INSTANCE;
        }
        label = 1;
        Object outcome = binding.source.collect(binding.sink, this);
        return outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : Unit.INSTANCE;
    }
}
