package unnamed;

import java.util.List;

/**
 * The programme guide overlay as the select key uses it: its programmes, the selected channel,
 * the details button and the actions a programme can take (watch, catch-up, restart, record,
 * remind), resolved against the time.
 */
public class ProgramGuidePanel {
    public enum GuideAction { WATCH, CATCHUP, RESTART, RECORD, REMIND, NONE }

    public final PlaybackViewModel app;
    public boolean detailsOpen;
    public DetailsAction detailsButton;
    public List programs;
    public ChannelItem channel;
    public WatchHandler watchAction;
    public PlaybackActionHandler catchupAction;
    public PlaybackActionHandler restartAction;
    public ProgramActionHandler recordAction;
    public ProgramActionHandler reminderAction;
    public Runnable previewStop;

    public ProgramGuidePanel(PlaybackViewModel app) {
        this.app = app;
    }

    public ChannelItem selectedChannel() {
        return channel;
    }

    public void stopPreview() {
        if (previewStop != null) {
            previewStop.run();
        }
    }

    /**
     * What select does with program at now: on air watches; past with archive of the channel
     * catches up; past without archive does nothing; future sets a reminder.
     */
    public GuideAction resolveAction(ChannelItem channel, EpgProgram program, long now) {
        if (program.getStartTime() <= now && now < program.getEndTime()) {
            return GuideAction.WATCH;
        }
        if (program.getEndTime() <= now) {
            return channel.getArchiveDays() > 0 ? GuideAction.CATCHUP : GuideAction.NONE;
        }
        return GuideAction.REMIND;
    }
}
