/*
 * Wraps a native reader created from a MuseFile through getFileReaderExtended. It returns a
 * BusymindParameters, a CalmAppConfig, a BusymindPacket and the underlying MuseFileReader.
 * CppProxy holds the native handle, sends each getter to native code with it, and releases the
 * handle once through destroy or finalization.
 */
package com.valsaza.libmuse.internal;

import com.valsaza.libmuse.MuseFile;
import com.valsaza.libmuse.MuseFileReader;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MuseFileReaderExtended {
    public abstract BusymindParameters getAlgorithmConfiguration();

    public abstract CalmAppConfig getAppConfiguration();

    public abstract MuseFileReader getFileReader();

    public abstract BusymindPacket getScore();

    public static native MuseFileReaderExtended getFileReaderExtended(MuseFile file);

    public static final class CppProxy extends MuseFileReaderExtended
    {
        /**
         * Nonzero handle checked in the constructor; it is never reset, so the reader must not be
         * used after destroy.
         */
        private final long nativeRef;
        /**
         * Records whether nativeDestroy has already run, so the handle is freed only once.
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
            // The local destroyed holds the previous flag value, so only the call that saw false
            // goes on to free the handle.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public BusymindParameters getAlgorithmConfiguration() {
            return native_getAlgorithmConfiguration(this.nativeRef);
        }
        private native BusymindParameters native_getAlgorithmConfiguration(long nativeRef);

        @Override
        public CalmAppConfig getAppConfiguration() {
            return native_getAppConfiguration(this.nativeRef);
        }
        private native CalmAppConfig native_getAppConfiguration(long nativeRef);

        /**
         * Gives callers the plain MuseFileReader API alongside the extra getters, taken from the
         * same native object.
         */
        @Override
        public MuseFileReader getFileReader() {
            return native_getFileReader(this.nativeRef);
        }
        private native MuseFileReader native_getFileReader(long nativeRef);

        @Override
        public BusymindPacket getScore() {
            return native_getScore(this.nativeRef);
        }
        private native BusymindPacket native_getScore(long nativeRef);
    }
}
