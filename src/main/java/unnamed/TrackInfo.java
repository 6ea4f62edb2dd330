package unnamed;

import java.util.Objects;

/**
 * An audio track of the playing stream: its group and index in the player's tracks, the language
 * code and its display name (label), the format's own label, the codec, a channel label such as
 * "5.1" or "stereo" with the channel count, and whether it is selected.
 */
public final class TrackInfo {
    public final int groupIndex;
    public final int trackIndex;
    public final String language;
    public final String label;
    public final String format;
    public final String codec;
    public final String channelLabel;
    public final int channels;
    public final boolean selected;

    public TrackInfo(int groupIndex, int trackIndex, String language, String label, String format, String codec,
            String channelLabel, int channels, boolean selected) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.language = language;
        this.label = label;
        this.format = format;
        this.codec = codec;
        this.channelLabel = channelLabel;
        this.channels = channels;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackInfo)) {
            return false;
        }
        TrackInfo that = (TrackInfo) other;
        return groupIndex == that.groupIndex && trackIndex == that.trackIndex && Objects.equals(language, that.language)
                && Objects.equals(label, that.label) && Objects.equals(format, that.format)
                && Objects.equals(codec, that.codec) && Objects.equals(channelLabel, that.channelLabel)
                && channels == that.channels && selected == that.selected;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupIndex, trackIndex, language, label, format, codec, channelLabel, channels, selected);
    }

    @Override
    public String toString() {
        return "TrackInfo(groupIndex=" + groupIndex + ", trackIndex=" + trackIndex + ", language=" + language
                + ", label=" + label + ", format=" + format + ", codec=" + codec + ", channelLabel=" + channelLabel
                + ", channels=" + channels + ", selected=" + selected + ")";
    }
}
