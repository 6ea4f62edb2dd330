package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/**
 * A {@link CornerSize} that wraps a corner size value and returns it via {@link
 * #getCornerSize(RectF)} regardless of the bounds passed into the method.
 *
 */

public final class FixedCornerSize implements CornerSize {
  public final float size;

  public FixedCornerSize(float size) {
    this.size = size;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    // bounds is never read, so every bounds gives the same size.
    return size;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof FixedCornerSize)) {
      return false;
    }

    FixedCornerSize cornerSize = (FixedCornerSize) object;
    return size == cornerSize.size;
  }

  @Override
  public int hashCode() {
    // Boxes size as a Float and hashes it with Arrays.hashCode.
    return Arrays.hashCode(new Object[] {size});
  }
}
