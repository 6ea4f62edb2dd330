package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One piece of a shape's compat shadow (as Material Components' ShapePath shadow operations, whose
 * base class is package-private there): draws itself with a ShadowPainter under a transform.
 * renderMatrix is the scratch matrix a subclass composes its own transform in.
 */
public abstract class ShadowDrawOperation {
    public final Matrix renderMatrix = new Matrix();

    public abstract void draw(Matrix transform, ShadowPainter shadowRenderer, int shadowElevation, Canvas canvas);
}
