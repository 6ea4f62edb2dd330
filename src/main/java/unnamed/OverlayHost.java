package unnamed;

/** What shows over the video: content is the OsdHost (the OSD). */
public class OverlayHost {
    public Object content;

    public OverlayHost(Object content) {
        this.content = content;
    }
}
