package unnamed;

import java.util.Collections;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

/**
 * The programme guide's sync as the settings panel asks for it: the XMLTV loader on the sync's
 * scope, the guide ids of the playlist's channels a guide load fetches, and the settings group
 * its own switch is saved in.
 */
public final class SyncController {
    public final CoroutineScope scope;
    public final XmlLoader loader;
    public final SettingsStore settings;
    /** The guide ids (tvg-id) a guide load fetches; empty until the playlist sync sets them. */
    public volatile Set<String> sources = Collections.emptySet();

    public SyncController(CoroutineScope scope, XmlLoader loader, SettingsStore settings) {
        this.scope = scope;
        this.loader = loader;
        this.settings = settings;
    }
}
