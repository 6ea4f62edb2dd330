/*
 * Draws an OsdState into the OSD's views. Each view may be null, and a missing view just drops its
 * part. bind stores the state, then draws six parts in a fixed order: channel, current programme,
 * next programme, status badge, technical badges and key hints. update is the same as bind. Most
 * parts compare against what they last drew and skip unchanged work: the logo reloads only for a
 * new address, the progress bar moves only for a change of at least 0.001, and the badge label,
 * technical badges and hints redraw only when their text or lists differ. The live dot's pulse
 * animator lives across binds until a later bind stops it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.teamplayer.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The OSD's views (OsdController looks them up after each inflate; any may be null, as the layouts
 * differ) and their binding to an OsdState: the channel header with its logo, the programme now
 * with its times and progress, the next one, the status badge with the live dot's pulse, the
 * technical badges and the key hints. The last bound values are kept so a bind redraws only what
 * changed; OsdController clears them when it rebuilds the views.
 */
public final class OsdViewHolder {
    /**
     * In this class it is used only for its context, to fetch the remaining-time string.
     */
    public final FrameLayout container;
    public final Dimens dimens;

    public LinearLayout badgeLayout;
    public TextView badgeLabel;
    public View badgeDot;
    public View progressFill;
    public View progressTrack;
    public View progressBackground;
    public TextView seekTime;
    public TextView timeRemain;
    public TextView programTitle;
    public TextView timeStart;
    public TextView timeEnd;
    public View programRow;
    public View nextPanel;
    public TextView nextTitle;
    public TextView nextTime;
    public LinearLayout hintsLayout;
    public LinearLayout audioBadge;
    public TextView audioLanguage;
    public TextView resolutionBadge;
    public TextView fpsBadge;
    public TextView videoDecoderBadge;
    public TextView audioDecoderBadge;
    public FrameLayout logoContainer;
    public ImageView logo;
    public TextView channelNumber;
    public TextView channelName;
    public TextView channelGroup;
    public String sizeMode = "";
    public String styleMode = "";

    /** The logo request's start, error and success (OsdCallback kinds 0, 1, 2). */
    public Function1<Drawable, Unit> primaryCallback;
    public Function1<Drawable, Unit> secondaryCallback;
    public Function1<Drawable, Unit> updateCallback;
    /** Run when the live dot's pulse ends (ControllerCallback kind 5). */
    public Function0<?> actionCallback;

    public OsdState lastBoundInfo;
    /**
     * The logo address last requested. A new load starts only for a different address. A blank
     * address, or an OsdCallback error, sets this back to null so the same address can load again.
     */
    public String lastLogoSource;
    /**
     * The badge text last drawn, with the buffering suffix included, so an equal text skips
     * setText.
     */
    public String lastBadgeText = "";
    public boolean badgeShown;
    /** The hints shown now (HintItem) and the technical badge texts shown now. */
    public List currentItems = CollectionsKt.emptyList();
    public List nextItems = CollectionsKt.emptyList();
    /** The live dot's pulse and the progress bar's move. */
    public Animator visibilityAnimator;
    public Animator progressAnimator;

    /**
     * SimpleDateFormat keeps mutable state, so each holder has its own formatters. They format in
     * the device's default time zone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final SimpleDateFormat seekFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public OsdViewHolder(FrameLayout container, Dimens dimens) {
        this.container = container;
        this.dimens = dimens;
    }

    /** Shows info in the views. */
    public void bind(OsdState info) {
        // Stored first. Each part below then reads only its own slice of info.
        lastBoundInfo = info;
        bindChannel(info.channel);
        bindProgram(info);
        bindNext(info.next);
        bindStatus(info.status, info.buffering);
        bindTech(info.tech);
        bindHints(info.hints);
    }

    /** The once-a-second refresh (StatusSyncJob): the same as bind, which redraws only what changed. */
    public void update(OsdState info) {
        bind(info);
    }

    private void bindChannel(ChannelSummary channel) {
        if (channelNumber != null) {
            // A number of zero or less counts as no number: the view is hidden and its text
            // emptied.
            boolean numbered = channel != null && channel.number > 0;
            channelNumber.setVisibility(numbered ? View.VISIBLE : View.GONE);
            channelNumber.setText(numbered ? String.valueOf(channel.number) : "");
        }
        if (channelName != null) {
            channelName.setText(channel != null && channel.name != null ? channel.name : "");
        }
        if (channelGroup != null) {
            String group = channel != null ? channel.group : null;
            // A blank group such as "  " hides the view, as null does.
            boolean shown = group != null && !StringUtils.isBlank(group);
            channelGroup.setVisibility(shown ? View.VISIBLE : View.GONE);
            channelGroup.setText(shown ? group : "");
        }
        String logoUrl = channel != null ? channel.logoUrl : null;
        // A missing or blank address clears the logo and hides its frame at once, so the previous
        // channel's logo does not stay on screen.
        if (logoUrl == null || StringUtils.isBlank(logoUrl)) {
            lastLogoSource = null;
            if (logo != null) {
                logo.setImageDrawable(null);
                logo.setVisibility(View.GONE);
            }
            if (logoContainer != null) {
                logoContainer.setVisibility(View.GONE);
            }
        } else if (logo != null && !logoUrl.equals(lastLogoSource) && primaryCallback != null
                && secondaryCallback != null && updateCallback != null) {
            // Recorded before the request, so a rebind with the same address during the load does
            // not enqueue a second one.
            lastLogoSource = logoUrl;
            ImageView view = logo;
            Function1<Drawable, Unit> onStart = primaryCallback;
            Function1<Drawable, Unit> onError = secondaryCallback;
            Function1<Drawable, Unit> onSuccess = updateCallback;
            // The app's loader clears the target as the load starts (null), then delivers a Drawable
            // on success and the error (null) otherwise.
            Target target = new Target() {
                // False until the first setDrawable. The first delivery always goes to onStart,
                // whatever it carries. Later ones go to onSuccess for a Drawable and to onError
                // for null.
                boolean started;

                @Override
                public View getView() {
                    return view;
                }

                @Override
                public void setDrawable(Drawable drawable) {
                    (!started ? onStart : drawable != null ? onSuccess : onError).invoke(drawable);
                    started = true;
                }
            };
            ProxyBrand.requestLoader(logo.getContext()).enqueue(
                    new ImageRequestBuilder(logo.getContext()).data(logoUrl).target(target).build());
        }
    }

    private void bindProgram(OsdState info) {
        ProgramInfo now = info.now;
        if (programRow != null) {
            // With no current programme the row is hidden and its texts are emptied, so no earlier
            // title stays behind.
            programRow.setVisibility(now != null ? View.VISIBLE : View.GONE);
        }
        if (programTitle != null) {
            programTitle.setText(now != null ? now.title : "");
        }
        if (timeStart != null) {
            timeStart.setText(now != null ? timeFormat.format(new Date(now.startTime)) : "");
        }
        if (timeEnd != null) {
            timeEnd.setText(now != null ? timeFormat.format(new Date(now.stopTime)) : "");
        }
        Span span = info.span;
        if (progressTrack != null) {
            progressTrack.setVisibility(span != null ? View.VISIBLE : View.GONE);
        }
        // With no span the fill keeps its last scale; only the track is hidden.
        if (span != null) {
            setProgress(span.progress(info.position));
        }
        if (seekTime != null) {
            // Only behind the live edge (timeshift, archive, a recording's own position) is the
            // position shown; live it would only repeat the clock.
            boolean behind = !info.preview && Math.abs(System.currentTimeMillis() - info.position) > 30_000L
                    && span != null && info.position >= span.start;
            // Example: not a preview, position 45 s behind the clock and at or after span.start,
            // so the position shows as HH:mm:ss. At 20 s behind, or before the span's start, the
            // view stays empty.
            seekTime.setText(behind ? seekFormat.format(new Date(info.position)) : "");
        }
        if (timeRemain != null) {
            // A position at or past the end, or no span at all, leaves the view empty.
            if (span != null && span.end > info.position) {
                // Rounds up to whole minutes. 90 s left gives (90_000 + 59_999) / 60_000 = 2.
                // Exactly 60 s gives 1, and 1 ms gives 1.
                long minutes = (span.end - info.position + 59_999L) / 60_000L;
                timeRemain.setText("-" + container.getContext().getString(R.string.time_min, (int) minutes));
            } else {
                timeRemain.setText("");
            }
        }
    }

    private void setProgress(float fraction) {
        if (progressFill == null) {
            return;
        }
        // Scaling from the left edge makes the fill grow from the programme's start.
        progressFill.setPivotX(0f);
        // Starts from the current scale, so a move that replaces a cancelled one continues from
        // where it stopped.
        float from = progressFill.getScaleX();
        // Tiny changes such as 0.5000 to 0.5005 are skipped, so the once-a-second update does not
        // restart the animation each time.
        if (Math.abs(from - fraction) < 0.001f) {
            return;
        }
        // Cancelled first so two animators never drive scaleX at the same time.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        ObjectAnimator move = ObjectAnimator.ofFloat(progressFill, View.SCALE_X, from, fraction);
        move.setDuration(300L);
        progressAnimator = move;
        move.start();
    }

    private void bindNext(ProgramInfo next) {
        if (nextPanel != null) {
            nextPanel.setVisibility(next != null ? View.VISIBLE : View.GONE);
        }
        if (nextTitle != null) {
            nextTitle.setText(next != null ? next.title : "");
        }
        if (nextTime != null) {
            nextTime.setText(next != null ? timeFormat.format(new Date(next.startTime)) : "");
        }
    }

    private void bindStatus(StreamState status, boolean buffering) {
        if (badgeLayout != null) {
            badgeLayout.setVisibility(status != null ? View.VISIBLE : View.GONE);
        }
        // Set on every call, so it follows the latest status even when badgeLayout is null.
        badgeShown = status != null;
        if (status == null) {
            stopPulse();
            return;
        }
        // Example: "Live" while buffering becomes "Live …".
        String text = buffering ? status.text + " \u2026" : status.text;
        if (badgeLabel != null && !text.equals(lastBadgeText)) {
            badgeLabel.setText(text);
        }
        // Stored even without a label view, so the next comparison uses the latest text.
        lastBadgeText = text;
        if (badgeDot != null) {
            Drawable background = badgeDot.getBackground();
            GradientDrawable dot;
            // An existing GradientDrawable is recolored in place. Any other background is replaced
            // by a new oval, which later binds then reuse.
            if (background instanceof GradientDrawable) {
                dot = (GradientDrawable) background;
            } else {
                dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                badgeDot.setBackground(dot);
            }
            dot.setColor(status.dotColor);
            // A pulse starts only when none runs, so many binds with a pulsing status keep one
            // animator.
            if (status.pulse && visibilityAnimator == null) {
                ObjectAnimator pulse = ObjectAnimator.ofFloat(badgeDot, View.ALPHA, 1f, 0.3f, 1f);
                pulse.setDuration(1600L);
                pulse.setRepeatCount(ObjectAnimator.INFINITE);
                // With infinite repeats the animation never ends by itself. onAnimationEnd fires
                // when stopPulse cancels it, so actionCallback runs on each pulse stop.
                pulse.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (actionCallback != null) {
                            actionCallback.invoke();
                        }
                    }
                });
                visibilityAnimator = pulse;
                pulse.start();
            } else if (!status.pulse) {
                stopPulse();
            }
        }
    }

    private void stopPulse() {
        // Cleared before cancel, so code run from the end listener already sees no pulse.
        Animator pulse = visibilityAnimator;
        visibilityAnimator = null;
        if (pulse != null) {
            pulse.cancel();
        }
    }

    private void bindTech(StreamTechInfo tech) {
        // The five fields, turned into strings in a fixed order, form the comparison key; a null
        // field becomes "null". A null tech gives the empty list.
        List texts = tech == null ? CollectionsKt.emptyList()
                : CollectionsKt.listOf(String.valueOf(tech.quality), String.valueOf(tech.frameRate),
                        String.valueOf(tech.videoDecoder), String.valueOf(tech.audioDecoder), String.valueOf(tech.audio));
        // Equal to the last key means no badge work. Because the initial key is empty, a first
        // bind with null tech leaves the badges as the layout has them.
        if (texts.equals(nextItems)) {
            return;
        }
        nextItems = texts;
        showBadge(resolutionBadge, tech != null ? tech.quality : null);
        // Example: frameRate 25 shows as "25 fps".
        showBadge(fpsBadge, tech != null && tech.frameRate != null ? tech.frameRate + " fps" : null);
        showBadge(videoDecoderBadge, tech != null ? tech.videoDecoder : null);
        showBadge(audioDecoderBadge, tech != null ? tech.audioDecoder : null);
        showBadge(audioLanguage, tech != null ? tech.audio : null);
        if (audioBadge != null) {
            // The audio group follows the language: it is shown only when tech.audio is set.
            audioBadge.setVisibility(tech != null && tech.audio != null ? View.VISIBLE : View.GONE);
        }
    }

    private static void showBadge(TextView badge, String text) {
        if (badge == null) {
            return;
        }
        // Null text hides the badge and empties it.
        badge.setVisibility(text != null ? View.VISIBLE : View.GONE);
        badge.setText(text != null ? text : "");
    }

    private void bindHints(List hints) {
        List shown = hints != null ? hints : CollectionsKt.emptyList();
        // Without a hints layout, currentItems is left unchanged, so the hints are drawn once a
        // layout exists.
        if (hintsLayout == null || shown.equals(currentItems)) {
            return;
        }
        currentItems = shown;
        // Any change rebuilds every hint view from scratch.
        hintsLayout.removeAllViews();
        for (Object item : shown) {
            HintItem hint = (HintItem) item;
            TextView view = new TextView(hintsLayout.getContext());
            view.setText(hint.key + "  " + hint.label);
            view.setTextSize(12f);
            // ARGB white with alpha 0xB3, about 70% opacity.
            view.setTextColor(0xB3FFFFFF);
            view.setPadding(dimens.dp(12), 0, 0, 0);
            hintsLayout.addView(view);
        }
    }
}
