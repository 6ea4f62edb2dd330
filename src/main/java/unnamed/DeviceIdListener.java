package unnamed;

import java.util.function.IntConsumer;

/**
 * Told by the context when its device id changes (a virtual device's id, or Context.DEVICE_ID_DEFAULT);
 * keeps the latest for the player session of its registration.
 */
public final class DeviceIdListener implements IntConsumer {
    public final DeviceIdListenerRegistration registration;
    /** The latest device id told; -1 until the first change. */
    public volatile int deviceId = -1;

    public DeviceIdListener(DeviceIdListenerRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void accept(int deviceId) {
        this.deviceId = deviceId;
    }
}
