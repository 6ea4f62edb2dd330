package unnamed;

import android.graphics.drawable.Drawable;

import coil.decode.DataSource;

/**
 * A loaded image and where it came from (memory cache, disk, network...).
 */
public final class SuccessResult extends RequestResult {
    public final Drawable value;
    public final DataSource dataSource;

    public SuccessResult(ImageRequest request, Drawable value, DataSource dataSource) {
        super(request);
        this.value = value;
        this.dataSource = dataSource;
    }

    @Override
    public Drawable getDrawable() {
        return value;
    }
}
