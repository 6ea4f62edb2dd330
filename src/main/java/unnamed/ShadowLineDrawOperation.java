/*
 * Paints the shadow as a rectangle the line's length and shadowElevation tall, lying just above
 * the line, filled with a top-to-bottom gradient of the painter's edge colours. The matrix moves
 * the origin to the start point and turns it to the line's angle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Draws the linear shadow of a straight line from a start point to an end point.
 */
public final class ShadowLineDrawOperation extends ShadowDrawOperation {
  public final LineEndPoint endX;
  public final float startX;
  public final float startY;

  public ShadowLineDrawOperation(LineEndPoint endPoint, float startX, float startY) {
    this.endX = endPoint;
    this.startX = startX;
    this.startY = startY;
  }

  @Override
  public final void draw(
      Matrix transform, ShadowPainter shadowRenderer, int shadowElevation, Canvas canvas) {
    LineEndPoint line = endX;
    // Line length by Pythagoras: start (0,0) to end (3,4) gives 5, and getAngle gives atan(4/3),
    // about 53.13 degrees.
    float length = (float) Math.hypot(line.y - startY, line.x - startX);
    RectF rect = new RectF(0, 0, length, 0);
    Matrix rotated = this.renderMatrix;
    rotated.set(transform);
    rotated.preTranslate(startX, startY);
    rotated.preRotate(getAngle());
    rect.bottom += (float) shadowElevation;
    // With elevation 8 the rectangle goes from (0,0,len,0) to (0,-8,len,0), so it sits just above
    // the line.
    rect.offset(0.0F, -shadowElevation);
    int[] colors = ShadowPainter.EDGE_COLORS;
    colors[0] = shadowRenderer.startColor;
    colors[1] = shadowRenderer.middleColor;
    colors[2] = shadowRenderer.endColor;
    Paint paint = (Paint) shadowRenderer.edgePaint;
    paint.setShader(new LinearGradient(rect.left, rect.top, rect.left, rect.bottom,
        colors, ShadowPainter.EDGE_POSITIONS, Shader.TileMode.CLAMP));
    // save and restore keep the concatenated matrix from affecting later drawing.
    canvas.save();
    canvas.concat(rotated);
    canvas.drawRect(rect, paint);
    canvas.restore();
  }

  /** Returns the angle to rotate the linear shadow. */
  public final float getAngle() {
    LineEndPoint line = endX;
    return (float) Math.toDegrees(Math.atan((line.y - startY) / (line.x - startX)));
  }
}
