package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The look the guide panel and its sheets were given for this session (a style name such as
 * "card"), null for the settings' own; clear drops it.
 */
public final class ThemeStore {
    private final MutableStateFlow<String> theme = StateFlowKt.MutableStateFlow(null);
    public final StateFlow<String> themeFlow = theme;

    public void set(String name) {
        theme.setValue(name);
    }

    public void clear() {
        theme.setValue(null);
    }
}
