/*
 * Exposes one static native call that sends a SupportedSerialCommand to a given Muse. The nested
 * CppProxy only carries a non-zero native handle and releases it once through destroy or finalize;
 * it forwards no other calls.
 */
package com.valsaza.libmuse.internal;

import com.valsaza.libmuse.Muse;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SerialCommand {

    public static native void sendSerialCommand(SupportedSerialCommand command, Muse muse);

    public static final class CppProxy extends SerialCommand
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet(true) returns the previous flag, so only the first caller runs
            // nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }
    }
}
