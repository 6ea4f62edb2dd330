package unnamed;

import android.view.View;

/**
 * A panel drawn as a card in the interface theme and accent (ProxyBrand.applyCardBackground):
 * root is its top view, null until the panel is built; setTheme and setAccent restyle it at once.
 * animationStyle is the slide style it opens and closes with.
 */
public class StyledPanel implements StyledOverlay {
    /** The card colour where the theme has none of its own. */
    public static final int PANEL_COLOR = -133427692;

    public View root;
    public String theme = "flat";
    public String accent = "semi";
    public String animationStyle = "fade";

    @Override
    public void setTheme(String theme) {
        this.theme = theme;
        restyle();
    }

    @Override
    public void setAccent(String accent) {
        this.accent = accent;
        restyle();
    }

    /** Draws view as this panel's card. */
    public void applyStyle(View view) {
        ProxyBrand.applyCardBackground(view, theme, accent, PANEL_COLOR);
    }

    /** Restyles the built views (root); nothing before the panel is built. */
    protected void restyle() {
        if (root != null) {
            applyStyle(root);
        }
    }
}
