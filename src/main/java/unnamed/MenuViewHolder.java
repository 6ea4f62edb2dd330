/*
 * Binds one main-menu row. The constructor gives the row its own rounded background and a click
 * listener that looks up the row's current item in the adapter. bindContent refreshes the
 * description and progress on each bind, and setFocused recolours the background and name.
 * progressAnimator is the one animation a row may run.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.example.teamplayer.R;

/**
 * A row of the main menu (item_menu): icon, name, a description and a progress track whose fill
 * slides in from the left. An indeterminate row runs the fill back and forth.
 */
public final class MenuViewHolder extends ViewHolderBase {
    public final MultiViewAdapter adapter;
    public final MenuRowBinding binding;
    public final GradientDrawable background;
    public ValueAnimator progressAnimator;

    public MenuViewHolder(MultiViewAdapter adapter, MenuRowBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        this.background = new GradientDrawable();
        this.background.setCornerRadius(binding.root.getResources().getDimension(R.dimen.corner_radius_item));
        binding.root.setBackground(this.background);
        binding.root.setOnClickListener(v -> {
            int position = getBindingAdapterPosition();
            // The position is -1 for a row being removed or not yet laid out, and the list may
            // have changed since, so the bounds check keeps get from throwing.
            if (position >= 0 && position < adapter.getCurrentList().size()) {
                adapter.host.invoke(adapter.getCurrentList().get(position));
            }
        });
    }

    /** Shows the description (the dynamic one before the item's subtitle) and the progress. */
    public final void bindContent(MenuDisplayItem item) {
        String desc = item.dynamicDesc != null ? item.dynamicDesc : item.item.subtitle;
        TextView descView = (TextView) this.binding.desc;
        descView.setText(desc);
        descView.setVisibility(desc == null || desc.isEmpty() ? View.GONE : View.VISIBLE);
        // A recycled holder may still be animating another item's fill, so that animation is
        // stopped first.
        ValueAnimator running = this.progressAnimator;
        if (running != null) {
            running.cancel();
        }
        this.progressAnimator = null;
        View track = this.binding.progress;
        View fill = this.binding.fill;
        if (item.indeterminate) {
            track.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofFloat(-1f, 1f);
            animator.setDuration(1200L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            // The fill swings one track width to either side; at -0.5 on a 200 px track it sits
            // 100 px left.
            animator.addUpdateListener(a -> fill.setTranslationX((float) a.getAnimatedValue() * track.getWidth()));
            this.progressAnimator = animator;
            animator.start();
        } else if (item.progress >= 0) {
            track.setVisibility(View.VISIBLE);
            int percent = Math.min(item.progress, 100);
            // Posted so the track has its laid-out width; 30 percent on a 200 px track shifts the
            // fill by -140 px, leaving 30 percent showing.
            track.post(() -> fill.setTranslationX(-(100 - percent) / 100f * track.getWidth()));
        } else {
            track.setVisibility(View.GONE);
            // Put the fill back so a later determinate bind does not start from an old offset.
            fill.setTranslationX(0f);
        }
    }

    public final void setFocused(boolean focused) {
        RowStyles.applyFocus(this.background, focused);
        ((TextView) this.binding.name).setTextColor(focused ? -1249548 : -7827292);
    }
}
