/*
 * An immutable entry whose equals, hashCode and toString all cover the same four fields, so two
 * entries built from equal values are interchangeable.
 */
package unnamed;

/**
 * An entry of the main menu: key, title, subtitle and icon.
 */
public final class MenuItem2 {
    public final String key;
    public final String title;
    public final String subtitle;
    public final int iconRes;

    public MenuItem2(String key, String title, String subtitle, int iconRes) {
        this.key = key;
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuItem2)) {
            return false;
        }
        MenuItem2 that = (MenuItem2) other;
        // key and title are compared through their own equals, so neither may be null here, while
        // subtitle may be null on either side.
        return key.equals(that.key) && title.equals(that.title) && java.util.Objects.equals(subtitle, that.subtitle)
                && iconRes == that.iconRes;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(key, title, subtitle, iconRes);
    }

    @Override
    public String toString() {
        return "MenuItem(key=" + key + ", title=" + title + ", subtitle=" + subtitle + ", iconRes=" + iconRes + ")";
    }
}
