/*
 * Resume point for SetupManager.runSetup that keeps the last resumed input and a state field
 * between suspensions.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class DelegatingContinuation extends ContinuationBase {
    public final SetupManager owner;
    public Object input;
    public int state;

    public DelegatingContinuation(SetupManager owner, Continuation $super1) {
        super($super1);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object input) {
      this.input = input;
      // Each resume sets the sign bit of state, then re-enters runSetup with this object as its
      // only argument.
      this.state |= Integer.MIN_VALUE;
      return this.owner.runSetup(this);
   }
}
