package unnamed;

/** Holds the OSD controller (null until the OSD is made). */
public class OsdHost {
    public OsdController osd;

    public OsdHost(OsdController osd) {
        this.osd = osd;
    }
}
