package unnamed;

/** How the video fills the screen: None is the stream's own aspect ratio (no zoom). */
public enum ZoneMode {
    None,
    Fill,
    Zoom
}
