/*
 * Collects range events before forwarding them to downstream, merging runs of inserts, changes or
 * payload changes that touch one another into a single call. Only one pending event is held at a
 * time, in the four pending fields. Any event that cannot merge, and every removal, first flushes
 * the pending one through dispatchPending. The caller must call dispatchPending after the last
 * event, or the final batch is never delivered.
 */
package unnamed;

public final class BatchingListUpdateCallback implements RangeCallback {
    /**
     * 0 means nothing is pending, 1 an insert, 2 a change and 3 a change with payload.
     * dispatchPending resets it to 0 but leaves position and count as they were.
     */
    public int pendingType = 0;
    public int pendingPosition = -1;
    public int pendingCount = -1;
    public Object pendingPayload = null;
    public final RangeCallback downstream;

    public BatchingListUpdateCallback(RangeCallback downstream) {
        this.downstream = downstream;
    }

    public final void dispatchPending() {
        int type = this.pendingType;
        if (type == 0) {
            return;
        }
        RangeCallback rangeCallback = this.downstream;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    rangeCallback.onRangeChangedWithPayload(this.pendingPosition, this.pendingCount, this.pendingPayload);
                }
            } else {
                rangeCallback.onRangeChanged(this.pendingPosition, this.pendingCount);
            }
        } else {
            rangeCallback.onRangeInserted(this.pendingPosition, this.pendingCount);
        }
        // This drops the reference to the delivered payload.
        this.pendingPayload = null;
        this.pendingType = 0;
    }

    @Override // unnamed.RangeCallback
    public final void onRangeChanged(int position, int count) {
        // A change merges only when the pending change's start lies within [position, position +
        // count]. Example: pending 10 count 2, then a change at 8 count 2, gives position 8 count
        // 4. A change starting after the pending one, say at 12, does not merge and flushes it.
        if (this.pendingType == 2) {
            int lastPosition = this.pendingPosition;
            if (lastPosition >= position && lastPosition <= position + count) {
                this.pendingCount += count;
                this.pendingPosition = position;
                return;
            }
        }
        dispatchPending();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.pendingType = 2;
    }

    @Override // unnamed.RangeCallback
    public final void onRangeRemoved(int position, int count) {
        // Removals are never batched. Flushing first keeps the events in the order they arrived.
        dispatchPending();
        this.downstream.onRangeRemoved(position, count);
    }

    @Override // unnamed.RangeCallback
    public final void onRangeInserted(int position, int count) {
        // An insert merges when it falls inside, or right at the end of, the pending run. Example:
        // pending insert at 5 count 2, then 3 items at 7, gives position 5 count 5.
        if (this.pendingType == 1) {
            int lastPosition = this.pendingPosition;
            if (position >= lastPosition && position <= this.pendingCount + lastPosition) {
                this.pendingCount += count;
                this.pendingPosition = Math.min(position, lastPosition);
                return;
            }
        }
        dispatchPending();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.pendingType = 1;
    }

    @Override // unnamed.RangeCallback
    public final void onRangeChangedWithPayload(int position, int count, Object payload) {
        if (this.pendingType == 3) {
            int lastPosition = this.pendingPosition;
            int lastEnd = this.pendingCount + lastPosition;
            // A payload change merges when the ranges overlap or touch and the payload is the same
            // object (==, not equals). Example: pending 4 count 2 and a change at 6 count 3 give
            // position 4, count max(6, 9) - 4 = 5.
            if (position <= lastEnd) {
                int end = position + count;
                if (end >= lastPosition && this.pendingPayload == payload) {
                    this.pendingPosition = Math.min(position, lastPosition);
                    this.pendingCount = Math.max(lastEnd, end) - this.pendingPosition;
                    return;
                }
            }
        }
        dispatchPending();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.pendingPayload = payload;
        this.pendingType = 3;
    }
}
