/*
 * Value object of default image-request settings for Coil: the coroutine dispatchers for loading,
 * fetching, transforming and decoding, the transition provider, precision, bitmap format,
 * hardware-bitmap permission and the three cache policies. The no-argument constructor fixes every
 * field, and equals compares all eleven of them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import coil.request.CachePolicy;
import coil.size.Precision;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import android.graphics.Bitmap;

public final class ImageOptions {
   public final CoroutineDispatcher dispatcher;
   public final CoroutineDispatcher fetchDispatcher;
   public final CoroutineDispatcher transformDispatcher;
   public final CoroutineDispatcher decodeDispatcher;
   public final TransitionProvider transitionFactory;
   public final Precision precision;
   public final Bitmap.Config bitmapConfig;
   public final boolean allowHardware;
   public final CachePolicy memoryCachePolicy;
   public final CachePolicy diskCachePolicy;
   public final CachePolicy networkCachePolicy;

   public ImageOptions() {
      CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
      MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain().getImmediate();
      CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
      // Software bitmaps: the app draws its window into a bitmap, which hardware bitmaps refuse.
      Bitmap.Config config = Bitmap.Config.ARGB_8888;
      // Loading runs on the main thread's immediate dispatcher, so work already on the main thread
      // is not re-posted; fetch, transform and decode all share the IO dispatcher.
      this.dispatcher = mainDispatcher;
      this.fetchDispatcher = ioDispatcher;
      this.transformDispatcher = this.fetchDispatcher;
      this.decodeDispatcher = this.transformDispatcher;
      this.transitionFactory = TransitionProvider.INSTANCE;
      // AUTOMATIC precision, with every cache policy ENABLED through the chained assignments
      // below.
      this.precision = Precision.AUTOMATIC;
      this.bitmapConfig = config;
      this.allowHardware = true;
      this.memoryCachePolicy = CachePolicy.ENABLED;
      this.diskCachePolicy = this.memoryCachePolicy;
      this.networkCachePolicy = this.diskCachePolicy;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ImageOptions) {
            ImageOptions options = (ImageOptions) other;
            // Dispatchers and the transition provider compare with null-safe equals; the enums and
            // the boolean compare by identity or value.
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
      // A 31-multiplier fold: each step adds a field's hash to the running total and multiplies by
      // 31, so field order changes the result.
      int result = this.dispatcher.hashCode() * 31;
      result = (this.fetchDispatcher.hashCode() + result) * 31;
      result = (this.transformDispatcher.hashCode() + result) * 31;
      result = (this.decodeDispatcher.hashCode() + result) * 31;
      // Throws on a null provider; only TransitionProvider's class hash is mixed in, so every
      // provider of that class hashes alike, which keeps equal options hashing equally.
      this.transitionFactory.getClass();
      result = (TransitionProvider.class.hashCode() + result) * 31;
      result = (this.precision.hashCode() + result) * 31;
      result = HashCodes.mixBoolean(HashCodes.mixBoolean((this.bitmapConfig.hashCode() + result) * 31, 31, this.allowHardware), 923521, false);
      result = (this.memoryCachePolicy.hashCode() + result) * 31;
      result = (this.diskCachePolicy.hashCode() + result) * 31;
      return this.networkCachePolicy.hashCode() + result;
   }
}
