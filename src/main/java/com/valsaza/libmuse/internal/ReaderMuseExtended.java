/*
 * Java face of a native reader-backed Muse object. Callers set a ReaderListenerExtended and a
 * packet-differential flag, call run(), and can obtain Muse and ReaderMuse objects from it through
 * asMuse and asReaderMuse. Each CppProxy method forwards its nativeRef and arguments to a native
 * method, and destroy/finalize release the native object at most once.
 */
package com.valsaza.libmuse.internal;

import com.valsaza.libmuse.Muse;
import com.valsaza.libmuse.ReaderMuse;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ReaderMuseExtended {

    public abstract void setReaderListenerExtended(ReaderListenerExtended readerListenerExtended);

    public abstract void setUsingPacketDifferential(boolean usingPacketDifferential);

    public abstract void run();

    public abstract Muse asMuse();

    public abstract ReaderMuse asReaderMuse();

    public static final class CppProxy extends ReaderMuseExtended
    {
        /**
         * Non-zero handle to the native reader, supplied to every forwarded call.
         */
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
            // The atomic getAndSet ensures that concurrent or repeated destroy calls, including
            // the one from finalize, free the native object only once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void setReaderListenerExtended(ReaderListenerExtended readerListenerExtended)
        {
            // The listener is handed straight to native code; this proxy stores no reference to
            // it.
            native_setReaderListenerExtended(this.nativeRef, readerListenerExtended);
        }
        private native void native_setReaderListenerExtended(long _nativeRef, ReaderListenerExtended readerListenerExtended);

        @Override
        public void setUsingPacketDifferential(boolean usingPacketDifferential)
        {
            native_setUsingPacketDifferential(this.nativeRef, usingPacketDifferential);
        }
        private native void native_setUsingPacketDifferential(long _nativeRef, boolean usingPacketDifferential);

        @Override
        public void run()
        {
            native_run(this.nativeRef);
        }
        private native void native_run(long _nativeRef);

        @Override
        public Muse asMuse()
        {
            // Both as-methods return whatever object the native side supplies for this handle; the
            // Java proxy does no conversion.
            return native_asMuse(this.nativeRef);
        }
        private native Muse native_asMuse(long _nativeRef);

        @Override
        public ReaderMuse asReaderMuse()
        {
            return native_asReaderMuse(this.nativeRef);
        }
        private native ReaderMuse native_asReaderMuse(long _nativeRef);
    }
}
