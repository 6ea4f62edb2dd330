package unnamed;

import android.view.View;

import java.util.List;

/**
 * One collapsible section of the settings panel: header, arrow and content views, and its rows as
 * two lists paired by position, the action codes and the row views.
 */
public final class SettingsSectionHolder {
    public final View header;
    public final View arrow;
    public final View content;
    /** content, as the shell's open action (ActionDispatcher2) reads it. */
    public final View items;
    public final List rowIds;
    public final List rowViews;

    public SettingsSectionHolder(View header, View arrow, View content, List rowIds, List rowViews) {
        this.header = header;
        this.arrow = arrow;
        this.content = content;
        this.items = content;
        this.rowIds = rowIds;
        this.rowViews = rowViews;
    }
}
