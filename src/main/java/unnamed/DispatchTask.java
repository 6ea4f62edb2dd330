package unnamed;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object source;
    public final int slot;
    public final long position;
    public final long duration;

    public DispatchTask(Object source, int slot, long position, long duration, int kind) {

        this.kind = kind;
        this.source = source;
        this.slot = slot;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // Kind 0 forwards to the view holder's listener. Any other kind needs a PresenterOwner
        // source, or the cast throws.
        switch (kind) {
            case 0:  ((ViewHolderOwner) source).listener.onDispatch(slot, position, duration); break;
            default: {
                PresenterOwner o = (PresenterOwner) source;
                Presenter p = o.presenter;

                DownloadTask u = p.task;
                // Without items the request is built from null.
                PeriodInfo first = ((BytesFactory) u.items).isEmpty()
                        ? null : (PeriodInfo) Mappers.first((BytesFactory) u.items);
                Request requestBuilder = p.createRequest(first);

                p.dispatch(requestBuilder, 1006,
                        new DispatchPayload(requestBuilder, slot, position, duration));
                break;
            }
        }
    }
}
