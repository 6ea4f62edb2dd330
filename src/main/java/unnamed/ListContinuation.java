/*
 * Resume point for ChannelSwitcher.nextChannel that keeps the last resumed input, a label and a
 * list field between suspensions.
 */
package unnamed;

import java.util.List;

public final class ListContinuation extends ContinuationBase {
    public final ChannelSwitcher owner;
    public Object input;
    public int label;
    public List items;

    public ListContinuation(ChannelSwitcher owner, ContinuationBase $super1) {
        super($super1);
        this.owner = owner;
    }

   @Override
   public final Object invokeSuspend(Object input) {
      this.input = input;
      // Each resume sets the sign bit of label, then re-enters nextChannel with a null list and
      // this object.
      this.label |= Integer.MIN_VALUE;
      return this.owner.nextChannel((List)null, this);
   }
}
