package unnamed;

import androidx.media3.common.util.ConditionVariable;

/**
 * The condition a caller waits on until AudioManagerHolder is filled (media3's ConditionVariable;
 * onReady opens it).
 */
public class AudioReadyCallback extends ConditionVariable {
    public void onReady() {
        open();
    }
}
