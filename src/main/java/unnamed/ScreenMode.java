package unnamed;

/**
 * The screen or layer the app shows (the navigation's screen): Video is the playing video with
 * no panel over it. The areas add the screens they open.
 */
public enum ScreenMode {
    Video
}
