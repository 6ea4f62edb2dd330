package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * A small piece of work to run later (posted to a handler), picked by kind; owner is what it
 * works on. Kind 2: CacheEditor's audio-noisy role unregisters its receiver; kind 3: AudioNoisyReceiver
 * pauses the player; kind 7: IconPickerAdapter's list is shown, its focus is kept in range;
 * kind 24: a side panel's hide callback (a Function0) runs once its fade-out ended.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object owner;

    public DelayedAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                CacheEditor editor = (CacheEditor) owner;
                ((Context) editor.owner).unregisterReceiver((BroadcastReceiver) editor.writtenFlags);
                return;
            }
            case 3: {
                // AudioNoisyReceiver's broadcast, run on the event thread: while CacheEditor's
                // noisy role is still enabled (done), the player stops playing, as on unplugging.
                AudioNoisyReceiver receiver = (AudioNoisyReceiver) owner;
                if (receiver.controller.done) {
                    receiver.listener.player.exoPlayer.setPlayWhenReady(false);
                }
                return;
            }
            case 24: {
                // A side panel's fade-out ended (ActionDispatcher2): its hide callback runs.
                ((kotlin.jvm.functions.Function0) owner).invoke();
                return;
            }
            case 7: {
                // The icon picker's list is shown: the focus is kept inside it and its cell drawn
                // focused.
                IconPickerAdapter adapter = (IconPickerAdapter) owner;
                int last = adapter.getCurrentList().size() - 1;
                adapter.focusedIndex = Math.max(0, Math.min(adapter.focusedIndex, last));
                if (last >= 0) {
                    adapter.notifyItemChanged(adapter.focusedIndex);
                }
                return;
            }
            case 29: {
                // The screensaver text cycler's hold is over: the transition to the next card
                // starts (its animator's listeners move progress and end it).
                com.example.teamplayer.ui.widget.ScreensaverTextCycler cycler =
                        (com.example.teamplayer.ui.widget.ScreensaverTextCycler) owner;
                if (((java.util.List) cycler.layouts).size() < 2) return;
                cycler.phase = CyclePhase.TRANSITION;
                cycler.progress = 0.0F;
                cycler.ticker.start();
                cycler.invalidate();
                return;
            }
            default:
                throw new IllegalStateException("No action of kind " + kind);
        }
    }
}
