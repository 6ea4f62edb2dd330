package unnamed;

import java.util.List;

public final class FetchServersContinuation extends SuspendBlock implements FourArgFunction {
   public String name;
   public String value;
   public final ServerListOwner owner;

   public FetchServersContinuation(SuspendCallback completion, ServerListOwner owner) {
      super(4, completion);
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third, Object fourth) {
      List list = (List) first;
      String nameArg = (String) second;
      String valueArg = (String) third;
      SuspendCallback completion = (SuspendCallback) fourth;
      // Each call gets a fresh continuation, so name and value are never shared between calls.
      FetchServersContinuation continuation = new FetchServersContinuation(completion, owner);
      continuation.name = nameArg;
      continuation.value = valueArg;
      return continuation.invokeSuspend(UnitValue.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      String tStr = this.name;
      String sStr = this.value;
      // A failed result is rethrown before any triple is built.
      ResultChecks.throwIfFailure(result);
      // The triple holds the owner's stored server list with the name and value of this call.
      return new ValueTriple(owner.host.store.servers, tStr, sStr);
   }
}
