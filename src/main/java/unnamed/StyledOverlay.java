package unnamed;

/**
 * An overlay drawn as a card whose look follows two interface settings: the theme (the card
 * style: "card", "broadcast", "outline" or flat) and the accent (its opacity: "transparent",
 * "opaque" or the style's own), as ProxyBrand.applyCardBackground reads them.
 */
public interface StyledOverlay {
    void setTheme(String theme);

    void setAccent(String accent);
}
