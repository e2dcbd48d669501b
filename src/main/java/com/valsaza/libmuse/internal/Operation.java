/*
 * Represents a unit of work with the single method onExecute. CppProxy runs it by calling native
 * code with its handle and frees that handle once through destroy or finalization.
 */
package com.valsaza.libmuse.internal;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Operation {
    public abstract void onExecute();

    public static final class CppProxy extends Operation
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
            // Holds the previous flag value, so only the first caller sees false and frees the
            // native handle.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void onExecute()
        {
            // As far as this Java code goes, the work runs synchronously on the calling thread and
            // returns nothing.
            native_onExecute(this.nativeRef);
        }
        private native void native_onExecute(long _nativeRef);
    }
}
