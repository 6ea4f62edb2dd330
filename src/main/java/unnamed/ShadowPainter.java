package unnamed;

import android.graphics.Paint;

/**
 * The colours and paint a compat shadow is drawn with (as Material Components' ShadowRenderer,
 * whose fields are private there): the shadow colour at alpha 0x44 where the shadow starts, 0x14
 * half way and 0 where it ends, and the paint for straight edges, whose gradient the operations
 * set. EDGE_COLORS is scratch space the edge operations fill before each draw.
 */
public final class ShadowPainter {
    public static final int[] EDGE_COLORS = new int[3];
    public static final float[] EDGE_POSITIONS = {0.0F, 0.5F, 1.0F};

    public final Paint edgePaint;
    public int startColor;
    public int middleColor;
    public int endColor;

    public ShadowPainter(int color) {
        edgePaint = new Paint(Paint.DITHER_FLAG);
        edgePaint.setStyle(Paint.Style.FILL);
        int rgb = color & 0x00FFFFFF;
        startColor = 0x44000000 | rgb;
        middleColor = 0x14000000 | rgb;
        endColor = rgb;
    }
}
