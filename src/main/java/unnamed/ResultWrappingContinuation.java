package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResultWrappingContinuation extends ContinuationBase {
   public final TeamPlayerClient source;
   public Object input;
   public int state;

   public ResultWrappingContinuation(TeamPlayerClient source, ContinuationBase $super1) {
      super($super1);
      this.source = source;
   }

   /**
    * Stores the input and flags state. A COROUTINE_SUSPENDED result passes through unchanged; any
    * other value is wrapped in Result.
    */
   @Override
   public final Object invokeSuspend(Object input) {
      this.input = input;
      this.state |= Integer.MIN_VALUE;
      Object result = this.source.reorderGroups(0, this, (String)null, (String)null);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new Result(result);
   }
}
