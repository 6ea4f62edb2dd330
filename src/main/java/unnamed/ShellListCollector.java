package unnamed;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Hands each (settings, shared state) pair of the combined list flow to the list binding coordinator. */
public final class ShellListCollector implements Function2<Object, Object, Object> {
    public final ShellListBindingCoordinator coordinator;

    public ShellListCollector(Object continuation, ShellListBindingCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        coordinator.onListState((Pair) value);
        return Unit.INSTANCE;
    }
}
