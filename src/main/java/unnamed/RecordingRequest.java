package unnamed;

/**
 * A recording to start: the recording as the action sheet describes it (channel, title, stream,
 * times, kind) and the recorder that starts it.
 */
public final class RecordingRequest {
    public final RecordingController recorder;
    public final RecordingItem recording;

    public RecordingRequest(RecordingController recorder, RecordingItem recording) {
        this.recorder = recorder;
        this.recording = recording;
    }
}
