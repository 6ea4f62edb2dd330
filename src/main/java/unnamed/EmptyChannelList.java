package unnamed;

import java.util.Collections;
import java.util.List;

/** The empty programme list the guide shows while its list loads. */
public final class EmptyChannelList {
    public static final List DEFAULT = Collections.emptyList();

    private EmptyChannelList() {
    }
}
