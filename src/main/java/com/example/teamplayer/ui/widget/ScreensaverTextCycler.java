/*
 * Draws a screensaver caption that shows one list item at a time and animates from each item to
 * the next. setContent stores the items and resets all cycling state. rebuildLayouts turns each
 * item into measured StaticLayouts plus a card height, and it only does so once the view has a
 * usable width. onDraw paints either the current card (hold) or the current and next cards through
 * one of four effects, chosen by frameCounter modulo transitionCount, with progress as the 0-to-1
 * position. drawItem is the one routine that places a card and fades its paints, and scheduleNext
 * posts advanceTask after holdDurationMs to leave the hold.
 */
package com.example.teamplayer.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.AnimationEndListener;
import unnamed.AnimationUpdateListener;
import unnamed.Checks;
import unnamed.CycleItem;
import unnamed.CyclePhase;
import unnamed.DelayedAction;
import unnamed.LayoutBundle;
import unnamed.MathUtils;

/**
 * Text cycler for the screensaver.
 *
 * <p>Shows one item at a time (period label, divider rule, headline and an
 * optional sublabel) and switches to the next item with one of four
 * transition styles, chosen by the transition counter.
 */
public final class ScreensaverTextCycler extends View {

    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    /**
     * Runs from 0 to 1 over 1400 ms with an accelerate-decelerate curve (set in the constructor);
     * its update and end listeners are built with this view.
     */
    public final android.animation.ValueAnimator ticker =
            android.animation.ValueAnimator.ofFloat(0f, 1f);

    // ── Paint objects ─────────────────────────────────────────────────────────
    public final TextPaint periodPaint;
    /**
     * Used for non-period headlines; the layouts keep a reference to this paint, so drawItem
     * changes its alpha only for the duration of one draw.
     */
    public final TextPaint headingPaint;
    /**
     * Smaller, translucent headline paint used instead of headingPaint when an item is a period
     * item.
     */
    public final TextPaint periodHeadingPaint;
    public final TextPaint sublabelPaint;
    /**
     * Stroked line paint whose width also defines ruleH; onSizeChanged gives it a gradient shader
     * sized to the rule.
     */
    public final Paint     dividerPaint;

    // ── Dimension scale ───────────────────────────────────────────────────────
    public final float hPad;
    /**
     * Top margin of the vertical zone that cards are centred in; bottomPad is the matching bottom
     * margin.
     */
    public final float vPad;
    public final float bottomPad;
    public final float periodGap;
    /**
     * Copied from the divider's stroke width so that card heights match what is drawn.
     */
    public final float ruleH;
    public final float headGap;
    public final float subGap;
    public final float lineSpacing;

    // ── State ─────────────────────────────────────────────────────────────────
    public List items = CollectionsKt.emptyList();
    /**
     * Declared as Object but always assigned a List of LayoutBundle, one per item in order, so
     * every use casts it to List.
     */
    public Object layouts = CollectionsKt.emptyList();
    /**
     * Index into layouts of the card shown during hold; onDraw wraps the next index modulo the
     * layout count.
     */
    public int     currentIndex   = 0;
    public CyclePhase phase       = CyclePhase.HOLD;
    /**
     * Transition position in 0..1 that onDraw reads; it only matters while phase is not HOLD.
     */
    public float   progress       = 0f;

    public final long holdDurationMs = 5000L;
    /**
     * Must equal the number of transition branches in onDraw (four), since frameCounter modulo
     * this value selects the branch.
     */
    public final int transitionCount = 4;

    /**
     * Selects the transition effect; setContent resets it to 0, so the first transition after new
     * content uses the drifting cross-fade.
     */
    public int     frameCounter = 0;
    /**
     * Extra offset added to every card's translation in drawItem; setContent resets both offsets
     * to zero.
     */
    public float   slideOffsetX = 0f;
    public float   slideOffsetY = 0f;
    /**
     * Gate for scheduling: while false, neither onAttachedToWindow nor onSizeChanged posts an
     * advance.
     */
    public boolean started      = false;
    /**
     * Paint for the vertical edge line of the wipe transition; onDraw overwrites its alpha on
     * every wipe frame.
     */
    public final Paint glowPaint;

    // ── Callback ──────────────────────────────────────────────────────────────
    public final DelayedAction advanceTask = new DelayedAction(29, this);

    // ── Constructors ──────────────────────────────────────────────────────────

    public ScreensaverTextCycler(Context context) {
        // Mask 6 sets bits 2 and 4, so the delegating constructor passes null attrs and defStyle
        // 0.
        this(context, null, 0, 6, null);
    }

    public ScreensaverTextCycler(Context context,
                                  AttributeSet attrs) {
        // Mask 4 keeps the given attrs but forces defStyle to 0.
        this(context, attrs, 0, 4, null);
    }

    // Bits in defaultsMask select which arguments fall back to their defaults.
    public ScreensaverTextCycler(Context context,
                                  AttributeSet attrs,
                                  int defStyle,
                                  int defaultsMask,
                                  DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyle);
    }

    public ScreensaverTextCycler(Context context,
                                  AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        // density scales padding and strokes in dp, while scaledDensity scales text sizes and also
        // follows the user's font-size setting.
        float density = getResources().getDisplayMetrics().density;
        float sp = getResources().getDisplayMetrics().scaledDensity;

        periodPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The alpha bytes in these colours (0x99, 0xFF, 0xCC, 0x80) are repeated as fade targets
        // in drawItem, so a colour change must update both places.
        periodPaint.setColor(0x99FFFFFF);
        periodPaint.setTextSize(13f * sp);
        periodPaint.setLetterSpacing(0.08f);
        periodPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        headingPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        headingPaint.setColor(0xFFFFFFFF);
        headingPaint.setTextSize(30f * sp);
        headingPaint.setTypeface(Typeface.DEFAULT_BOLD);

        periodHeadingPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        periodHeadingPaint.setColor(0xCCFFFFFF);
        periodHeadingPaint.setTextSize(17f * sp);

        sublabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        sublabelPaint.setColor(0x80FFFFFF);
        sublabelPaint.setTextSize(sp * 15f);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(1.5f * density);
        dividerPaint.setStyle(Paint.Style.STROKE);

        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The colour's alpha 0x66 equals 102, the peak alpha that the wipe transition sets on this
        // paint.
        glowPaint.setColor(0x663B82F6);
        glowPaint.setStrokeWidth(2f * density);

        hPad      = 44f * density;
        vPad      = 100f * density;
        bottomPad = 60f * density;
        periodGap = 10f * density;
        // Read after setStrokeWidth, so it equals 1.5 dp in pixels.
        ruleH     = dividerPaint.getStrokeWidth();
        headGap   = 14f * density;
        subGap    = 8f * density;
        lineSpacing = density * 35f;

        ticker.setDuration(1400L);
        ticker.setInterpolator(new AccelerateDecelerateInterpolator());
        ticker.addUpdateListener(new AnimationUpdateListener(2, this));
        ticker.addListener(new AnimationEndListener(2, this));
    }

    // ── Public API ────────────────────────────────────────────────────────────

    public final void setContent(List<CycleItem> newItems) {
        // Cancelling the ticker and removing the pending advance before swapping lists stops a
        // stale callback from indexing the new list.
        started = false;
        ticker.cancel();
        removeCallbacks(advanceTask);
        phase = CyclePhase.HOLD;
        progress = 0f;
        items = newItems;
        currentIndex = 0;
        frameCounter = 0;
        slideOffsetX = 0f;
        slideOffsetY = 0f;
        // With no width yet, this returns without building anything, and onSizeChanged builds the
        // layouts later.
        rebuildLayouts();
        invalidate();
    }

    // ── Layout building ───────────────────────────────────────────────────────

    public final void rebuildLayouts() {
        // Content width is the view width minus both side paddings; for example, 1080 px at
        // density 2.75 gives 1080 − 242 = 838 px.
        int contentW = (int) (getWidth() - 2 * hPad);
        if (contentW <= 0) return;

        List<LayoutBundle> bundles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (CycleItem item : (Iterable<CycleItem>) items) {
            // The period label is limited to one line and ellipsized at the end by buildLayout.
            StaticLayout period = buildLayout(item.period, periodPaint, contentW, 1);
            TextPaint   hp      = item.isPeriod ? periodHeadingPaint : headingPaint;
            // Period items allow up to 6 headline lines in the smaller paint, while other items
            // allow 3.
            int         hLines  = item.isPeriod ? 6 : 3;
            StaticLayout head   = buildLayout(item.headline, hp, contentW, hLines);
            StaticLayout sub    = item.sublabel != null
                    ? buildLayout(item.sublabel, sublabelPaint, contentW, 2)
                    : null;

            // Sums the same steps that drawItem translates through: period height plus periodGap,
            // ruleH plus headGap, the headline, and subGap plus the sublabel when present.
            // Changing either method alone breaks vertical centring.
            float cardH = period.getHeight()
                    + periodGap + ruleH
                    + headGap  + head.getHeight()
                    + (sub != null ? subGap + sub.getHeight() : 0f);

            bundles.add(new LayoutBundle(period, head, sub, cardH, item.isPeriod));
        }
        layouts = bundles;
    }

    public static StaticLayout buildLayout(String text, TextPaint paint,
                                             int width, int maxLines) {
        // Reads text.length(), so text must be non-null. The layout keeps the paint it was given,
        // so later alpha changes on that paint affect how it draws. With padding excluded,
        // getHeight matches the glyph box that the card height assumes.
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setMaxLines(maxLines)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setIncludePad(false)
                .build();
    }

    // ── Drawing ───────────────────────────────────────────────────────────────

    @Override
    public final void onDraw(Canvas canvas) {
        // Empty until rebuildLayouts has run with a positive width, or when the item list is
        // empty.
        if (((List) layouts).isEmpty()) return;

        // Ordinal 0 holds the current item, ordinal 1 transitions to the next one.
        switch (phase.ordinal()) {
            case 0: {
                LayoutBundle cur = (LayoutBundle) CollectionsKt.getOrNull((List) layouts, currentIndex);
                if (cur != null) {
                    drawItem(canvas, cur, 1f, 0f);
                }
                break;
            }
            case 1: {
                LayoutBundle cur = (LayoutBundle) CollectionsKt.getOrNull((List) layouts, currentIndex);
                if (cur == null) break;
                // Wraps to the first card after the last; for example, with 3 layouts, index 2
                // moves on to index 0.
                int nextIdx = (currentIndex + 1) % ((List) layouts).size();
                LayoutBundle nextItem = (LayoutBundle) CollectionsKt.getOrNull((List) layouts, nextIdx);
                if (nextItem == null) break;
                int frameMod = frameCounter % transitionCount;
                if (frameMod == 0) {
                    // Cross-fade while both items drift upward.
                    float t = progress;
                    float availH = getHeight();
                    // On a 2000 px view, floatDist is 440: at t = 0.5 the old card sits 220 px up
                    // and the new one 220 px down, and both are at half alpha.
                    float floatDist = availH * 0.22f;
                    float curAlpha = 1f - t;
                    float nextAlpha = t;
                    drawItem(canvas, cur, curAlpha, -floatDist * t);
                    drawItem(canvas, nextItem, nextAlpha, floatDist * curAlpha);
                } else if (frameMod == 1) {
                    // Horizontal slices of the old item slide apart in alternating directions.
                    int cols = 5;
                    float tCol = progress;
                    float sliceHeight = (float) getHeight() / cols;
                    // The incoming card reaches full opacity at t ≈ 0.667 and stays clamped at 1
                    // after that.
                    float alphaNext = tCol * 1.5f > 1f ? 1f : tCol * 1.5f;
                    drawItem(canvas, nextItem, alphaNext, 0f);
                    for (int i = 0; i < cols; i++) {
                        canvas.save();
                        float sliceTop = i * sliceHeight;
                        // Each of the five bands clips to its own fifth of the view height, so
                        // only that band of the old card shows and then slides sideways.
                        canvas.clipRect(0f, sliceTop, getWidth(), sliceTop + sliceHeight);
                        float direction = (i % 2 == 0) ? -1f : 1f;
                        // Even bands move left and odd bands move right, each up to 60% of the
                        // view width at t = 1.
                        float offsetX = getWidth() * tCol * direction * 0.6f;
                        canvas.translate(offsetX, 0f);
                        drawItem(canvas, cur, 1f - tCol, 0f);
                        canvas.restore();
                    }
                } else if (frameMod == 2) {
                    // Left-to-right wipe with a glowing edge.
                    float t = progress;
                    // The new card shows left of splitX and the old card right of it; splitX runs
                    // from 0 to the full width.
                    float splitX = getWidth() * t;
                    canvas.save();
                    canvas.clipRect(0, 0, splitX, getHeight());
                    drawItem(canvas, nextItem, 1f, 0f);
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(splitX, 0, getWidth(), getHeight());
                    drawItem(canvas, cur, 1f, 0f);
                    canvas.restore();
                    // The glow fades in over the first 10% and out over the last 10%; for example,
                    // t = 0.05 gives 0.5, so the alpha is 51.
                    float glowAlpha = t < 0.1f ? t * 10f : (t > 0.9f ? (1f - t) * 10f : 1f);
                    glowPaint.setAlpha((int) (102 * glowAlpha));
                    canvas.drawLine(splitX, 0, splitX, getHeight(), glowPaint);
                } else if (frameMod == 3) {
                    // Cross-fade with a slight zoom around the view centre.
                    float t = progress;
                    canvas.save();
                    // The old card grows from 1.0 to 1.03 while the new one grows from 0.97 to
                    // 1.0, both around the view centre.
                    float scaleOut = 1f + 0.03f * t;
                    canvas.scale(scaleOut, scaleOut, getWidth() / 2f, getHeight() / 2f);
                    drawItem(canvas, cur, 1f - t, 0f);
                    canvas.restore();
                    canvas.save();
                    float scaleIn = 0.97f + 0.03f * t;
                    canvas.scale(scaleIn, scaleIn, getWidth() / 2f, getHeight() / 2f);
                    drawItem(canvas, nextItem, t, 0f);
                    canvas.restore();
                }
                break;
            }
            default:
                Checks.unreachable();
        }
    }

    /**
     * Draws a single item at the given alpha and Y scroll offset.
     *
     * @param alpha   0f = invisible, 1f = fully opaque
     * @param yOffset translation applied on top of the layout's anchor position
     */
    public final void drawItem(Canvas canvas, LayoutBundle bundle,
                                float alpha, float yOffset) {
        // Alphas below 0.01 skip all drawing, which also avoids issuing zero-alpha draws during
        // fades.
        if (alpha < 0.01f) return;

        // Anchor: item is centred vertically between the top and bottom padding.
        float zoneHeight = getHeight() - vPad - bottomPad;

        canvas.save();
        // Centres the card within the zone: with a 2000 px height, vPad 275, bottomPad 165 and a
        // card 400 px tall, the top lands at (1560 − 400) / 2 + 275 = 855 px before yOffset.
        canvas.translate(slideOffsetX + hPad,
                (zoneHeight - bundle.cardHeight) / 2f + vPad + yOffset + slideOffsetY);

        // ── Period badge ──────────────────────────────────────────────────────
        int psaved = periodPaint.getAlpha();
        // The layout draws with this shared paint, so its alpha is set for this card and restored
        // right after; otherwise the other card in a transition would inherit this fade.
        periodPaint.setAlpha(MathUtils.clamp((int) (0x99 * alpha), 0, 255));
        bundle.period.draw(canvas);
        periodPaint.setAlpha(psaved);
        canvas.translate(0f, bundle.period.getHeight() + periodGap);

        // ── Divider rule ──────────────────────────────────────────────────────
        int dsaved = dividerPaint.getAlpha();
        // Unlike the text paints, the rule scales its current alpha rather than a fixed target.
        dividerPaint.setAlpha(MathUtils.clamp((int) (dsaved * alpha), 0, 255));
        float ruleW = getWidth() - 2 * hPad;
        // Negative widths are clamped to 0, so a view narrower than its padding draws a
        // zero-length rule.
        canvas.drawLine(0, 0, ruleW < 0 ? 0 : ruleW, 0, dividerPaint);
        dividerPaint.setAlpha(dsaved);
        canvas.translate(0f, ruleH + headGap);

        // ── Headline ──────────────────────────────────────────────────────────
        TextPaint hp = bundle.isPeriod ? periodHeadingPaint : headingPaint;
        int hTargetAlpha = bundle.isPeriod ? 0xCC : 0xFF;
        int hPaintAlpha = hp.getAlpha();
        hp.setAlpha(MathUtils.clamp((int) (hTargetAlpha * alpha), 0, 255));
        bundle.heading.draw(canvas);
        hp.setAlpha(hPaintAlpha);

        // ── Sublabel ──────────────────────────────────────────────────────────
        if (bundle.sublabel != null) {
            // Only the headline height and subGap are needed here, because the earlier translate
            // already moved past the rule and headGap.
            canvas.translate(0f, bundle.heading.getHeight() + subGap);
            int ssaved = sublabelPaint.getAlpha();
            sublabelPaint.setAlpha(MathUtils.clamp((int) (0x80 * alpha), 0, 255));
            bundle.sublabel.draw(canvas);
            sublabelPaint.setAlpha(ssaved);
        }

        // Undoes this card's translation so the next card starts from the caller's canvas state.
        canvas.restore();
    }

    // ── Phase scheduling ──────────────────────────────────────────────────────

    public final void scheduleNext() {
        // Removing before posting keeps at most one advance pending at a time.
        phase = CyclePhase.HOLD;
        removeCallbacks(advanceTask);
        // A single card never leaves hold, because no advance is posted for it.
        if (((List) layouts).size() > 1) {
            postDelayed(advanceTask, holdDurationMs);
        }
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the hold after re-attachment, because onDetachedFromWindow removed the pending
        // advance.
        if (!items.isEmpty() && started) {
            scheduleNext();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the animation and the pending advance, so neither runs callbacks against a
        // detached view.
        ticker.cancel();
        removeCallbacks(advanceTask);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float ruleTargetWidth = w - 2 * hPad;
        // Keeps the gradient's span at least one pixel when the view is narrower than its side
        // paddings.
        if (ruleTargetWidth < 1f) ruleTargetWidth = 1f;
        LinearGradient gradient = new LinearGradient(0, 0, ruleTargetWidth, 0,
                new int[]{0x663B82F6, 0x1A3B82F6}, null, Shader.TileMode.CLAMP);
        dividerPaint.setShader(gradient);
        // Widths change with size, so every card is re-measured; a transition already in progress
        // keeps running on the new layouts.
        rebuildLayouts();
        // Only a view in hold is rescheduled; scheduleNext drops the old advance and starts a
        // fresh full hold.
        if (started && ((List) layouts).size() > 1 && phase == CyclePhase.HOLD) {
            // Schedule only if idle; previous hold will restart
            scheduleNext();
        }
    }
}
