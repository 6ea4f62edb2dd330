/*
 * RowHolder builds its views once in code, and bind refills them from a ProgramRow whenever
 * RecyclerView reuses the holder. RowDiff lets a submitted list rebind only rows whose ProgramRow
 * changed. archiveEnabled and style are read during bind and focus changes, so a change shows only
 * on rows bound or focused after it. Click and focus handlers look the row up again by the
 * holder's current adapter position instead of keeping the row they were bound with.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The guide panel's programme list (rows are ProgramRow): each row shows the start time, the title,
 * a mark (the playback mode badge, a recording's status or length, the reminder or download mark)
 * and, for the programme being played or airing, a progress line. Past programmes of a channel
 * without archive are dimmed unless archiveEnabled. onClick and onFocus get the row and its
 * position.
 */
public final class DayAdapter extends ListAdapterBase {
    /** Past programmes can be played (the channel has an archive, or this is the recordings tab). */
    public boolean archiveEnabled;
    /** The list's look: "flat", "card", "broadcast" or "outline". */
    public String style = "flat";
    /**
     * Read when the click happens, so it can be set or replaced after rows are bound; while null,
     * clicks do nothing.
     */
    public Function2<ProgramRow, Integer, Unit> onClick;
    /**
     * Called only when a row gains focus, never when it loses it.
     */
    public Function2<ProgramRow, Integer, Unit> onFocus;

    public DayAdapter() {
        super(new RowDiff());
    }

    /** The row at position, or null. */
    public ProgramRow rowAt(int position) {
        // A position out of range, such as -1 from an unbound holder or any position in an empty
        // list, gives null instead of an exception.
        return position >= 0 && position < getItemCount() ? (ProgramRow) getItem(position) : null;
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        ((RowHolder) holder).bind((ProgramRow) getItem(position));
    }

    /**
     * Scales dp by the screen density and truncates, but never below 1 pixel: 12 dp at density 1.5
     * is 18 px, and 1 dp at density 0.75 is 1 px, not 0.
     */
    private static int dp(Context context, float value) {
        return Math.max(1, (int) (context.getResources().getDisplayMetrics().density * value));
    }

    private final class RowHolder extends ViewHolderBase {
        final LinearLayout root;
        final TextView time;
        final TextView title;
        final TextView mark;
        final View progressFill;
        final FrameLayout progressTrack;
        final GradientDrawable background = new GradientDrawable();
        final GradientDrawable markBackground = new GradientDrawable();

        RowHolder(Context context) {
            this(context, new LinearLayout(context));
        }

        /**
         * The root is taken as a parameter so it can go to super before the fields are set.
         */
        private RowHolder(Context context, LinearLayout root) {
            super(root);
            this.root = root;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setPadding(dp(context, 12), dp(context, 8), dp(context, 12), dp(context, 8));
            root.setFocusable(true);
            root.setFocusableInTouchMode(true);
            background.setCornerRadius(dp(context, 8));
            root.setBackground(background);
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            time = new TextView(context);
            time.setTextSize(14f);
            line.addView(time, new LinearLayout.LayoutParams(dp(context, 56), ViewGroup.LayoutParams.WRAP_CONTENT));
            title = new TextView(context);
            title.setTextSize(15f);
            title.setMaxLines(1);
            title.setEllipsize(TextUtils.TruncateAt.END);
            line.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            mark = new TextView(context);
            mark.setTextSize(11f);
            mark.setPadding(dp(context, 6), dp(context, 2), dp(context, 6), dp(context, 2));
            markBackground.setCornerRadius(dp(context, 4));
            LinearLayout.LayoutParams markParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            markParams.setMarginStart(dp(context, 6));
            line.addView(mark, markParams);
            root.addView(line);
            progressTrack = new FrameLayout(context);
            progressTrack.setBackgroundColor(452984831);
            progressFill = new View(context);
            progressFill.setBackgroundColor(-11497217);
            // The fill starts with width 0; bind sets its real width once the track has been
            // measured.
            progressTrack.addView(progressFill, new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout.LayoutParams trackParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    dp(context, 2));
            trackParams.topMargin = dp(context, 6);
            root.addView(progressTrack, trackParams);
        }

        void bind(ProgramRow row) {
            Context context = root.getContext();
            EpgItem item = row.item;
            time.setText(DateFormats.TIME_FORMAT.format(Instant.ofEpochMilli(item.startTime).atZone(ZoneId.systemDefault())));
            title.setText(item.title);
            // A row playing now is never dimmed, even when finished; other past rows are dimmed
            // only when archiveEnabled is false.
            boolean dim = row.finished && !archiveEnabled && !row.isPlayingNow;
            int textColor = dim ? -11906968 : row.isPlayingNow ? -1 : -1249548;
            time.setTextColor(dim ? -11906968 : -7827292);
            title.setTextColor(textColor);

            String markText = null;
            int markColor = 0;
            int markTextColor = -1;
            // One mark at most, in this order: status title, mode badge, duration, reminder,
            // download. So a downloaded recording with a durationLabel shows only its duration.
            if (row.statusTitle != null && !row.statusTitle.isEmpty()) {
                markText = row.statusTitle;
                markColor = row.statusColor != null ? row.statusColor : -11497217;
            } else if (row.mode != null) {
                BadgeStyle badge = PanelUtils.badgeStyle(context, row.mode);
                markText = badge.text;
                markColor = badge.color;
            } else if (row.durationLabel != null) {
                markText = row.durationLabel;
                markTextColor = -7827292;
            } else if (row.isScheduled) {
                markText = "\u23F0";
                markTextColor = -11497217;
            } else if (row.isDownloaded) {
                markText = "\u2B07";
                markTextColor = -7827292;
            }
            // Every field is set on each bind, because a reused holder still shows the previous
            // row's mark.
            mark.setVisibility(markText != null ? View.VISIBLE : View.GONE);
            mark.setText(markText);
            mark.setTextColor(markTextColor);
            markBackground.setColor(markColor);
            // A markColor of 0 means no pill background; the duration, reminder and download marks
            // show as coloured text only.
            mark.setBackground(markColor != 0 ? markBackground : null);

            // && binds tighter than ||, so the row playing now always shows the bar, and an airing
            // row shows it only when its progress is above 0.
            boolean showProgress = row.isPlayingNow || row.airing && row.progress > 0f;
            progressTrack.setVisibility(showProgress ? View.VISIBLE : View.GONE);
            if (showProgress) {
                // progress is a percentage clamped to 0..100, so 37.5 becomes a fraction of 0.375.
                float fraction = Math.max(0f, Math.min(100f, row.progress)) / 100f;
                // Posted so the track has been laid out before its width is read. With a 400 px
                // track and a fraction of 0.375, the fill becomes 150 px wide.
                progressTrack.post(() -> {
                    ViewGroup.LayoutParams params = progressFill.getLayoutParams();
                    params.width = (int) (progressTrack.getWidth() * fraction);
                    progressFill.setLayoutParams(params);
                });
            }
            // Clears any focused look the reused holder kept from the row it showed before.
            styleBackground(false);

            root.setOnClickListener(v -> {
                // Read when the event happens, so a row moved after binding still reports its new
                // position; a negative position means the holder is no longer bound and is
                // ignored.
                int position = getBindingAdapterPosition();
                Function2<ProgramRow, Integer, Unit> click = onClick;
                if (click != null && position >= 0) {
                    click.invoke((ProgramRow) getItem(position), position);
                }
            });
            root.setOnFocusChangeListener((v, hasFocus) -> {
                // The background follows both gaining and losing focus, but the callback below
                // runs only on gaining it.
                styleBackground(hasFocus);
                int position = getBindingAdapterPosition();
                Function2<ProgramRow, Integer, Unit> focus = onFocus;
                if (hasFocus && focus != null && position >= 0) {
                    focus.invoke((ProgramRow) getItem(position), position);
                }
            });
        }

        /**
         * A focused row's fill depends on style, and any style not listed gets the last colour. An
         * unfocused row is transparent (0). Only a focused "outline" row gets a 2 dp stroke; a
         * stroke width of 0 removes it again.
         */
        void styleBackground(boolean focused) {
            int color;
            if (focused) {
                color = "card".equals(style) ? 608663764 : "outline".equals(style) ? 1082046207
                        : "broadcast".equals(style) ? -11497217 : 525373695;
            } else {
                color = 0;
            }
            background.setColor(color);
            if ("outline".equals(style) && focused) {
                background.setStroke(dp(root.getContext(), 2), -4729345);
            } else {
                background.setStroke(0, 0);
            }
        }
    }

    /** Rows are the same programme when their item's channel and times match. */
    static final class RowDiff extends DiffUtil.ItemCallback<Object> {
        /**
         * Identity ignores the title and every other field, so an edited programme updates its row
         * in place instead of being removed and inserted again.
         */
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            EpgItem a = ((ProgramRow) oldItem).item;
            EpgItem b = ((ProgramRow) newItem).item;
            return a.startTime == b.startTime && a.endTime == b.endTime && Objects.equals(a.channelId, b.channelId);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            // Rows count as changed exactly when ProgramRow.equals says so, and only those rows
            // are rebound.
            return oldItem.equals(newItem);
        }
    }
}
