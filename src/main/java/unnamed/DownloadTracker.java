package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Which programmes of a channel's list have a finished recording (the guide's download mark). */
public final class DownloadTracker {
    private final PlayerViewModel2 viewModel;

    public DownloadTracker(PlayerViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    /** The start times of items that a completed recording of channel covers (same start). */
    public Set<Long> downloadedStarts(ChannelItem channel, List<EpgItem> items) {
        Set<Long> starts = new HashSet<>();
        if (channel == null) {
            return starts;
        }
        Set<Long> recorded = new HashSet<>();
        for (RecordingItem recording : viewModel.getArchiveSource().recordingsFor(channel.getName())) {
            if (recording.status == RecordingStatus.COMPLETED) {
                recorded.add(recording.startTimeMillis);
            }
        }
        for (EpgItem item : items) {
            if (recorded.contains(item.startTime)) {
                starts.add(item.startTime);
            }
        }
        return starts;
    }
}
