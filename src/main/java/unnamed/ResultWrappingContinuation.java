/*
 * Resume point for ApiSession.reorderGroups that, on each resume, wraps a finished result in a
 * ResultBox.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

public final class ResultWrappingContinuation extends ContinuationBase {
   public final ApiSession source;
   public Object input;
   public int state;

   public ResultWrappingContinuation(ApiSession source, ContinuationBase $super1) {
      super($super1);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object input) {
      this.input = input;
      this.state |= Integer.MIN_VALUE;
      Object result = this.source.reorderGroups(0, (String)null, (List)null, this);
      // The COROUTINE_SUSPENDED marker is returned unwrapped so the caller still sees the
      // suspension; any other value is boxed.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : ResultBox.of(result);
   }
}
