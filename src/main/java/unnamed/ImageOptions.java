package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

public final class ImageOptions {
   public final Cursor2 dispatcher;
   public final Cursor2 fetchDispatcher;
   public final Cursor2 transformDispatcher;
   public final Cursor2 decodeDispatcher;
   public final TransitionProvider transitionFactory;
   public final PrecisionMode precision;
   public final Bitmap.Config bitmapConfig;
   public final boolean allowHardware;
   public final CachingPolicy memoryCachePolicy;
   public final CachingPolicy diskCachePolicy;
   public final CachingPolicy networkCachePolicy;

   /**
    * Main-immediate dispatcher for the main work. Fetch, transform and decode share the same IO
    * dispatcher, and all three cache policies start ENABLED.
    */
   public ImageOptions() {
      kotlinx.coroutines.scheduling.b defaultDispatcher = DispatcherDefaults.DEFAULT;
      MainHandlerDispatcher mainDispatcher = MainDispatchers.main.immediate;
      kotlinx.coroutines.scheduling.a ioDispatcher = kotlinx.coroutines.scheduling.a.i;
      Bitmap.Config config = BitmapDefaults.CONFIG;
      this.dispatcher = mainDispatcher;
      this.fetchDispatcher = ioDispatcher;
      this.transformDispatcher = this.fetchDispatcher;
      this.decodeDispatcher = this.transformDispatcher;
      this.transitionFactory = TransitionProvider.INSTANCE;
      this.precision = PrecisionMode.AUTOMATIC;
      this.bitmapConfig = config;
      this.allowHardware = true;
      this.memoryCachePolicy = CachingPolicy.ENABLED;
      this.diskCachePolicy = this.memoryCachePolicy;
      this.networkCachePolicy = this.diskCachePolicy;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ImageOptions) {
            ImageOptions options = (ImageOptions) other;
            // Dispatchers and the transition factory are compared with equals; enums, the bitmap
            // config and the flag are compared by identity or value.
            if (Intrinsics.areEqual(this.dispatcher, options.dispatcher) && Intrinsics.areEqual(this.fetchDispatcher, options.fetchDispatcher) && Intrinsics.areEqual(this.transformDispatcher, options.transformDispatcher) && Intrinsics.areEqual(this.decodeDispatcher, options.decodeDispatcher) && Intrinsics.areEqual(this.transitionFactory, options.transitionFactory) && this.precision == options.precision && this.bitmapConfig == options.bitmapConfig && this.allowHardware == options.allowHardware && this.memoryCachePolicy == options.memoryCachePolicy && this.diskCachePolicy == options.diskCachePolicy && this.networkCachePolicy == options.networkCachePolicy) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int result = this.dispatcher.hashCode() * 31;
      result = (this.fetchDispatcher.hashCode() + result) * 31;
      result = (this.transformDispatcher.hashCode() + result) * 31;
      result = (this.decodeDispatcher.hashCode() + result) * 31;
      // Throws if the transition factory is null. The hash then uses TransitionProvider's class,
      // not the instance, so it never varies with the factory.
      this.transitionFactory.getClass();
      result = (TransitionProvider.class.hashCode() + result) * 31;
      result = (this.precision.hashCode() + result) * 31;
      result = HashCodes.mixBoolean(HashCodes.mixBoolean((this.bitmapConfig.hashCode() + result) * 31, 31, this.allowHardware), 923521, false);
      result = (this.memoryCachePolicy.hashCode() + result) * 31;
      result = (this.diskCachePolicy.hashCode() + result) * 31;
      return this.networkCachePolicy.hashCode() + result;
   }
}
