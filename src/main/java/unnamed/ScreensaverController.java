/*
 * Drives one of two overlays, depending on which constructor is used, and most fields hold a
 * different kind of object in each role. Built with a FrameLayout and a TextView, it is a playback
 * screensaver: render fills the clock, status line, dot and text cycler from a ProgressState and
 * starts pulses on the first showing, and stopAnimations undoes them. Built with a
 * PlayerViewModel2, it is an audio picker: show lists output modes and tracks, moveFocus and
 * activateSelected steer it, handleEvent applies and stores the choice, and hide removes it.
 * Methods cast the shared fields to one role's types, so a method used in the wrong role fails
 * with ClassCastException.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;
import com.example.teamplayer.ui.widget.ScreensaverTextCycler;

import java.io.Serializable;
import java.text.BreakIterator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class ScreensaverController {

    public final MainActivity activity;
    public final ViewGroup container;
    /**
     * In the screensaver role this is a TextView that render hides; in the picker role it is the
     * PlayerViewModel2 that owns the player, the mode holder and the EPG scheduler.
     */
    public final Object viewModel;
    public final CoroutineScope scope;
    /**
     * In the screensaver role this is a SettingsAction that render calls with string resource ids
     * to get text; in the picker role it is SortCallbacks, called with SelectionResult.INSTANCE
     * after each choice.
     */
    public final Function1 resourceProvider;
    /**
     * In the screensaver role this is the list of running pulse animators; in the picker role it
     * is a Lazy that yields the MultiViewAdapter on the first show.
     */
    public final Serializable animators;
    /**
     * In the screensaver role this is the HH:mm clock formatter; in the picker role it is the
     * three output mode names listed by show.
     */
    public final Object clockFormat;
    public Object hintView;
    public Object textCycler;
    /**
     * Set by startCycling or render; hide and stopAnimations cancel it and clear the field.
     */
    public Job job;
    /**
     * In the screensaver role this is the pulsing status dot; in the picker role it is the panel
     * built by show.
     */
    public View statusDot;
    /**
     * In the screensaver role this records that the pulses are running; in the picker role it
     * records that the panel is on screen.
     */
    public boolean isShown;
    /**
     * In the screensaver role this is the clock TextView; in the picker role it is the list
     * adapter, null until the first show.
     */
    public Object clockView;
    public Object statusView;
    /**
     * In the track-choice role: told (an OverlayActionFactory of kind 2) once a track was chosen,
     * so the OSD's stream badges follow.
     */
    public Function0 trackingView;

    public ScreensaverController(MainActivity activity, FrameLayout frameLayout, TextView textView,
                                 CoroutineScope coroutineScope, SettingsAction uiStateUpdater) {
        this.activity = activity;
        this.container = frameLayout;
        this.viewModel = textView;
        this.scope = coroutineScope;
        this.resourceProvider = uiStateUpdater;

        LayoutInflater inflater = LayoutInflater.from(activity);
        // With attachToRoot true, inflate returns frameLayout itself, so the lookups below search
        // the screensaver layout now inside it.
        View inflated = inflater.inflate(R.layout.view_playback_screensaver, frameLayout, true);
        inflated.getClass();

        View statusDotView = inflated.findViewById(R.id.screensaverStatusDot);
        statusDotView.getClass();
        this.statusDot = statusDotView;

        View clockViewFound = inflated.findViewById(R.id.tvScreensaverClock);
        clockViewFound.getClass();
        this.clockView = (TextView) clockViewFound;

        View statusViewFound = inflated.findViewById(R.id.tvScreensaverStatus);
        statusViewFound.getClass();
        this.statusView = (TextView) statusViewFound;

        View hintViewFound = inflated.findViewById(R.id.tvScreensaverHint);
        hintViewFound.getClass();
        this.hintView = (TextView) hintViewFound;

        View textCyclerFound = inflated.findViewById(R.id.textCycler);
        textCyclerFound.getClass();
        this.textCycler = (ScreensaverTextCycler) textCyclerFound;

        this.clockFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        this.animators = new ArrayList();

        // The screensaver starts hidden; render makes the container visible.
        frameLayout.setVisibility(View.GONE);

        // render only recolours a GradientDrawable background, and this drawable provides one.
        GradientDrawable statusDotDrawable = new GradientDrawable();
        statusDotDrawable.setShape(GradientDrawable.OVAL);
        statusDotDrawable.setColor(-17613);
        statusDotView.setBackground(statusDotDrawable);
    }

    public ScreensaverController(MainActivity activity, ViewGroup viewGroup, PlayerViewModel2 playerViewModel2,
                                 CoroutineScope coroutineScope, SortCallbacks sortCallbacks) {
        viewGroup.getClass();
        playerViewModel2.getClass();
        this.activity = activity;
        this.container = viewGroup;
        this.viewModel = playerViewModel2;
        this.scope = coroutineScope;
        this.resourceProvider = sortCallbacks;
        // These are the style names that applyStyle hands to ProxyBrand.applyCardBackground.
        this.hintView = "flat";
        this.textCycler = "semi";
        this.clockFormat = new String[]{"auto", "passthrough", "stereo"};

        LazyFactory initializer = new LazyFactory(0, this);

        // The adapter is created on the first show call, not here.
        this.animators = (Serializable) LazyKt.lazy(initializer);
    }

    public void applyStyle(View view) {
        Drawable background = view.getBackground();
        GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;

        // The panel created by show has no background yet, so it always takes this path.
        if (gradientDrawable == null) {
            view.setBackground(new GradientDrawable());
        }

        ProxyBrand.applyCardBackground(view, (String) this.hintView,
                (String) this.textCycler, -133427692);
    }

    public void hide() {
        Job job = this.job;
        if (job != null) job.cancel(null);
        // The job is dropped even when nothing is shown; the fade and the scheduler resume happen
        // only while the panel is up.
        this.job = null;
        View dotView = this.statusDot;
        if (dotView == null || !this.isShown) return;

        DecelerateInterpolator decelerate = ViewAnimations.DECELERATE;
        ViewAnimations.fadeOut(dotView, 150L, new ConfirmListener(this, 0, dotView));
        this.isShown = false;
        PlayerViewModel2 viewModel = (PlayerViewModel2) this.viewModel;
        // Pairs with the pause in show, so EPG work resumes once the picker is gone.
        viewModel.epgScheduler.resume();
    }

    public void handleEvent(ListItem2 listItem2) {
        SelectionResult result = SelectionResult.INSTANCE;
        // An ActionItem is an output mode row; its label becomes channelSwitchHandler.mode, which
        // show reads to check the matching row.
        if (listItem2 instanceof ActionItem) {
            ActionItem trackInfo = (ActionItem) listItem2;
            PlayerViewModel2 viewModel = (PlayerViewModel2) this.viewModel;
            String label = trackInfo.label;

            viewModel.getClass();
            label.getClass();
            ProgramInfo2 playbackState = (ProgramInfo2) viewModel.playbackState.channelState.flow.getValue();

            // With no current programme nothing is stored, but the picker still closes and
            // reports.
            if (playbackState != null) {
                PlaybackPrefsRepository playbackPrefsRepository = viewModel.channelSwitchHandler;
                playbackPrefsRepository.getClass();
                playbackPrefsRepository.mode = label;
                long j = playbackState.channelId;
                // Only a positive channel id is persisted; with id 0 the mode is still set but no
                // SaveTrackPreference is launched.
                if (j > 0) {
                    CoroutineUtils.launch(CoroutineScopes.viewModelScope(viewModel), null, null,
                            new SaveTrackPreference(viewModel, j, label, (Continuation) null), 3);
                }
            }

            hide();

            ((SortCallbacks) this.resourceProvider).invoke(result);
            return;
        }

        // A ProfileItem is an audio track row, and the player switches to its group and track
        // index at once.
        if (listItem2 instanceof ProfileItem) {
            TrackInfo trackInfo = ((ProfileItem) listItem2).track;
            PlayerViewModel2 viewModel = (PlayerViewModel2) this.viewModel;
            viewModel.player.selectTrack(trackInfo.groupIndex, trackInfo.trackIndex);

            String language = trackInfo.language;
            // The language and format are saved for the channel only when the track has a language
            // and the channel id is positive.
            if (language != null) {
                String format = trackInfo.format;
                ProgramInfo2 state = (ProgramInfo2) viewModel.playbackState.channelState.flow.getValue();
                if (state != null) {
                    long subId = state.channelId;
                    if (subId > 0) {
                        CoroutineUtils.launch(CoroutineScopes.viewModelScope(viewModel), null, null,
                                new SaveTrackPreference(viewModel, subId, language, format, (Continuation) null), 3);
                    }
                }
            }

            hide();

            // This ScreensaverTask is not stored in job, so hide and stopAnimations do not cancel
            // it.
            CoroutineUtils.launch(this.scope, null, null, new ScreensaverTask(this, null, 0), 3);
            ((SortCallbacks) this.resourceProvider).invoke(result);
            return;

        }

        // Header and separator rows do nothing, and any other ListItem2 type throws
        // NoWhenBranchMatchedException.
        if (!(listItem2 instanceof SectionHeaderItem)) {
            if (listItem2 instanceof SeparatorItem) return;

            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The picker role: shows the list over the container, the audio output modes (clockFormat, the
     * channel's mode checked) and the stream's audio tracks, focused on the first mode. The panel is
     * statusDot, the list's adapter clockView; hide fades the panel out and takes it away.
     */
    public void show() {
        PlayerViewModel2 model = (PlayerViewModel2) this.viewModel;
        MultiViewAdapter adapter = (MultiViewAdapter) ((kotlin.Lazy) this.animators).getValue();
        adapter.style = (String) this.statusView;
        this.clockView = adapter;
        ArrayList items = new ArrayList();
        items.add(new SectionHeaderItem(this.activity.getString(R.string.settings_audio_output)));
        // Without a channelSwitchHandler, the auto row is the one checked.
        String mode = model.channelSwitchHandler != null ? model.channelSwitchHandler.mode : "auto";
        for (String each : (String[]) this.clockFormat) {
            items.add(new ActionItem(each, each.equals(mode)));
        }
        List tracks = model.player.getAudioTracks();
        // The separator, the second header and the track rows appear only when the player reports
        // audio tracks.
        if (!tracks.isEmpty()) {
            items.add(SeparatorItem.INSTANCE);
            items.add(new SectionHeaderItem(this.activity.getString(R.string.osd_hint_audio)));
            for (Object track : tracks) {
                items.add(new ProfileItem((TrackInfo) track));
            }
        }
        // Row 0 is the output header, so row 1 is the first mode. For example, with two tracks the
        // rows are header, auto, passthrough, stereo, separator, header, track, track.
        adapter.focusedPosition = 1;
        adapter.submit(items);
        // A panel left by an earlier show is detached first, so repeated calls replace the panel
        // instead of stacking a new one on top.
        if (this.statusDot != null && this.statusDot.getParent() != null) {
            ((ViewGroup) this.statusDot.getParent()).removeView(this.statusDot);
        }
        android.widget.LinearLayout panel = new android.widget.LinearLayout(this.activity);
        panel.setOrientation(android.widget.LinearLayout.VERTICAL);
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(this.activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this.activity));
        list.setAdapter(adapter);
        panel.addView(list);
        // The width comes from panel_side_width, the height follows the list, and the panel sits
        // against the end edge, centred vertically.
        this.container.addView(panel, new FrameLayout.LayoutParams(
                this.activity.getResources().getDimensionPixelSize(R.dimen.panel_side_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL));
        applyStyle(panel);
        this.statusDot = panel;
        this.isShown = true;
        model.epgScheduler.pause();
    }

    /** The picker role: the focus moves step rows (UP -1, DOWN 1) to the next mode or track row. */
    public void moveFocus(int step) {
        MultiViewAdapter adapter = (MultiViewAdapter) this.clockView;
        List list = adapter.getCurrentList();
        int position = adapter.focusedPosition + step;
        // Header and separator rows are skipped. For example, from stereo at 3 with step 1 the
        // walk passes the separator at 4 and the header at 5, then lands on the first track at 6.
        while (position >= 0 && position < list.size()
                && !(list.get(position) instanceof ActionItem || list.get(position) instanceof ProfileItem)) {
            position += step;
        }
        // Walking off either end leaves the focus where it was; for example, step -1 from row 1
        // reaches -1 and returns.
        if (position < 0 || position >= list.size()) return;
        int previous = adapter.focusedPosition;
        adapter.focusedPosition = position;
        // Both rows are rebound with the focus payload, so the old highlight clears and the new
        // one appears without rebinding the whole list.
        adapter.notifyItemChanged(previous, "focus");
        adapter.notifyItemChanged(position, "focus");
    }

    public boolean activateSelected() {
        // A false result means nothing was consumed: either the picker is closed or, before the
        // first show, there is no adapter.
        if (!this.isShown) return false;
        MultiViewAdapter listHelper = (MultiViewAdapter) this.clockView;

        if (listHelper == null) return false;

        List list = listHelper.getCurrentList();
        list.getClass();
        int position;
        position = listHelper.focusedPosition;

        if (position >= 0 && position < list.size()) {
            Object listItem = list.get(position);
            listItem.getClass();

            handleEvent((ListItem2) listItem);
        }

        // Returns true even when the focused index is out of range and nothing is applied.
        return true;
    }

    public void startCycling() {
        Job job = this.job;

        // The old job is cancelled first so only the new one cycles; it is stored so hide and
        // stopAnimations can stop it.
        if (job != null) job.cancel(null);

        ScreensaverTask cycle = new ScreensaverTask(this, null, 1);
        this.job = CoroutineUtils.launch(this.scope, null, null, cycle, 3);
    }

    /**
     * In the screensaver role, str is the status text, shown uppercased, i is the dot colour and
     * str2 is optional error detail. The method builds one to four cycle items from progressState,
     * then refreshes the hint and clock and shows the container.
     */
    public void render(ProgressState progressState, String str, int i, String str2) {
        ProgressState progress = progressState;
        String mainTitle = progress.channelName;
        String logo = progress.programTitle;

        TextView hintView = (TextView) this.hintView;
        ScreensaverTextCycler textCycler = (ScreensaverTextCycler) this.textCycler;
        SettingsAction resourceProvider = (SettingsAction) this.resourceProvider;

        TextView clockView = (TextView) this.viewModel;
        clockView.setVisibility(View.GONE);
        TextView statusView = (TextView) this.statusView;
        Locale defaultLocale = Locale.getDefault();
        defaultLocale.getClass();
        String upperCase = str.toUpperCase(defaultLocale);
        upperCase.getClass();
        statusView.setText(upperCase);

        View dot = this.statusDot;
        Drawable background = dot.getBackground();
        GradientDrawable gradient = background instanceof GradientDrawable ? (GradientDrawable) background : null;
        if (gradient != null) gradient.setColor(i);

        ArrayList cycleItems = new ArrayList();

        String status = progress.mode;
        String description = progress.description;
        String genre = progress.genre;

        String archiveLabel;
        // Any mode other than ARCHIVE or RECORDING, unknown values included, shows the live label.
        if (status.equals("ARCHIVE")) {
            archiveLabel = (String) resourceProvider.invoke(Integer.valueOf(R.string.screensaver_mode_archive));
        } else if (status.equals("RECORDING")) {
            archiveLabel = (String) resourceProvider.invoke(Integer.valueOf(R.string.screensaver_mode_recording));
        } else {
            archiveLabel = (String) resourceProvider.invoke(Integer.valueOf(R.string.screensaver_mode_live));
        }

        Locale locale = Locale.getDefault();
        locale.getClass();
        String upperLabel = archiveLabel.toUpperCase(locale);
        upperLabel.getClass();

        // The first item is the mode label over the channel name and programme title. When the
        // channel number is known, a spaced bullet and the screensaver_channel_number text for
        // that number follow the label; for channel 5, that text is formatted with 5.
        if (!StringUtils.isBlank(mainTitle)) {
            StringBuilder sb = new StringBuilder();
            sb.append(upperLabel);
            Number channelNumber = progress.channelNumber;
            if (channelNumber != null) {
                Object[] formatArgs = new Object[1];
                int intValue = channelNumber.intValue();
                sb.append("  \u2022  ");
                formatArgs[0] = intValue;
                sb.append(this.activity.getString(R.string.screensaver_channel_number, formatArgs));
            }
            String line1Text = sb.toString();
            CycleItem cycleItem0 = new CycleItem(8, line1Text, mainTitle, logo);
            cycleItems.add(cycleItem0);
        }

        // The second item puts genre and duration, joined by a spaced bullet, over the programme
        // title. For a 45 minute show the duration part is the time_min text for 45, and with
        // neither genre nor duration the mode label takes their place.
        if (logo != null && !StringUtils.isBlank(logo)) {
            StringBuilder sb2 = new StringBuilder();
            if (genre != null && !StringUtils.isBlank(genre)) {
                sb2.append(genre);
            }
            Integer duration = progress.duration;
            if (duration != null) {
                if (sb2.length() > 0) sb2.append("  \u2022  ");
                sb2.append(this.activity.getString(R.string.time_min, duration));
            }
            String durationText = sb2.toString();
            String effectiveText = StringUtils.isBlank(durationText) ? upperLabel : durationText;
            CycleItem cycleItem = new CycleItem(12, effectiveText, logo, null);
            cycleItems.add(cycleItem);
        }

        String descriptionText;
        // The third item shows the description under the programme title, or under the channel
        // name when there is no title.
        if (description != null && !StringUtils.isBlank(description)) {
            descriptionText = logo != null ? logo : mainTitle;
            String descriptionText2;
            String descriptionText3;
            if (StringUtils.isBlank(description)) {
                descriptionText2 = "";
            } else {
                // Runs of whitespace collapse to one space and the ends are trimmed before the
                // length check.
                Pattern whitespace = Pattern.compile("\\s+");
                whitespace.getClass();
                String replacedSpaces = whitespace.matcher(description).replaceAll(" ");
                replacedSpaces.getClass();
                descriptionText3 = StringsKt.trim((CharSequence) replacedSpaces).toString();
                // Text over 200 characters is cut at the first word boundary after offset 190, or
                // at 190 when there is none. Trailing . , ; : are then removed and an ellipsis
                // added; for example, 250 characters whose word across offset 190 ends at 196
                // keeps 196 characters plus the ellipsis.
                if (descriptionText3.length() > 200) {
                    Locale current = Locale.getDefault();
                    BreakIterator breakIterator = BreakIterator.getWordInstance(current);
                    breakIterator.setText(descriptionText3);
                    int endPos = breakIterator.following(190);
                    if (endPos == BreakIterator.DONE) {
                        endPos = 190;
                    }
                    String substring = StringsKt.take(descriptionText3, endPos);
                    String sentenceEnd = StringsKt.trimEnd(substring, '.', ',', ';', ':');
                    descriptionText2 = Strings.concat(sentenceEnd, "\u2026");
                } else {
                    descriptionText2 = descriptionText3;
                }
            }
            CycleItem cycleItem2 = new CycleItem(4, descriptionText, descriptionText2, null);
            cycleItems.add(cycleItem2);
        }

        // The fourth item shows the stream-unavailable heading over the detail text str2.
        if (str2 != null && !StringUtils.isBlank(str2)) {
            String streamStatus = (String) resourceProvider.invoke(R.string.screensaver_status_stream_unavailable);
            Locale local = Locale.getDefault();
            local.getClass();
            String upperStatus = streamStatus.toUpperCase(local);
            upperStatus.getClass();
            CycleItem cycleItem3 = new CycleItem(4, upperStatus, str2, null);
            cycleItems.add(cycleItem3);
        }

        // This is reached only when the channel name is blank, since a non-blank name already adds
        // the first item, so the body is the paused text.
        if (cycleItems.isEmpty()) {
            String stateText = progress.channelName;
            descriptionText = StringUtils.isBlank(mainTitle) ? (String) resourceProvider.invoke(R.string.screensaver_status_paused) : stateText;
            CycleItem cycleItem4 = new CycleItem(12, upperLabel, descriptionText, null);
            cycleItems.add(cycleItem4);
        }

        textCycler.setContent(cycleItems);
        CharSequence hintText = (CharSequence) resourceProvider.invoke(Integer.valueOf(R.string.screensaver_hint_dismiss));
        hintView.setText(hintText);

        TextView clockText = (TextView) this.clockView;
        SimpleDateFormat timeFormat = (SimpleDateFormat) this.clockFormat;
        Date currentDate = new Date();
        String formattedTime = timeFormat.format(currentDate);
        clockText.setText(formattedTime);

        FrameLayout container = (FrameLayout) this.container;
        container.setVisibility(View.VISIBLE);

        ArrayList animatorList = (ArrayList) this.animators;
        // Pulses and the background job start only on the first render after construction or after
        // stopAnimations; later renders only update text and colour.
        if (!this.isShown) {
            this.isShown = true;

            animatorList.clear();

            // The pulses repeat without end: the dot dims to 0.25 and back every 2.4 s, and the
            // hint goes from 0.6 to 0.18 and back every 3.2 s. They are kept in the list so
            // stopAnimations can cancel them.
            ObjectAnimator dotAnim = ObjectAnimator.ofFloat(dot, View.ALPHA,
                    new float[]{1.0f, 0.25f, 1.0f});
            dotAnim.setDuration(2400L);
            dotAnim.setRepeatCount(-1);
            dotAnim.setInterpolator(new LinearInterpolator());
            dotAnim.start();
            animatorList.add(dotAnim);

            ObjectAnimator hintAnim = ObjectAnimator.ofFloat(hintView, View.ALPHA,
                    new float[]{0.6f, 0.18f, 0.6f});
            hintAnim.setDuration(3200L);
            hintAnim.setRepeatCount(-1);
            hintAnim.setInterpolator(new LinearInterpolator());
            hintAnim.start();
            animatorList.add(hintAnim);

            // A job that is already set, for example one from startCycling, keeps running, and no
            // BackgroundTaskCoroutine is launched.
            if (this.job == null) {
                BackgroundTaskCoroutine cycleTask = new BackgroundTaskCoroutine(this, null, 27);
                this.job = CoroutineUtils.launch(this.scope, null, null, cycleTask, 3);
            }
        }

        // The started flag keeps later renders from scheduling the cycler again.
        if (!textCycler.started && !textCycler.items.isEmpty()) {
            textCycler.started = true;
            textCycler.scheduleNext();
            textCycler.invalidate();
        }
    }

    public void stopAnimations() {
        ArrayList animList = (ArrayList) this.animators;

        Iterator<Animator> iter = animList.iterator();
        while (iter.hasNext()) {
            Animator anim = iter.next();
            anim.cancel();
        }
        animList.clear();

        // Clearing isShown makes the next render start the pulses and the job again.
        this.isShown = false;
        View dot = this.statusDot;
        // Alphas go back to the pulses' starting values, so a cancelled pulse does not leave the
        // dot or the hint dimmed.
        dot.setAlpha(1.0f);

        TextView hint = (TextView) this.hintView;
        hint.setAlpha(0.6f);

        ScreensaverTextCycler cycler = (ScreensaverTextCycler) this.textCycler;
        // With started false, render can start the cycler again; its ticker and pending advance
        // stop, and it resets to HOLD at zero progress.
        cycler.started = false;
        cycler.ticker.cancel();
        cycler.removeCallbacks(cycler.advanceTask);
        CyclePhase phase = CyclePhase.HOLD;
        cycler.phase = phase;
        cycler.progress = 0.0f;

        // The container's visibility is left unchanged here.
        Job job = this.job;
        if (job != null) job.cancel(null);

        this.job = null;
    }
}
