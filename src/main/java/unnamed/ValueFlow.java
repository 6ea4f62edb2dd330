package unnamed;

import kotlinx.coroutines.flow.StateFlow;

/** A state flow read through getValue(), under the name the OSD and the guide read it by. */
public final class ValueFlow extends DerivedState {
    public ValueFlow(StateFlow state) {
        super(state);
    }
}
