package unnamed;

import java.util.List;

/**
 * What the OSD shows: the channel, the programme now and next with the span of the current one,
 * the status badge, the technical badges (null in a preview), the key hints (a List of HintItem,
 * null in a preview), the position the progress is drawn at (epoch ms), whether the stream
 * buffers, and whether this previews another channel than the one playing.
 */
public final class OsdState {
    public final ChannelSummary channel;
    public final ProgramInfo now;
    public final ProgramInfo next;
    public final Span span;
    public final StreamState status;
    public final StreamTechInfo tech;
    public final List hints;
    public final long position;
    public final boolean buffering;
    public final boolean preview;

    public OsdState(ChannelSummary channel, ProgramInfo now, ProgramInfo next, Span span, StreamState status,
            StreamTechInfo tech, List hints, long position, boolean buffering, boolean preview) {
        this.channel = channel;
        this.now = now;
        this.next = next;
        this.span = span;
        this.status = status;
        this.tech = tech;
        this.hints = hints;
        this.position = position;
        this.buffering = buffering;
        this.preview = preview;
    }
}
