package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.CueEncoder;
import androidx.media3.extractor.text.CuesWithTiming;

import java.util.List;

/**
 * Receives the cue groups a subtitle parser gives: encodes each into a SubtitleSample, adds it to
 * samples and, unless it ends before seekTimeUs (C.TIME_UNSET for none), passes it to output at
 * once.
 */
public final class SampleListener implements Consumer<CuesWithTiming> {
    public final List<SubtitleSample> samples;
    public final long seekTimeUs;
    public final Consumer<SubtitleSample> output;
    public final CueEncoder cueEncoder = new CueEncoder();

    public SampleListener(List<SubtitleSample> samples, long seekTimeUs, Consumer<SubtitleSample> output) {
        this.samples = samples;
        this.seekTimeUs = seekTimeUs;
        this.output = output;
    }

    @Override
    public void accept(CuesWithTiming cuesWithTiming) {
        SubtitleSample sample = new SubtitleSample(cuesWithTiming.startTimeUs,
                this.cueEncoder.encode(cuesWithTiming.cues, cuesWithTiming.durationUs));
        this.samples.add(sample);
        if (this.seekTimeUs == C.TIME_UNSET || cuesWithTiming.endTimeUs >= this.seekTimeUs) {
            this.output.accept(sample);
        }
    }
}
