package unnamed;

/** Makes the settable state flows (ResultSink) the recovered Java code creates. */
public final class SinkFactory {
    private SinkFactory() {
    }

    /** A new ResultSink holding initial. */
    public static <T> ResultSink<T> of(T initial) {
        return new ResultSink<>(initial);
    }
}
