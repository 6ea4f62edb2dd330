package unnamed;

/** The playing video's size, its quality class (SD, HD, FHD, UHD) and frame rate text; EMPTY without video. */
public final class VideoInfo {
    public static final VideoInfo EMPTY = new VideoInfo(0, 0, null, null);

    public final int width;
    public final int height;
    public final String quality;
    public final String frameRate;

    public VideoInfo(int width, int height, String quality, String frameRate) {
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.frameRate = frameRate;
    }
}
