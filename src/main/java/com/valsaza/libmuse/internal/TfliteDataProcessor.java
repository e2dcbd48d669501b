/*
 * Java face of a native data processor that is built from a data tracker, Busymind, Classifier,
 * DataWindowBuffer, operation queue, fmod parameters and a packet type. packetType(inputType) maps
 * an input type string to a MuseDataPacketType, which can then be passed to create. Once created,
 * the processor is switched on and off with activate and deactivate, which forward to native code
 * through the proxy's handle.
 */
package com.valsaza.libmuse.internal;

import com.valsaza.libmuse.MuseDataPacketType;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TfliteDataProcessor {

    public abstract void activate();

    public abstract void deactivate();

    /**
     * All mapping from the string to a packet type happens natively; no Java fallback exists for
     * unknown strings.
     */
    public static native MuseDataPacketType packetType(String inputType);

    /**
     * All seven collaborators pass directly to native code; nothing here checks them for null.
     */
    public static native TfliteDataProcessor create(
        MuseDataTracker dataTracker,
        Busymind busymind,
        Classifier classifier,
        DataWindowBuffer dataWindowBuffer,
        PlatformMainOperationQueue operationQueue,
        ArrayList<Integer> fmodParameters,
        MuseDataPacketType packetType);

    public static final class CppProxy extends TfliteDataProcessor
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
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void activate()
        {
            // Pairs with deactivate; the proxy keeps no Java flag recording the active state, so
            // any such state is tracked natively.
            native_activate(this.nativeRef);
        }
        private native void native_activate(long _nativeRef);

        @Override
        public void deactivate()
        {
            native_deactivate(this.nativeRef);
        }
        private native void native_deactivate(long _nativeRef);
    }
}
