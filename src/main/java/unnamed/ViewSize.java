/*
 * Immutable pair of Coil Dimension values for width and height, compared by value, with a readable
 * Size string form.
 */
package unnamed;

import coil.size.Dimension;

/**
 * Defines dimensions for a measurable component.
 */
public final class ViewSize {
    /**
     * Both dimensions are Dimension.Undefined.INSTANCE.
     */
    public static final ViewSize ZERO = new ViewSize(Dimension.Undefined.INSTANCE, Dimension.Undefined.INSTANCE);

    public final Dimension width;

    public final Dimension height;

    public ViewSize(Dimension width, Dimension height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other ||
                (other instanceof ViewSize &&
                        width.equals(((ViewSize) other).width) &&
                        height.equals(((ViewSize) other).height));
    }

    @Override
    public final int hashCode() {
        // Combines the two as width times 31 plus height, which agrees with equals, so equal sizes
        // always hash alike.
        return height.hashCode() + width.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "Size(width=" + width + ", height=" + height + ")";
    }
}
