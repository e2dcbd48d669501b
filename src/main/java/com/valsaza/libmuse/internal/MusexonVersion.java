/*
 * Gives static native access to the library build number and an ApiVersion. The CppProxy subclass
 * holds a native handle but offers only destroy and finalization, with no instance queries.
 */
package com.valsaza.libmuse.internal;

import com.valsaza.libmuse.ApiVersion;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MusexonVersion {
    /**
     * Static, so it needs no instance or handle; the long comes straight from native code.
     */
    public static native long buildNumber();

    public static native ApiVersion instance();

    public static final class CppProxy extends MusexonVersion {
        /**
         * Flag that makes destroy free the handle once, even when finalize calls it again.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            } else {
                this.nativeRef = nativeRef;
            }
        }

        public void destroy() {
            if (!this.destroyed.getAndSet(true)) {
                this.nativeDestroy(this.nativeRef);
            }
        }

        public void finalize() throws Throwable {
            this.destroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);
    }
}
