/*
 * Reacts to the platform broadcast sent when audio output is about to become noisy, such as a
 * headset being unplugged, by posting a DelayedAction onto eventQueue. controller and listener are
 * only stored here.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AudioNoisyReceiver extends BroadcastReceiver {
    public final CacheEditor controller;
    public final MessageSender eventQueue;
    public final PlayerListenerAdapter listener;

    public AudioNoisyReceiver(CacheEditor controller, MessageSender eventQueue, PlayerListenerAdapter listener) {
        super();
        this.controller = controller;
        this.eventQueue = eventQueue;
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action is ignored. Putting the constant first means a null action simply fails
        // the test.
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            DelayedAction action = new DelayedAction(3, this);
            eventQueue.post(action);
        }
    }
}
