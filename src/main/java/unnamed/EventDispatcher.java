package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.audio.AudioSink;

/** Sends audio sink events to the sink's listeners. */
public final class EventDispatcher {
    public final ListenerSet<AudioSink.Listener> listeners;

    public EventDispatcher(ListenerSet<AudioSink.Listener> listeners) {
        this.listeners = listeners;
    }

    /** Sends event to every listener now; eventFlag -1 (C.INDEX_UNSET) marks no Player event. */
    public void send(int eventFlag, ListenerSet.Event<AudioSink.Listener> event) {
        listeners.sendEvent(eventFlag, event);
    }
}
