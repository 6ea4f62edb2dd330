/*
 * Keeps the set of MediaCodecs that should get loudness adjustments, and mirrors that set into the
 * platform LoudnessCodecController when one exists. Codecs can be added before any controller is
 * created. recreateController then builds a controller for an audio session and registers every
 * remembered codec, dropping any it refuses. Updates from the platform pass through
 * LoudnessUpdateListener to the media3 parameter listener, and release clears the set and closes
 * the controller.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController.LoudnessParameterUpdateListener;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.HashSet;
import java.util.Iterator;

public final class LoudnessCodecManager {
    public LoudnessCodecController controller;
    public final LoudnessParameterUpdateListener executor = LoudnessParameterUpdateListener.DEFAULT;
    public final HashSet codecs = new HashSet();

    public final void addCodec(MediaCodec mediaCodec) {
        LoudnessCodecController current = this.controller;
        // With no controller the codec is simply remembered. With a controller it is remembered
        // only if the controller accepts it. checkState fails if the codec was already in the set.
        if (current == null || current.addMediaCodec(mediaCodec)) {
            boolean added = this.codecs.add(mediaCodec);
            Assertions.checkState(added);
        }
    }

    public final void release() {
        this.codecs.clear();
        LoudnessCodecController current = this.controller;
        if (current != null) {
            current.close();
        }
    }

    public final void removeCodec(MediaCodec mediaCodec) {
        // The controller is asked to remove a codec only when that codec was in the set.
        if (this.codecs.remove(mediaCodec)) {
            LoudnessCodecController current = this.controller;
            if (current != null) {
                current.removeMediaCodec(mediaCodec);
            }
        }
    }

    // Replaces the controller and re-registers the known codecs, dropping those it rejects.
    public final void recreateController(int sessionId) {
        LoudnessCodecController current = this.controller;
        if (current != null) {
            current.close();
            this.controller = null;
        }
        LoudnessUpdateListener listener = new LoudnessUpdateListener(this);
        // The direct executor runs each update callback on the thread the platform calls from.
        LoudnessCodecController created = LoudnessCodecController.create(sessionId, MoreExecutors.directExecutor(), listener);
        this.controller = created;
        Iterator iterator = this.codecs.iterator();
        while (iterator.hasNext()) {
            if (!created.addMediaCodec((MediaCodec) iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * Passes each loudness update of a registered codec through the manager's parameter listener
     * and returns the parameters it gives back, as media3's LoudnessCodecController does.
     */
    public static final class LoudnessUpdateListener implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
        public final LoudnessCodecManager manager;

        public LoudnessUpdateListener(LoudnessCodecManager manager) {
            this.manager = manager;
        }

        @Override
        public Bundle onLoudnessCodecUpdate(MediaCodec mediaCodec, Bundle parameters) {
            return manager.executor.onLoudnessParameterUpdate(parameters);
        }
    }
}
