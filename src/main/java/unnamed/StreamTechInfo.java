package unnamed;

/**
 * The OSD's technical badges: quality class, frame rate, the video and audio decoder labels
 * ("V:HW", "A:SW"...), the audio label (language, channels, codec) and the number of audio tracks.
 * A null text shows no badge.
 */
public final class StreamTechInfo {
    public final String quality;
    public final String frameRate;
    public final String videoDecoder;
    public final String audioDecoder;
    public final String audio;
    public final int audioTrackCount;

    public StreamTechInfo(String quality, String frameRate, String videoDecoder, String audioDecoder, String audio,
            int audioTrackCount) {
        this.quality = quality;
        this.frameRate = frameRate;
        this.videoDecoder = videoDecoder;
        this.audioDecoder = audioDecoder;
        this.audio = audio;
        this.audioTrackCount = audioTrackCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StreamTechInfo)) {
            return false;
        }
        StreamTechInfo that = (StreamTechInfo) other;
        return audioTrackCount == that.audioTrackCount && java.util.Objects.equals(quality, that.quality)
                && java.util.Objects.equals(frameRate, that.frameRate)
                && java.util.Objects.equals(videoDecoder, that.videoDecoder)
                && java.util.Objects.equals(audioDecoder, that.audioDecoder) && java.util.Objects.equals(audio, that.audio);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(quality, frameRate, videoDecoder, audioDecoder, audio, audioTrackCount);
    }
}
