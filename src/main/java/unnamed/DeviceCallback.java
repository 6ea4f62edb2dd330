/*
 * Keeps a SurroundSoundManager's audio capabilities current as devices come and go: each add or
 * removal resolves the route anew from the manager's context, config and remembered device, then
 * hands the result to updateCapabilities.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

/**
 * Audio devices added or removed: SurroundSoundManager reads the capabilities anew; a removed
 * routed device is forgotten first.
 */
public final class DeviceCallback extends AudioDeviceCallback {
    public final SurroundSoundManager manager;

    public DeviceCallback(SurroundSoundManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        manager.updateCapabilities(RouteResolver.of(manager.context, manager.config, manager.device));
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        // The remembered device is cleared before resolving, so that the new route is never built
        // around a device that has just been removed.
        for (AudioDeviceInfo removed : removedDevices) {
            if (removed.equals(manager.device)) {
                manager.device = null;
            }
        }
        manager.updateCapabilities(RouteResolver.of(manager.context, manager.config, manager.device));
    }
}
