/*
 * Suspend lambda taking a server list, a name and a value, and returning them as one Triple
 * without suspending. invoke builds a fresh instance per call, stores the three arguments in its
 * fields, and runs invokeSuspend at once.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;

import java.util.List;

public final class FetchServersContinuation extends SuspendBlock implements Function4<Object, Object, Object, Object, Object> {
   public List list;
   public String name;
   public String value;
   public final Object owner;

   public FetchServersContinuation(Continuation completion, Object owner) {
      super(4, completion);
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third, Object fourth) {
      List list = (List) first;
      String nameArg = (String) second;
      String valueArg = (String) third;
      Continuation completion = (Continuation) fourth;
      // A new instance per call keeps one call's arguments from overwriting another's.
      FetchServersContinuation continuation = new FetchServersContinuation(completion, owner);
      continuation.list = list;
      continuation.name = nameArg;
      continuation.value = valueArg;
      return continuation.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      String tStr = this.name;
      String sStr = this.value;
      // Rethrows if this was resumed with a failed result.
      ResultKt.throwOnFailure(result);
      // The triple holds the server list received by this call with its name and value.
      return new Triple(this.list, tStr, sStr);
   }
}
