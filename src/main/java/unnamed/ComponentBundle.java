/*
 * Immutable holder of a suspend block, a state, a code holder and options; the constructor casts
 * item to SuspendBlock, so any other Function2 throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ComponentBundle {
   public final SuspendBlock item;
   public final StateHolder state;
   public final CodeHolder scope;
   public final OptionSet options;

   public ComponentBundle(Function2 item, StateHolder state, CodeHolder scope, OptionSet options) {
      this.item = (SuspendBlock) item;
      this.state = state;
      this.scope = scope;
      this.options = options;
   }
}
