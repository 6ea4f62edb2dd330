package unnamed;

public final class ResumeContinuation extends ContinuationBase {
   public Object result;
   public int label;
   public QuickStartStore owner;
   public final QuickStartStore stateMachine;

   public ResumeContinuation(QuickStartStore store, ContinuationBase completion) {
      super(completion);
      this.stateMachine = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label, the coroutine convention that marks this frame as resuming,
      // before re-entering loadSettingsSnapshot.
      this.label |= Integer.MIN_VALUE;
      return this.stateMachine.loadSettingsSnapshot(this);
   }
}
