package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The activity's lazily made panels and dialogs (MainActivity.controllerProvider): each is built
 * on first use from deps (AppDependencies), viewModel and actionDeps (ActionDeps) and cached here,
 * together with the interface settings the new ones are styled with. The recovered callers read
 * each setting under their own names: theme is also styleKey and categoryName, accent also
 * styleName, animationStyle also transitionStyle and animationName; the setters keep them equal.
 * One recovered class also served as a channel list's view holder: root is that role's view.
 */
public final class ControllerProvider {
    public final Object deps;
    public final Object viewModel;
    public final Object playerViewModel;
    public final Object actionDeps;

    public Object menu;
    public Object serverPanel;
    public Object sortPanel;
    public Object searchPanel;
    public Object languagePanel;
    public Object contextMenu;
    public Object modalDialog;
    public Object settingsController;
    public Object screensaver;
    public Object settingsPanel;
    public Object playerHost;
    public Object activePanel;
    public Object playerControls;
    public Object infoBar;
    public Object trackSelector;
    public Object menuController;
    public Object optionsPanel;
    public Object infoPanel;
    public Object settingsSheet;
    public Object quickPanel;

    public Object theme;
    public Object styleKey;
    public Object categoryName;
    public Object accent;
    public Object styleName;
    public Object animationStyle;
    public Object transitionStyle;
    public Object animationName;

    /** The view-holder role's root view. */
    public Object root;
    public ClockOverlay clock;

    public ControllerProvider(Object deps, Object viewModel, Object actionDeps, String theme, String accent,
            String animationStyle) {
        this.deps = deps;
        this.viewModel = viewModel;
        this.playerViewModel = viewModel;
        this.actionDeps = actionDeps;
        setTheme(theme);
        setAccent(accent);
        setAnimationStyle(animationStyle);
    }

    /** The view-holder role: a row or list whose root view is root. */
    public ControllerProvider(View root) {
        this(null, null, null, null, null, null);
        this.root = root;
    }

    public void setTheme(String value) {
        theme = value;
        styleKey = value;
        categoryName = value;
    }

    public void setAccent(String value) {
        accent = value;
        styleName = value;
    }

    public void setAnimationStyle(String value) {
        animationStyle = value;
        transitionStyle = value;
        animationName = value;
    }

    /**
     * The clock, made on first use: a text view at the top end of the overlay container, ticking
     * on the panels' scope.
     */
    public ClockOverlay clockOverlay() {
        if (clock == null) {
            AppDependencies appDependencies = (AppDependencies) deps;
            TextView clockView = new TextView(appDependencies.activity);
            clockView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            clockView.setVisibility(View.GONE);
            appDependencies.scope.addView(clockView);
            clock = new ClockOverlay(clockView, appDependencies.dimens);
        }
        return clock;
    }
}
