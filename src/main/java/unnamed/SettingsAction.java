package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument action of the main screen (a setting change, a UI event or a string lookup by
 * resource id), as UiStateUpdater implements it; users that only invoke it hold it by this type.
 */
public interface SettingsAction extends Function1<Object, Object> {
}
