package unnamed;

import coil.decode.ExifOrientationPolicy;

/**
 * Loader-wide switches for the built-in keyers, fetchers and decoder.
 */
public final class LoaderOptions {
    /** File keys carry the file's last-modified time, so an edited file gets a new key. */
    public final boolean fileKeyFlag;
    /** The network fetcher does not store responses marked no-store in the disk cache. */
    public final boolean networkFlag;
    /** How many bitmaps may be decoded at once. */
    public final int decoderLimit;
    public final ExifOrientationPolicy decoderPolicy;

    public LoaderOptions(boolean fileKeyFlag, boolean networkFlag, int decoderLimit, ExifOrientationPolicy decoderPolicy) {
        this.fileKeyFlag = fileKeyFlag;
        this.networkFlag = networkFlag;
        this.decoderLimit = decoderLimit;
        this.decoderPolicy = decoderPolicy;
    }

    public LoaderOptions() {
        this(true, true, 4, ExifOrientationPolicy.RESPECT_PERFORMANCE);
    }
}
