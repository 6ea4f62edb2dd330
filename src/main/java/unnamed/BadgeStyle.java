package unnamed;

/** A badge's text and background colour (the guide's playback mode badge). */
public final class BadgeStyle {
    public final String text;
    public final int color;

    public BadgeStyle(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
