/*
 * Wraps a native classifier behind an abstract Java API. Static factories build one from a byte
 * array or a file path, and processData sends a list of DataWindow objects to native code and
 * returns TimestampedData. CppProxy holds the native handle, passes it with each call, and frees
 * it once through destroy or finalization.
 */
package com.valsaza.libmuse.internal;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Classifier {
    public abstract TimestampedData processData(ArrayList<DataWindow> windows);

    public static native Classifier createWithData(byte[] data);

    public static native Classifier createWithPath(String path);

    public static final class CppProxy extends Classifier {
        /**
         * Set to true by the first destroy call, so nativeDestroy runs at most once even if an
         * explicit destroy and finalize overlap.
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
                // The handle is not cleared afterwards, so callers must stop calling processData
                // before they call destroy.
                this.nativeDestroy(this.nativeRef);
            }
        }

        public void finalize() throws Throwable {
            this.destroy();
            super.finalize();
        }

        public TimestampedData processData(ArrayList<DataWindow> windows) {
            return this.native_processData(this.nativeRef, windows);
        }

        private native void nativeDestroy(long nativeRef);

        private native TimestampedData native_processData(long nativeRef, ArrayList<DataWindow> windows);
    }
}
