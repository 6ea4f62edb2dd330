package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The OSD's channel logo load, bound to its controller (the view holder passes them as the image
 * request's target): kind 0 on start hides the logo until it loads in its shown frame (laid out, so
 * the load has the logo's size), kind 1 on error hides it and forgets its address so the next bind
 * tries again, kind 2 on success shows it.
 */
public final class OsdCallback implements Function1<Drawable, Unit> {
    public final OsdController owner;
    public final int kind;

    public OsdCallback(OsdController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Drawable drawable) {
        OsdViewHolder views = owner.badgeViews;
        if (views.logo == null) {
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 0:
                views.logo.setImageDrawable(null);
                views.logo.setVisibility(View.INVISIBLE);
                if (views.logoContainer != null) {
                    views.logoContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                views.logo.setImageDrawable(null);
                views.logo.setVisibility(View.GONE);
                if (views.logoContainer != null) {
                    views.logoContainer.setVisibility(View.GONE);
                }
                views.lastLogoSource = null;
                break;
            default:
                views.logo.setImageDrawable(drawable);
                views.logo.setVisibility(View.VISIBLE);
                if (views.logoContainer != null) {
                    views.logoContainer.setVisibility(View.VISIBLE);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
