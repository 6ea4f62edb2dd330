package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches the external surround sound setting at uri; each change makes SurroundSoundManager read
 * the capabilities anew.
 */
public final class SurroundSettingObserver extends ContentObserver {
    public final SurroundSoundManager manager;
    public final ContentResolver resolver;
    public final Uri uri;

    public SurroundSettingObserver(SurroundSoundManager manager, Handler handler, ContentResolver resolver, Uri uri) {
        super(handler);
        this.manager = manager;
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public void onChange(boolean selfChange) {
        manager.updateCapabilities(RouteResolver.of(manager.context, manager.config, manager.device));
    }
}
