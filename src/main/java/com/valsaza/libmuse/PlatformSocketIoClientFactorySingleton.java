/*
 * Exposes static native get and set for a shared PlatformSocketIoClientFactory. CppProxy wraps a
 * native handle and releases it through destroy, with finalization as a fallback.
 */
package com.valsaza.libmuse;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PlatformSocketIoClientFactorySingleton {
    /** Gets the factory instance */
    public static native PlatformSocketIoClientFactory get();

    /** Sets the factory instance */
    public static native void set(PlatformSocketIoClientFactory proxyCreator);

    public static final class CppProxy extends PlatformSocketIoClientFactorySingleton
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected here, so destroy never passes zero to nativeDestroy.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // With getAndSet, only the first call releases the native handle, whether it comes
            // directly or from finalize; later calls do nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }
    }
}
