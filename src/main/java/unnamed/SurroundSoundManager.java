/*
 * Tracks audio output capabilities for a player and pushes changes to it. The constructor binds a
 * Handler to the calling thread's Looper, or to the main Looper. It builds a device callback and a
 * connectivity receiver, and for some manufacturers an observer on a global surround sound
 * setting. updateCapabilities acts only while enabled is true and only when the capabilities
 * change. It stores the new RouteResolver, refreshes the PlayerState2 held by playerHolder, and
 * replaces that state's capabilities only when they were set and differ.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public final class SurroundSoundManager {

    public final Context context;
    public final CallbackHolder playerHolder;

    public AudioConfig config;
    public AudioDeviceInfo device;
    public boolean enabled;

    public final Handler handler;
    public final DeviceCallback deviceCallback;
    public final ConnectivityReceiver hdmiCallback;
    public final SurroundSettingObserver settingsObserver;

    public RouteResolver capabilities;

    public SurroundSoundManager(Context context, CallbackHolder callbackHolder, AudioConfig audioConfig, AudioDeviceInfo audioDeviceInfo) {
        // Uses the application context so the manager does not hold on to a shorter-lived context.
        this.context = context.getApplicationContext();
        this.playerHolder = callbackHolder;
        this.config = audioConfig;
        this.device = audioDeviceInfo;
        String str = StringConstants.VALUE;
        // A thread without a Looper returns null here, so the Handler falls back to the main
        // thread.
        Looper myLooper = Looper.myLooper();
        if (myLooper == null) {
            myLooper = Looper.getMainLooper();
        }
        this.handler = new Handler(myLooper, null);
        this.deviceCallback = new DeviceCallback(this);
        this.hdmiCallback = new ConnectivityReceiver(1, this);
        RouteResolver routeResolver = RouteResolver.DEFAULT;
        String str2 = Build.MANUFACTURER;
        // Only these manufacturers expose the surround sound setting
        Uri uri = (str2.equals("Amazon") || str2.equals("Xiaomi")) ? Settings.Global.getUriFor("external_surround_sound_enabled") : null;
        // Null for every other manufacturer, so code that uses settingsObserver must handle null.
        this.settingsObserver = uri != null ? new SurroundSettingObserver(this, this.handler, this.context.getContentResolver(), uri) : null;
    }

    public final void updateCapabilities(RouteResolver routeResolver) {
        if (this.enabled) {
            // routeResolver must be non-null because it is the receiver of equals. A still-null
            // capabilities field counts as a change.
            if (!routeResolver.equals(this.capabilities)) {
                this.capabilities = routeResolver;
                PlayerState2 playerState2 = (PlayerState2) this.playerHolder.target;
                playerState2.refresh();
                RouteResolver routeResolver2 = playerState2.capabilities;
                // A player state with no capabilities yet is left as it is; only a known,
                // different value is replaced.
                if (routeResolver2 == null || routeResolver.equals(routeResolver2)) {
                    return;
                }
                playerState2.capabilities = routeResolver;
                EventDispatcher dispatcher = playerState2.dispatcher;
                // The event is sent only when a dispatcher is attached; the new capabilities are
                // stored either way.
                if (dispatcher != null) {
                    dispatcher.send(-1, new ErrorsKt(1));
                }
            }
        }
    }
}
