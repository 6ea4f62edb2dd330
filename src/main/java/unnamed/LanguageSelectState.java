package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.example.teamplayer.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The interface language panel (ControllerProvider.languagePanel; ActionDispatcher 9 builds and
 * shows it, 10 hides it): one row per language of the app (languages), built in code into
 * container on the first show, the current language checked. selectedIndex is the highlighted
 * row, which refreshSelection draws and scrolls to.
 */
public final class LanguageSelectState {
    public final MainActivity activity;
    public final ViewGroup container;
    public final PlayerViewModel2 viewModel;
    public final Dimens dimens;
    public final SortCallbacks navigateTo;
    public final List<ZoneEntry> languages = DisplayUtils.LANGUAGES;
    /** The rows, in the order of languages. */
    public final ArrayList<LinearLayout> views = new ArrayList<>();
    public LinearLayout root;
    public ScrollView scrollView;
    public int selectedIndex;
    public String styleKey = "flat";
    public String styleName = "semi";
    public String transitionStyle = "fade";

    public LanguageSelectState(MainActivity activity, ViewGroup container, PlayerViewModel2 viewModel, Dimens dimens,
            SortCallbacks navigateTo) {
        this.activity = activity;
        this.container = container;
        this.viewModel = viewModel;
        this.dimens = dimens;
        this.navigateTo = navigateTo;
    }

    public void setStyleKey(String key) {
        if (!key.equals(styleKey)) {
            styleKey = key;
            if (root != null) {
                ProxyBrand.applyCardBackground(root, styleKey, styleName, -133427692);
            }
        }
    }

    /** The panel takes the settings panel's place: panel-wide and full height at the start edge. */
    public void applySettingsLayout() {
        if (root != null && container instanceof FrameLayout) {
            root.setLayoutParams(new FrameLayout.LayoutParams(dimens.getPanelWidth(), ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.START));
        }
    }

    /** Highlights the row at selectedIndex (the others plain) and scrolls it into view. */
    public void refreshSelection() {
        for (int i = 0; i < views.size(); i++) {
            LinearLayout row = views.get(i);
            Drawable background = row.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(i == selectedIndex ? 0x33FFFFFF : 0);
            }
        }
        if (scrollView != null && selectedIndex >= 0 && selectedIndex < views.size()) {
            LinearLayout selected = views.get(selectedIndex);
            scrollView.post(() -> scrollView.smoothScrollTo(0, selected.getTop()));
        }
    }

    /** Slides the panel out from where it stands while it is shown. */
    public void hide() {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return;
        }
        ViewAnimations.slideOut(root, transitionStyle, TransitionState.START, root.getTranslationX(),
                (float) dimens.getPanelWidth(), 160L, null);
    }
}
