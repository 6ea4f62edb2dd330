package unnamed;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Two-stage comparator: the delegate decides first, and only when it returns zero does a
 * tie-breaker chosen by variant run.
 */
public final class CompositeComparator implements Comparator {

    public final Comparator delegate;
    public final int variant;

    public CompositeComparator(Comparator delegate, int variant) {
        this.variant = variant;
        this.delegate = delegate;
    }

   @Override
   public final int compare(Object a, Object b) {
       switch (variant) {
           case 0: {
               int diff = this.delegate.compare(a, b);
               if (diff != 0) {
                   return diff;
               }

               // Variant 0 casts both arguments to String and breaks ties by natural string order;
               // compareValues puts null before any non-null value.
               return ComparisonsKt.compareValues((String)a, (String)b);}
           default: {
               // Any variant other than 0 casts both arguments to RecordingItem. The tie-break
               // passes b before a, so with a at 1000 and b at 2000 the result is positive and b
               // sorts first.
               int diff = this.delegate.compare(a, b);
               if (diff != 0) {
                   return diff;
               }
               // Ties are broken by start time, newest first.
               return ComparisonsKt.compareValues(Long.valueOf(((RecordingItem)b).startTimeMillis), Long.valueOf(((RecordingItem)a).startTimeMillis));
           }
       }
   }
}
