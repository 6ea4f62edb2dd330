package unnamed;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class ArcTransform extends CornerTreatment {
    // A cut corner at a fixed 90 degrees: the angle argument is not read.
    @Override // CornerTreatment
    public final void getCornerPath(ShapePath outline, float angle, float scale, float radius) {
        outline.reset(0.0f, radius * scale, 180.0f, 90.0f);
        double radians1 = Math.toRadians(90.0f);
        double radiusValue = radius;
        double scaleValue = scale;
        // sin(90°) is 1 and sin(0°) is 0, so the line ends at (radius*scale, 0). With radius 2 and
        // scale 3 it ends at (6, 0).
        outline.lineTo((float) (Math.sin(radians1) * radiusValue * scaleValue), (float) (Math.sin(Math.toRadians(0.0f)) * radiusValue * scaleValue));
    }
}
