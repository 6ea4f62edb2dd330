package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * A two-argument callback, e.g. a string formatter (string resource id and its format argument to
 * the text: context.getString(id, arg)).
 */
public interface ActionCallback extends Function2<Object, Object, Object> {
}
