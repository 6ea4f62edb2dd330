/*
 * Holds a label, a sequence number and two read-only list views. Collections.unmodifiableList
 * wraps without copying, so later changes to the passed lists show through, and a null list throws
 * NullPointerException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OptionSet {
    public final String label;
    public final long sequence;
    public final List items;
    public final List extras;

    public OptionSet(String str, long j, ArrayList arrayList, List list) {
        this.label = str;
        this.sequence = j;
        this.items = Collections.unmodifiableList(arrayList);
        this.extras = Collections.unmodifiableList(list);
    }
}
