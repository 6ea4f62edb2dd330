package unnamed;

/** Holds the listeners that playback events are dispatched to. */
public class EventHost {
    /** The listeners, as one dispatch target. */
    public interface Listeners {
        void dispatch(PlaybackEvent event);
    }

    public final Listeners listeners;

    public EventHost(Listeners listeners) {
        this.listeners = listeners;
    }
}
