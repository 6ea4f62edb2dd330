/*
 * Registers a DeviceIdListener on a Context when constructed and removes it through unregister.
 * The Context is held only through a WeakReference, so this registration does not keep it alive.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class DeviceIdListenerRegistration {
   public final WeakReference contextRef;
   public final DeviceIdListener listener;
   public final PlayerSession config;

   public DeviceIdListenerRegistration(PlayerSession config, Context context) {
      this.config = config;
      this.contextRef = new WeakReference(context);
      this.listener = new DeviceIdListener(this);
      // Listener callbacks are delivered through a SenderExecutor wrapping a handler built on the
      // session's looper.
      MessageSender handler = config.handlerFactory.createHandler(config.looper, null);
      context.registerDeviceIdChangeListener(
              new SenderExecutor(1, handler),
              this.listener
      );
   }

   public static void unregister(DeviceIdListenerRegistration reg) {
      // If the Context has already been collected, unregister does nothing.
      Context ctx = (Context)reg.contextRef.get();
      if (ctx != null) {
         ctx.unregisterDeviceIdChangeListener(reg.listener);
      }

   }
}
