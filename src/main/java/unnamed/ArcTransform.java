package unnamed;

public final class ArcTransform extends ResultUtils {
    @Override // unnamed.ResultUtils
    public final void apply(ShapeOutline outline, float scale, float radius) {
        outline.reset(radius * scale, 180.0f, 90.0f);
        double radians1 = Math.toRadians(90.0f);
        double radiusValue = radius;
        double scaleValue = scale;
        // sin(90°) is 1 and sin(0°) is 0, so the line ends at (radius*scale, 0). With radius 2 and
        // scale 3 it ends at (6, 0).
        outline.lineTo((float) (Math.sin(radians1) * radiusValue * scaleValue), (float) (Math.sin(Math.toRadians(0.0f)) * radiusValue * scaleValue));
    }
}
