package unnamed;

/**
 * Передаёт позицию наблюдателю, только если этот таймаут всё ещё текущий у владельца.
 */
public final class TimeoutCallback implements Callback {
    public final long position;

    public TimeoutCallback(long position) {
        this.position = position;
    }

    @Override
    public final void onComplete(Object result) {
        Timeout timeout = (Timeout) result;
        final Owner owner = timeout.owner;
        // Equality, not identity, decides whether the timeout is still current. A replaced timeout
        // is ignored.
        if (!timeout.equals(owner.current)) return;
        PositionWatcher watcher = owner.watcher;
        if (watcher != null) {
            watcher.onPosition(position);
        }
    }
}
