/*
 * Callback for log packets, plus a proxy subclass that forwards each packet to a native object
 * held by a long reference.
 */
package com.valsaza.libmuse;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LogListener {
    public static final class CppProxy extends LogListener
    {
        private final long nativeRef;
        /**
         * getAndSet makes destroy release the native object at most once, even when explicit
         * destroy and finalize both run.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }


        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Garbage collection triggers destroy as a fallback, and an earlier explicit destroy turns
         * this call into a no-op.
         */
        @Override
        public void finalize() throws Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void receiveLog(LogPacket packet)
        {
            native_receiveLog(this.nativeRef, packet);
        }
        private native void native_receiveLog(long _nativeRef, LogPacket packet);
    }

    public abstract void receiveLog(LogPacket packet);
}
