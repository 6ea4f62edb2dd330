package unnamed;

/**
 * The OSD's status badge: the dot's colour, the text (live, timeshift, archive, paused,
 * recording...) and whether the dot pulses (live).
 */
public final class StreamState {
    public final int dotColor;
    public final String text;
    public final boolean pulse;

    public StreamState(int dotColor, String text, boolean pulse) {
        this.dotColor = dotColor;
        this.text = text;
        this.pulse = pulse;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StreamState)) {
            return false;
        }
        StreamState that = (StreamState) other;
        return dotColor == that.dotColor && pulse == that.pulse && java.util.Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(dotColor, text, pulse);
    }
}
