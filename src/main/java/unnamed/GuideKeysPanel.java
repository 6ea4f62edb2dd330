package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * The guide screen's programme list as the select key reads it (ShellOverlays.programGuide): the
 * rows the guide's list controller shows in the guide panel, the focused row's index in
 * app.selectedProgramIndex, the channel whose guide shows. Whatever the key resolves (watch,
 * catch-up, restart, record, remind) goes to the controller's onProgramClick on the focused row,
 * which acts by the panel's rules: the action sheet, the reminder set or removed, a recording played.
 */
public final class GuideKeysPanel extends ProgramGuidePanel {
    public final RecordingListController controller;
    public final EpgPanel panel;

    public GuideKeysPanel(PlaybackViewModel app, RecordingListController controller, EpgPanel panel) {
        super(app);
        this.controller = controller;
        this.panel = panel;
        this.programs = new AbstractList<EpgProgram>() {
            @Override
            public EpgProgram get(int index) {
                EpgItem item = controller.getItems().get(index);
                return new EpgProgram(item.channelId != null ? item.channelId : "", item.start, item.end,
                        item.title != null ? item.title : "", item.description, item.category, item.iconUrl);
            }

            @Override
            public int size() {
                return controller.getItems().size();
            }
        };
        this.watchAction = (channel, program, fromStart) -> clickFocused();
        this.catchupAction = (channel, program) -> clickFocused();
        this.restartAction = (channel, program) -> clickFocused();
        this.recordAction = (channel, program) -> clickFocused();
        this.reminderAction = (channel, program) -> clickFocused();
    }

    @Override
    public ChannelItem selectedChannel() {
        return controller.currentChannel();
    }

    /** The focused row's index (app.selectedProgramIndex). */
    public int focusedIndex() {
        return ((Number) app.selectedProgramIndex.getValue()).intValue();
    }

    /** OK on the focused row, as a click on it in the panel. */
    void clickFocused() {
        List<EpgItem> items = controller.getItems();
        int index = focusedIndex();
        if (index >= 0 && index < items.size()) {
            controller.onProgramClick(panel, items.get(index));
        }
    }
}
