/*
 * Adapter that serves several kinds of list from one class: variant, fixed by the constructor that
 * is used, picks the row types, the holders created, the binding code and the focus rules in each
 * overridden method. Every variant tracks a single focused row in focusedPosition. moveFocus and
 * setFocusedPosition change that field and notify the old and new rows, mostly with a "focus"
 * payload, so the payload overload of onBindViewHolder restyles focus instead of rebinding the
 * whole row. The style field changes colours and spacing for some row kinds.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.teamplayer.R;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class MultiViewAdapter extends ListAdapterBase {

    /**
     * Shared ViewType instances, built once in the static block below; each constructor hands one
     * of them to the base class, and both variant 4 constructors use SORT_ITEM.
     */
    public static final ViewType CONTEXT_ITEM;
    public static final ViewType MENU_ITEM;
    public static final ViewType SERVER_ITEM;
    public static final ViewType SORT_ITEM;
    public static final ViewType TRACK_ITEM;
    public static final ViewType VALUE_ITEM;
    static {
      TRACK_ITEM = new ViewType(0);

      CONTEXT_ITEM = new ViewType(3);

      MENU_ITEM = new ViewType(6);

      SERVER_ITEM = new ViewType(8);

      SORT_ITEM = new ViewType(9);

      VALUE_ITEM = new ViewType(10);
    }
    // Selects which kind of list this adapter instance serves (0..5, one per constructor).
    public final int variant;
    /**
     * Every host type accepted by the constructors is stored here as a Function1.
     */
    public final Function1 host;
    /**
     * Chooses header colour and letter spacing and divider colour in variant 0, and is handed to
     * the row styler in variant 1. "broadcast" and "card" have their own values, and any other
     * string gets the flat defaults.
     */
    public String style;
    /**
     * Index of the focused row. Variants 2, 3 and 5 start at -1, so no row is focused; variants 0,
     * 1 and 4 start at 0, the int default.
     */
    public int focusedPosition;

    /** The focused row (focusedPosition), as the playback options page reads it. */
    public int getSelectedPosition() {
        return this.focusedPosition;
    }

    /**
     * Variant 0 is a track list that mixes section headers, action rows, separators and profile
     * rows.
     */
    public MultiViewAdapter(final ListHost host) {
        super(MultiViewAdapter.TRACK_ITEM);
        this.variant = 0;
        this.host = host;
        this.style = "flat";
    }

    /**
     * Variant 1 shows context-menu rows, each with an icon, a label and an optional star.
     */
    public MultiViewAdapter(final ItemHost host) {
        super(MultiViewAdapter.CONTEXT_ITEM);
        this.variant = 1;
        this.host = host;
        this.style = "flat";
    }

    /**
     * Variant 2 shows menu rows with an icon, a name, content and a progress fill, and starts with
     * no focused row.
     */
    public MultiViewAdapter(final MenuHost host) {
        super(MultiViewAdapter.MENU_ITEM);
        this.variant = 2;
        this.host = host;
        this.focusedPosition = -1;
        this.style = "flat";
    }

    /**
     * Variant 3 is the server list; the byte tag only sets this overload apart from the variant 0
     * constructor and is not stored.
     */
    public MultiViewAdapter(final ListHost host, final byte tag) {
        super(MultiViewAdapter.SERVER_ITEM);
        this.variant = 3;
        this.host = host;
        this.style = "flat";
        this.focusedPosition = -1;
    }

    /**
     * Variant 4 is the sort-profile list; the char tag only selects this overload.
     */
    public MultiViewAdapter(final ListHost host, final char tag) {
        super(MultiViewAdapter.SORT_ITEM);
        this.variant = 4;
        this.host = host;
        this.style = "flat";
    }

    /** The sort-profile list (variant 4) with a plain function as its host, as the shell's sort action makes it. */
    public MultiViewAdapter(final Function1 host, final char tag) {
        super(MultiViewAdapter.SORT_ITEM);
        this.variant = 4;
        this.host = host;
        this.style = "flat";
    }

    /**
     * Variant 5 shows value-pick rows with a selection dot, and starts with no focused row.
     */
    public MultiViewAdapter(final Function1 host) {
        super(VALUE_ITEM);
        this.variant = 5;
        this.host = host;
        this.style = "flat";
        this.focusedPosition = -1;
    }

    /**
     * Only variant 0 mixes row kinds: type 0 is a header, 1 an action, 2 a separator and 3 a
     * profile row. onCreateViewHolder reads these same numbers, and the other variants defer to
     * the base class.
     */
    @Override
    public int getItemViewType(final int position) {
        final ListItem2 item;
        switch (this.variant) {
            case 0: {
                item = (ListItem2) this.getItem(position);
                if (!(item instanceof SectionHeaderItem)) {
                    if (item instanceof ActionItem) {
                        return 1;
                    }
                    if (item instanceof SeparatorItem) {
                        return 2;
                    }
                    if (item instanceof ProfileItem) {
                        return 3;
                    }
                    // Any other item class is passed to Checks.unreachable; if that call returns,
                    // execution falls through to type 0.
                    Checks.unreachable();
                }
                return 0;
            }
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * Full bind of one row. Each variant casts the holder and the item to its own types, and works
     * out focus by comparing position with focusedPosition.
     */
    @Override
    public final void onBindViewHolder(final ViewHolderBase holder, final int position) {
        switch (this.variant) {
            case 0: {
                if (holder instanceof SectionHeaderViewHolder) {
                    final SectionHeaderViewHolder sectionHeaderViewHolder;
                    sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
                    final SectionHeaderItem sectionHeaderItem = (SectionHeaderItem) this.getItem(position);
                    final TextView label = sectionHeaderViewHolder.label;
                    final Locale root = Locale.ROOT;
                    // Locale.ROOT keeps the upper-casing independent of the device locale.
                    final String s = sectionHeaderItem.title.toUpperCase(root);
                    label.setText(s);
                    // These broadcast, card and flat colour and spacing values are chosen on every
                    // bind. The flat values match the starting values set in onCreateViewHolder,
                    // so a flat header looks the same before and after binding.
                    label.setTextColor(
                            Intrinsics.areEqual(sectionHeaderViewHolder.adapter.style, "broadcast") ? -1495471105 : (Intrinsics.areEqual(sectionHeaderViewHolder.adapter.style, "card") ? -1711276033 : -2130706433)
                    );
                    label.setLetterSpacing(Intrinsics.areEqual(sectionHeaderViewHolder.adapter.style, "broadcast") ? 0.08f : (Intrinsics.areEqual(sectionHeaderViewHolder.adapter.style, "card") ? 0.05f : 0.06f));
                } else if (holder instanceof TrackViewHolder) {
                    final TrackViewHolder trackViewHolder;
                    trackViewHolder = (TrackViewHolder) holder;
                    final ListItem2 item = (ListItem2) this.getItem(position);
                    final boolean focused = position == this.focusedPosition;
                    final View indicator = trackViewHolder.indicator;
                    final TextView label2 = trackViewHolder.label;
                    if (item instanceof ActionItem) {
                        label2.setText(((ActionItem) item).label);
                        // Visibility 0 is VISIBLE and 4 is INVISIBLE, so a hidden indicator still
                        // takes up its space and the labels stay aligned.
                        indicator.setVisibility(((ActionItem) item).visible ? 0 : 4);
                    } else if (item instanceof ProfileItem) {
                        final TrackInfo track = ((ProfileItem) item).track;
                        final Context context = trackViewHolder.itemView.getContext();
                        final String language = track.language;
                        final StringBuilder sb = new StringBuilder();
                        final int index = track.trackIndex;
                        String s2;
                        // The fallback label numbers tracks from 1, so trackIndex 0 reads as track
                        // 1. The localized player_track string is used when a Context exists, and
                        // a plain English string otherwise.
                        if (context != null) {
                            s2 = context.getString(R.string.player_track, index + 1);
                        } else {
                            s2 = "Track " + (index + 1);
                        }
                        String title2 = track.format;
                        // Prefer the title, then the label, then the numbered fallback.
                        if (title2 != null || (title2 = track.label) != null) {
                            s2 = title2;
                        }
                        sb.append(s2);
                        // Example: a track whose label is "English", with channelLabel "5.1" and
                        // language "en", renders "English · 5.1 en". A null or blank language adds
                        // nothing.
                        if (track.channelLabel != null) {
                            sb.append(" \u00b7 ");
                            sb.append(track.channelLabel);
                        }
                        if (language != null && !StringsKt.isBlank(language)) {
                            sb.append(" ");
                            sb.append(language);
                        }
                        label2.setText(sb.toString());
                        indicator.setVisibility(track.selected ? 0 : 4);
                    }
                    // Action and profile rows share TrackViewHolder, so focus styling is applied
                    // to both after their text is set.
                    trackViewHolder.setFocused(focused);
                } else if (holder instanceof DividerViewHolder) {
                    final DividerViewHolder dividerHolder = (DividerViewHolder) holder;
                    // Dividers are recoloured by style on every bind, because onCreateViewHolder
                    // always paints them in the flat colour.
                    dividerHolder.itemView.setBackgroundColor(
                            Intrinsics.areEqual(dividerHolder.adapter.style, "broadcast") ? 860515734 : (Intrinsics.areEqual(dividerHolder.adapter.style, "card") ? 587202559 : 452984831)
                    );
                }
                break;
            }
            case 1: {
                final ContextMenuViewHolder contextMenuViewHolder;
                contextMenuViewHolder = (ContextMenuViewHolder) holder;
                final ContextMenuItem contextMenuItem = (ContextMenuItem) this.getItem(position);
                final boolean focused2 = position == this.focusedPosition;
                final RowBinding4 binding = contextMenuViewHolder.binding;
                final TextView tvContextLabel = (TextView) binding.third;
                final ImageView imageView = (ImageView) binding.second;
                final ImageView ivContextCheck = (ImageView) binding.first;
                tvContextLabel.setText(contextMenuItem.label);
                imageView.setImageResource(contextMenuItem.iconRes);
                // A starred row shows the star icon in ivContextCheck with a fixed tint. Other
                // rows set it to GONE (8), so it takes no space.
                if (contextMenuItem.starred) {
                    ivContextCheck.setVisibility(0);
                    ivContextCheck.setImageResource(R.drawable.ic_cat_star);
                    ivContextCheck.setColorFilter(-13315175, PorterDuff.Mode.SRC_IN);
                } else {
                    ivContextCheck.setVisibility(8);
                }
                final LinearLayout linearLayout = (LinearLayout) binding.root;
                // Row background and focus look come from ProxyBrand.applyItemStyle with this
                // adapter's style and the focus flag; the label and icon tints are then chosen
                // here by focus.
                ProxyBrand.applyItemStyle(linearLayout, contextMenuViewHolder.background, contextMenuViewHolder.adapter.style, focused2, false, false, 0.0f, 150994943, 1.0f, 0, 0, 1.0f, 1031536);
                ((TextView) binding.third).setTextColor(focused2 ? -1249548 : -7827292);
                imageView.setColorFilter(focused2 ? -11497217 : -7827292, PorterDuff.Mode.SRC_IN);
                break;
            }
            case 2: {
                final MenuViewHolder menuViewHolder;
                menuViewHolder = (MenuViewHolder) holder;
                final MenuDisplayItem menuDisplayItem = (MenuDisplayItem) this.getItem(position);
                final boolean focused3 = position == this.focusedPosition;
                final MenuRowBinding binding2 = menuViewHolder.binding;
                ((TextView) binding2.name).setText(menuDisplayItem.item.title);
                ((ImageView) binding2.icon).setImageResource(menuDisplayItem.item.iconRes);
                // The "content" payload calls this same bindContent, so a full bind and a partial
                // update draw the content the same way.
                menuViewHolder.bindContent(menuDisplayItem);
                menuViewHolder.setFocused(focused3);
                break;
            }
            case 3: {
                final ServerViewHolder serverViewHolder;
                serverViewHolder = (ServerViewHolder) holder;
                final ServerItem serverItem = (ServerItem) this.getItem(position);
                final boolean focused4 = position == this.focusedPosition;
                final RowBinding4 binding3 = serverViewHolder.binding;
                final TextView textView = (TextView) binding3.second;
                final TextView textView2 = (TextView) binding3.third;
                final View view = (View) binding3.first;
                textView.setText(serverItem.server.name);
                // The active dot uses the holder's activeBackground. Inactive rows use INVISIBLE
                // so the names stay aligned, and the score text is always GONE.
                if (serverItem.active) {
                    view.setVisibility(0);
                    view.setBackground(serverViewHolder.activeBackground);
                } else {
                    view.setVisibility(4);
                }
                textView2.setVisibility(8);
                // The "focus" payload path calls bind with the same arguments, so focus styling
                // matches after a full or a partial bind.
                serverViewHolder.bind(serverItem, focused4);
                break;
            }
            case 4: {
                final SortProfileViewHolder sortProfileViewHolder;
                sortProfileViewHolder = (SortProfileViewHolder) holder;
                final SortOption sortOption = (SortOption) this.getItem(position);
                final boolean focused5 = position == this.focusedPosition;
                final RowBinding binding4 = sortProfileViewHolder.binding;
                ((TextView) binding4.label).setText(sortOption.label);
                ((TextView) binding4.indicator).setVisibility(sortOption.checked ? 0 : 8);
                sortProfileViewHolder.bind(sortOption, focused5);
                break;
            }
            case 5: {
                final ValuePickViewHolder valuePickViewHolder;
                valuePickViewHolder = (ValuePickViewHolder) holder;
                final ValuePickItem valuePickItem = (ValuePickItem) this.getItem(position);
                final boolean focused6 = position == this.focusedPosition;
                final RowBinding binding5 = valuePickViewHolder.binding;
                final TextView textView3 = (TextView) binding5.label;
                final View view2 = (View) binding5.indicator;
                textView3.setText(valuePickItem.text);
                // The dot is shown with the holder's selectedBackground when the item is selected,
                // and INVISIBLE otherwise so the label keeps its place.
                if (valuePickItem.selected) {
                    view2.setVisibility(0);
                    view2.setBackground(valuePickViewHolder.selectedBackground);
                } else {
                    view2.setVisibility(4);
                }
                valuePickViewHolder.bind(valuePickItem, focused6);
                break;
            }
        }
    }

    /**
     * Partial bind. For variants 0, 3, 4 and 5, a payload list that contains "focus" restyles only
     * the focus and returns; any other payload leads to the full bind above.
     */
    @Override
    public void onBindViewHolder(final ViewHolderBase holder, final int position, final List list) {
        switch (this.variant) {
            case 0: {
                // In variant 0 the shortcut applies only to TrackViewHolder rows; a header or
                // divider that gets a "focus" payload is fully rebound instead.
                if (list.contains("focus") && holder instanceof TrackViewHolder) {
                    ((TrackViewHolder) holder).setFocused(position == this.focusedPosition);
                    return;
                }
                this.onBindViewHolder(holder, position);
                break;
            }
            case 2: {
                final MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
                // An empty payload list means a full bind. Otherwise "focus" and "content" are
                // handled independently, so one call can apply both, and any other payload changes
                // nothing.
                if (list.isEmpty()) {
                    this.onBindViewHolder(menuViewHolder, position);
                } else {
                    if (list.contains("focus")) {
                        menuViewHolder.setFocused(position == this.focusedPosition);
                    }
                    if (list.contains("content")) {
                        menuViewHolder.bindContent((MenuDisplayItem) this.getItem(position));
                    }
                }
                break;
            }
            case 3: {
                if (list.contains("focus")) {
                    ((ServerViewHolder) holder).bind((ServerItem) this.getItem(position), position == this.focusedPosition);
                    return;
                }
                this.onBindViewHolder(holder, position);
                break;
            }
            case 4: {
                if (list.contains("focus")) {
                    ((SortProfileViewHolder) holder).bind((SortOption) this.getItem(position), position == this.focusedPosition);
                    return;
                }
                this.onBindViewHolder(holder, position);
                break;
            }
            case 5: {
                if (list.contains("focus")) {
                    ((ValuePickViewHolder) holder).bind((ValuePickItem) this.getItem(position), position == this.focusedPosition);
                    return;
                }
                this.onBindViewHolder(holder, position);
                break;
            }
            // Variant 1 has no payload handling of its own and passes every call to the base
            // class.
            default: {
                super.onBindViewHolder(holder, position, list);
                break;
            }
        }
    }

    /**
     * Creates the holder for the current variant. Variants 1 to 5 inflate a layout and look up
     * each required child in a fixed order, updating missingId before each lookup so that the
     * first absent id is the one reported. When a child is missing, the method reports it through
     * ErrorLogger and returns null.
     */
    @Override
    public final ViewHolderBase onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (this.variant) {
            case 0: {
                final LayoutInflater layoutInflater;
                layoutInflater = LayoutInflater.from(parent.getContext());
                ViewHolderBase holder;
                // viewType 0 builds a header TextView in code, 2 a divider View one pixel high,
                // and any other type (1 action, 3 profile) the inflated item_audio_track row.
                if (viewType != 0) {
                    if (viewType != 2) {
                        final View inflate = layoutInflater.inflate(R.layout.item_audio_track, parent, false);
                        holder = new TrackViewHolder(this, Objects.requireNonNull(inflate));
                    } else {
                        final View view = new View(parent.getContext());
                        // -1 is MATCH_PARENT; these margins are raw pixel values, not scaled by
                        // density.
                        final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, 1);
                        layoutParams.topMargin = 6;
                        layoutParams.bottomMargin = 2;
                        layoutParams.setMarginStart(12);
                        layoutParams.setMarginEnd(12);
                        view.setLayoutParams(layoutParams);
                        view.setBackgroundColor(452984831);
                        holder = new DividerViewHolder(this, view);
                    }
                } else {
                    final TextView textView = new TextView(parent.getContext());
                    // MATCH_PARENT width and WRAP_CONTENT height. The starting colour and letter
                    // spacing are the flat-style values, which onBindViewHolder replaces according
                    // to style.
                    final ViewGroup.MarginLayoutParams layoutParams2 = new ViewGroup.MarginLayoutParams(-1, -2);
                    layoutParams2.setMarginStart(14);
                    layoutParams2.setMarginEnd(14);
                    layoutParams2.topMargin = 8;
                    layoutParams2.bottomMargin = 2;
                    textView.setLayoutParams(layoutParams2);
                    textView.setTextColor(-2130706433);
                    textView.setTextSize(11.0f);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setLetterSpacing(0.06f);
                    holder = new SectionHeaderViewHolder(this, textView);
                }
                return holder;
            }
            case 1: {
                final View inflate3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_context_menu, parent, false);
                // The cast expects the root of item_context_menu to be a LinearLayout.
                final LinearLayout linearLayout = (LinearLayout) inflate3;
                int missingId = R.id.ivContextCheck;
                final ImageView ivContextCheck = (ImageView) ViewBinder.findChildViewById(inflate3, R.id.ivContextCheck);
                if (ivContextCheck != null) {
                    missingId = R.id.ivContextIcon;
                    final ImageView ivContextIcon = (ImageView) ViewBinder.findChildViewById(inflate3, R.id.ivContextIcon);
                    if (ivContextIcon != null) {
                        missingId = R.id.tvContextLabel;
                        final TextView tvContextLabel = (TextView) ViewBinder.findChildViewById(inflate3, R.id.tvContextLabel);
                        if (tvContextLabel != null) {
                            return new ContextMenuViewHolder(this, new RowBinding4(linearLayout, ivContextCheck, ivContextIcon, tvContextLabel, 7));
                        }
                    }
                }
                // getResourceName turns the numeric id into a readable name for the report, and
                // the method then returns null instead of a holder.
                ErrorLogger.report("Missing required view with ID: ".concat(inflate3.getResources().getResourceName(missingId)));
                return null;
            }
            case 2: {
                final View inflate4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
                int missingId = R.id.flMenuProgress;
                final FrameLayout frameLayout = (FrameLayout) ViewBinder.findChildViewById(inflate4, R.id.flMenuProgress);
                if (frameLayout != null) {
                    missingId = R.id.ivMenuIcon;
                    final ImageView ivMenuIcon = (ImageView) ViewBinder.findChildViewById(inflate4, R.id.ivMenuIcon);
                    if (ivMenuIcon != null) {
                        final LinearLayout linearLayout2 = (LinearLayout) inflate4;
                        missingId = R.id.tvMenuDesc;
                        final TextView tvMenuDesc = (TextView) ViewBinder.findChildViewById(inflate4, R.id.tvMenuDesc);
                        if (tvMenuDesc != null) {
                            missingId = R.id.tvMenuName;
                            final TextView tvMenuName = (TextView) ViewBinder.findChildViewById(inflate4, R.id.tvMenuName);
                            if (tvMenuName != null) {
                                missingId = R.id.vMenuProgressFill;
                                final View vMenuProgressFill = ViewBinder.findChildViewById(inflate4, R.id.vMenuProgressFill);
                                if (vMenuProgressFill != null) {
                                    return new MenuViewHolder(this, new MenuRowBinding(linearLayout2, frameLayout, ivMenuIcon, tvMenuDesc, tvMenuName, vMenuProgressFill, 5));
                                }
                            }
                        }
                    }
                }
                ErrorLogger.report("Missing required view with ID: ".concat(inflate4.getResources().getResourceName(missingId)));
                return null;
            }
            case 3: {
                final View inflate5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false);
                int missingId = R.id.activeDot;
                final View activeDot = ViewBinder.findChildViewById(inflate5, R.id.activeDot);
                if (activeDot != null) {
                    final LinearLayout linearLayout3 = (LinearLayout) inflate5;
                    missingId = R.id.tvServerName;
                    final TextView textView3 = (TextView) ViewBinder.findChildViewById(inflate5, R.id.tvServerName);
                    if (textView3 != null) {
                        missingId = R.id.tvServerScore;
                        final TextView textView4 = (TextView) ViewBinder.findChildViewById(inflate5, R.id.tvServerScore);
                        if (textView4 != null) {
                            return new ServerViewHolder(this, new RowBinding4(linearLayout3, activeDot, textView3, textView4, 8));
                        }
                    }
                }
                ErrorLogger.report("Missing required view with ID: ".concat(inflate5.getResources().getResourceName(missingId)));
                return null;
            }
            case 4: {
                final View inflate6 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_profile, parent, false);
                final LinearLayout linearLayout4 = (LinearLayout) inflate6;
                int missingId = R.id.tvSortProfileCheck;
                final TextView textView5 = (TextView) ViewBinder.findChildViewById(inflate6, R.id.tvSortProfileCheck);
                if (textView5 != null) {
                    missingId = R.id.tvSortProfileName;
                    final TextView textView6 = (TextView) ViewBinder.findChildViewById(inflate6, R.id.tvSortProfileName);
                    if (textView6 != null) {
                        return new SortProfileViewHolder(this, new RowBinding(linearLayout4, textView5, textView6, 12));
                    }
                }
                ErrorLogger.report("Missing required view with ID: ".concat(inflate6.getResources().getResourceName(missingId)));
                return null;
            }
            // This branch serves variant 5. Here missingId changes to tvPickLabel only after that
            // lookup fails, which reports the same id as the pattern used in the other branches.
            default: {
                final View inflate7 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_value_pick, parent, false);
                int missingId = R.id.pickDot;
                final View pickDot = ViewBinder.findChildViewById(inflate7, R.id.pickDot);
                if (pickDot != null) {
                    final LinearLayout linearLayout5 = (LinearLayout) inflate7;
                    final TextView tvPickLabel = (TextView) ViewBinder.findChildViewById(inflate7, R.id.tvPickLabel);
                    if (tvPickLabel != null) {
                        return new ValuePickViewHolder(this, new RowBinding(linearLayout5, pickDot, tvPickLabel, 13));
                    }
                    missingId = R.id.tvPickLabel;
                }
                ErrorLogger.report("Missing required view with ID: ".concat(inflate7.getResources().getResourceName(missingId)));
                return null;
            }
        }
    }

    /**
     * Only variant 2 needs cleanup. A recycled menu row has its progress animator cancelled and
     * cleared and its fill moved back to zero translation, so the reused holder does not keep
     * animating an earlier item.
     */
    @Override
    public void onViewRecycled(final ViewHolderBase holder) {
        switch (this.variant) {
            case 2: {
                final MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
                final ValueAnimator progressAnimator = menuViewHolder.progressAnimator;
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                }
                menuViewHolder.progressAnimator = null;
                ((View) menuViewHolder.binding.fill).setTranslationX(0.0f);
                break;
            }
        }
    }

    /**
     * Moves focus by a step of n rows, where the sign of n gives the direction.
     */
    public void moveFocus(final int n) {
        switch (this.variant) {
            case 0: {
                // Example: focus is on 2 and n is +1, row 3 is a separator and row 4 an action.
                // The scan passes over 3 and stops at 4, focus becomes 4, and rows 2 and 4 each
                // get a "focus" payload.
                final int focusedPosition = this.focusedPosition;
                int n2;
                // Step in direction n until a focusable row (action or track) is found.
                for (n2 = focusedPosition + n; n2 >= 0 && n2 < this.getItemCount(); n2 += n) {
                    if (n2 >= 0 && n2 < this.getItemCount()) {
                        final ListItem2 item = (ListItem2) this.getItem(n2);
                        if (item instanceof ActionItem || item instanceof ProfileItem) {
                            break;
                        }
                    }
                }
                // If the scan runs off either end without finding a focusable row, focus stays
                // where it was; there is no wrap-around.
                if (n2 >= 0 && n2 < this.getItemCount() && n2 >= 0 && n2 < this.getItemCount()) {
                    final ListItem2 item = (ListItem2) this.getItem(n2);
                    if (item instanceof ActionItem || item instanceof ProfileItem) {
                        this.focusedPosition = n2;
                        // focusedPosition is already updated when both rows are notified, so their
                        // payload binds see the new focus.
                        if (focusedPosition != n2) {
                            this.notifyItemChanged(focusedPosition, "focus");
                            this.notifyItemChanged(this.focusedPosition, "focus");
                        }
                    }
                }
                return;
            }
            default: {
                // The other variants clamp instead of skipping rows. With 5 items, focus on 4 and
                // n = +1, focus stays at 4 and nothing is notified; from -1 with n = +1, focus
                // moves to 0. These notifications carry no payload, so both rows get a full bind.
                final int size = this.getCurrentList().size();
                // An empty list returns early, because coerceIn would throw on the range 0..-1.
                if (size == 0) {
                    return;
                }
                final int focusedPosition2 = this.focusedPosition;
                final int focusedPosition3 = RangesKt.coerceIn(focusedPosition2 + n, 0, size - 1);
                this.focusedPosition = focusedPosition3;
                if (focusedPosition2 == focusedPosition3) {
                    return;
                }
                this.notifyItemChanged(focusedPosition2);
                this.notifyItemChanged(this.focusedPosition);
                break;
            }
        }
    }

    /**
     * Sets focus directly. Only positions inside the list are notified, so passing -1 refreshes
     * the old row without giving any row focus.
     */
    public void setFocusedPosition(final int n) {
        switch (this.variant) {
            case 3: {
                // Variant 3 notifies the old and new rows even when n equals the current focus.
                final int focusedPosition = this.focusedPosition;
                this.focusedPosition = n;
                if (focusedPosition >= 0 && focusedPosition < this.getItemCount()) {
                    this.notifyItemChanged(focusedPosition, "focus");
                }
                if (n >= 0 && n < this.getItemCount()) {
                    this.notifyItemChanged(n, "focus");
                    return;
                }
                break;
            }
            case 4: {
                final int focusedPosition2 = this.focusedPosition;
                this.focusedPosition = n;
                // Variant 4 sends no notifications when n is unchanged.
                if (focusedPosition2 != n) {
                    if (focusedPosition2 >= 0 && focusedPosition2 < this.getItemCount()) {
                        this.notifyItemChanged(focusedPosition2, "focus");
                    }
                    if (n >= 0 && n < this.getItemCount()) {
                        this.notifyItemChanged(n, "focus");
                    }
                    return;
                }
                break;
            }
            // Variants 0, 1, 2 and 5 follow the same rules as variant 3.
            default: {
                final int focusedPosition3 = this.focusedPosition;
                this.focusedPosition = n;
                if (focusedPosition3 >= 0 && focusedPosition3 < this.getItemCount()) {
                    this.notifyItemChanged(focusedPosition3, "focus");
                }
                if (n >= 0 && n < this.getItemCount()) {
                    this.notifyItemChanged(n, "focus");
                }
                break;
            }
        }
    }
}
