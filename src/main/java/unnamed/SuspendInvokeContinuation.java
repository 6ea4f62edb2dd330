/*
 * Resume point for SuspendInvoker.invoke, with fields for a String and a jl0 value alongside the
 * label and result.
 */
package unnamed;

public final class SuspendInvokeContinuation extends ContinuationBase {
   public int label;
   public Object result;
   public String L$0;
   public jl0 L$1;
   public final SuspendInvoker delegate;

   public SuspendInvokeContinuation(SuspendInvoker delegate, ContinuationBase $super1) {
      super($super1);
      this.delegate = delegate;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Each resume sets the sign bit of label, then re-enters invoke with null arguments and this
      // object.
      this.label |= Integer.MIN_VALUE;
      return this.delegate.invoke((String)null, (jl0)null, this);
   }
}
