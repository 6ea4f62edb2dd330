package unnamed;

/**
 * A TTML region's layout as the caption role reads it (media3's TtmlRegion, package-private
 * there): position and line (fractions), line type and anchor, width and height, text size and
 * its type, vertical type.
 */
public final class CaptionRegion {
    public final String id;
    public final float position;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float width;
    public final float height;
    public final int textSizeType;
    public final float textSize;
    public final int verticalType;

    public CaptionRegion(String id, float position, float line, int lineType, int lineAnchor, float width,
                         float height, int textSizeType, float textSize, int verticalType) {
        this.id = id;
        this.position = position;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.width = width;
        this.height = height;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.verticalType = verticalType;
    }
}
