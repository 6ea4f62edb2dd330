/*
 * Computes, on whatever thread runs it, how an old list turns into a new one, using the Myers
 * middle-snake search with an explicit stack of sub-ranges instead of recursion. Each popped range
 * is split around the matching run found in its middle. That run is recorded as a diagonal op, and
 * both halves are pushed back; ranges with an empty side go to a reuse pool. The forward and
 * reverse arrays are shared by all ranges. The sorted ops travel with them in a DiffResult, which
 * is handed to the owner's executor for delivery.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DiffComputation implements Runnable {
    public final DiffOwner owner;
    public final List oldList;
    public final List newList;
    public final int generation;
    public final Runnable onDiffComputed;

    public DiffComputation(DiffOwner diffOwner, List list, List list2, int n, Runnable runnable) {
        this.owner = diffOwner;
        this.oldList = list;
        this.newList = list2;
        this.generation = n;
        this.onDiffComputed = runnable;
    }

    @Override
    public final void run() {
        // Item equality between an old index and a new index is decided by itemsMatch on this
        // holder, built from this computation.
        PlayerHolder callback = new PlayerHolder(this);
        int size = this.oldList.size();
        int size2 = this.newList.size();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        DiffRange range = new DiffRange();
        range.oldStart = 0;
        range.oldEnd = size;
        range.newStart = 0;
        range.newEnd = size2;
        arrayList2.add(range);
        // The arrays hold one slot per diagonal from -n to n, indexed through offset. Example: 3
        // old and 4 new items give n = 4, nine slots and offset 4, so diagonals -4..4 map to slots
        // 0..8.
        int n = (size + size2 + 1) / 2;
        int n4 = n * 2 + 1;
        int[] forward = new int[n4];
        int offset = n4 / 2;
        int[] reverse = new int[n4];
        // Pool of finished ranges, reused for the head halves below to save allocations.
        ArrayList arrayList3 = new ArrayList();
        while (!arrayList2.isEmpty()) {
            DiffRange range2 = (DiffRange) arrayList2.remove(arrayList2.size() - 1);
            DiffSnake findSnake = null;
            Label_1011: {
                // A range with an empty side holds no matches, so no search runs and findSnake
                // ends up null; the labelled break skips that reset only when a snake was found.
                if (range2.oldLength() >= 1 && range2.newLength() >= 1) {
                    // Half the total length, rounded up: the forward and reverse searches each
                    // need at most this many steps to meet.
                    final int diffCount = (range2.newLength() + range2.oldLength() + 1) / 2;
                    // Seeds diagonal 1 so the first step from diagonal 0 starts at the range's old
                    // start going forward and at its old end going backward.
                    forward[offset + 1] = range2.oldStart;
                    reverse[offset + 1] = range2.oldEnd;
                    for (int i = 0; i < diffCount; i++) {
                        // Forward pass: a snake can only meet the reverse paths when the delta is odd
                        final boolean oddDelta = Math.abs(range2.oldLength() - range2.newLength()) % 2 == 1;
                        final int delta = range2.oldLength() - range2.newLength();
                        for (int j = -i; j <= i; j += 2) {
                            int startX;
                            int n3;
                            // At the lowest diagonal only a down move from j+1 is possible and at
                            // the highest only a right move from j-1; otherwise the neighbour that
                            // has reached further in the old list wins, and a right move adds one
                            // to x.
                            if (j != -i && (j == i || forward[j + 1 + offset] <= forward[j - 1 + offset])) {
                                startX = forward[j - 1 + offset];
                                n3 = startX + 1;
                            } else {
                                startX = forward[j + 1 + offset];
                                n3 = startX;
                            }
                            // y follows from x and the diagonal, both relative to the range start;
                            // startY backs off one row when the last move was down.
                            int n5 = n3 - range2.oldStart + range2.newStart - j;
                            int startY;
                            if (i != 0 && n3 == startX) {
                                startY = n5 - 1;
                            } else {
                                startY = n5;
                            }
                            // Follows matching items diagonally as far as they go; this stretch is
                            // the snake.
                            while (n3 < range2.oldEnd && n5 < range2.newEnd && callback.itemsMatch(n3, n5)) {
                                ++n3;
                                ++n5;
                            }
                            forward[j + offset] = n3;
                            if (oddDelta) {
                                final int n6 = delta - j;
                                // Reverse paths have taken only i-1 steps, so only diagonals
                                // within -(i-1)..i-1 hold valid reverse values; the paths overlap
                                // once the forward x reaches or passes the reverse x on the same
                                // diagonal.
                                if (n6 >= -i + 1 && n6 <= i - 1 && reverse[n6 + offset] <= n3) {
                                    findSnake = new DiffSnake();
                                    findSnake.startX = startX;
                                    findSnake.startY = startY;
                                    findSnake.endX = n3;
                                    findSnake.endY = n5;
                                    findSnake.reversed = false;
                                    break Label_1011;
                                }
                            }
                        }
                        // Backward pass: a snake can only meet the forward paths when the delta is even
                        final boolean evenDelta = (range2.oldLength() - range2.newLength()) % 2 == 0;
                        final int delta2 = range2.oldLength() - range2.newLength();
                        for (int k = -i; k <= i; k += 2) {
                            int endX;
                            int n7;
                            // Mirror of the forward choice: the reverse path moves left (x - 1)
                            // from k-1 or up from k+1, preferring the neighbour that has got
                            // further toward the range start.
                            if (k != -i && (k == i || reverse[k + 1 + offset] >= reverse[k - 1 + offset])) {
                                endX = reverse[k - 1 + offset];
                                n7 = endX - 1;
                            } else {
                                endX = reverse[k + 1 + offset];
                                n7 = endX;
                            }
                            // endY is raised by one when the last move changed only y, so the
                            // snake's end reaches back to the point before that move.
                            int endY = range2.newEnd - (range2.oldEnd - n7 - k);
                            int n8 = endY;
                            if (i != 0 && n7 == endX) {
                                endY++;
                            }
                            // Walks matching items backwards toward the range start.
                            while (n7 > range2.oldStart && n8 > range2.newStart && callback.itemsMatch(n7 - 1, n8 - 1)) {
                                --n7;
                                --n8;
                            }
                            reverse[k + offset] = n7;
                            if (evenDelta) {
                                final int n10 = delta2 - k;
                                // Forward paths have already taken i steps here, so diagonals
                                // -i..i are valid for the overlap test.
                                if (n10 >= -i && n10 <= i && forward[n10 + offset] >= n7) {
                                    findSnake = new DiffSnake();
                                    findSnake.startX = n7;
                                    findSnake.startY = n8;
                                    findSnake.endX = endX;
                                    findSnake.endY = endY;
                                    findSnake.reversed = true;
                                    break Label_1011;
                                }
                            }
                        }
                    }
                }
                findSnake = null;
            }
            DiffRange tail;
            if (findSnake != null) {
                // A zero-length snake adds no op but still splits the range.
                if (findSnake.length() > 0) {
                    final int yDiff = findSnake.endY - findSnake.startY;
                    final int xDiff = findSnake.endX - findSnake.startX;
                    DiffOp op;
                    // Equal spans are a pure match. Otherwise the snake carries one extra
                    // insertion or deletion. A reverse snake has it at its end, so the match
                    // begins at start. A forward snake has it at its start, so the op begins one
                    // row later when y grew more, or one column later when x grew more.
                    if (yDiff == xDiff) {
                        op = new DiffOp(findSnake.startX, findSnake.startY, xDiff);
                    } else if (findSnake.reversed) {
                        op = new DiffOp(findSnake.startX, findSnake.startY, findSnake.length());
                    } else if (yDiff > xDiff) {
                        op = new DiffOp(findSnake.startX, findSnake.startY + 1, findSnake.length());
                    } else {
                        op = new DiffOp(findSnake.startX + 1, findSnake.startY, findSnake.length());
                    }
                    arrayList.add(op);
                }
                // The head half, from the range start to the snake start, reuses a pooled range
                // when one exists.
                if (arrayList3.isEmpty()) {
                    tail = new DiffRange();
                } else {
                    tail = (DiffRange) arrayList3.remove(arrayList3.size() - 1);
                }
                tail.oldStart = range2.oldStart;
                tail.newStart = range2.newStart;
                tail.oldEnd = findSnake.startX;
                tail.newEnd = findSnake.startY;
                arrayList2.add(tail);
                range2.oldEnd = range2.oldEnd;
                range2.newEnd = range2.newEnd;
                // range2 itself becomes the tail half after the snake and is pushed last, so it is
                // popped and processed next.
                range2.oldStart = findSnake.endX;
                range2.newStart = findSnake.endY;
                arrayList2.add(range2);
            }
            else {
                // A range without a snake is finished and kept for reuse.
                arrayList3.add(range2);
            }
        }
        // Ops are found in stack order, not list order, so they are sorted before the result is
        // built.
        Collections.sort(arrayList, ResultUtils.DIFF_OP_ORDER);
        final DiffResult obj = new DiffResult(callback, arrayList, forward, reverse);
        final DiffOwner owner = this.owner;
        // Delivery is posted to the owner's executor with label 4 instead of happening on this
        // thread.
        owner.executor.execute(new DispatchRunnable(this, 4, obj));
    }
}
