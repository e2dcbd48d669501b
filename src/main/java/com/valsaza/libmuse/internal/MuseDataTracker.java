/*
 * Wraps a native tracker created for one Muse. DataWindowBuffer objects are registered per
 * MuseDataPacketType with addDataWindowBuffer, and startTracking and stopTracking switch tracking
 * on and off. secondsSinceStart returns elapsed time as a float, and getConnectionTimestamps
 * returns reconnection and disconnection times as a ConnectionTimestamps. CppProxy forwards every
 * call to native code with its handle and frees that handle once.
 */
package com.valsaza.libmuse.internal;

import com.valsaza.libmuse.Muse;
import com.valsaza.libmuse.MuseDataPacketType;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MuseDataTracker {
    public abstract void addDataWindowBuffer(MuseDataPacketType dataType, DataWindowBuffer buffer);

    public abstract ConnectionTimestamps getConnectionTimestamps();

    public abstract float secondsSinceStart();

    public abstract void startTracking();

    public abstract void stopTracking();

    public static native MuseDataTracker create(Muse muse);

    public static final class CppProxy extends MuseDataTracker {
        /**
         * Flipped by the first destroy so nativeDestroy runs at most once across explicit and
         * finalizer calls.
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

        /**
         * Passes the DataWindowBuffer wrapper object itself, not its handle, so native code
         * receives the Java object together with its packet type.
         */
        public void addDataWindowBuffer(MuseDataPacketType dataType, DataWindowBuffer buffer) {
            this.native_addDataWindowBuffer(this.nativeRef, dataType, buffer);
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

        /**
         * The returned ConnectionTimestamps holds its two float lists by reference, as its
         * constructor shows, so edits to those lists affect that returned object.
         */
        public ConnectionTimestamps getConnectionTimestamps() {
            return this.native_getConnectionTimestamps(this.nativeRef);
        }

        /**
         * Returns a float, so precision drops as the value grows; seconds, not milliseconds, is
         * the unit the name and the float type match.
         */
        public float secondsSinceStart() {
            return this.native_secondsSinceStart(this.nativeRef);
        }

        public void startTracking() {
            this.native_startTracking(this.nativeRef);
        }

        public void stopTracking() {
            this.native_stopTracking(this.nativeRef);
        }

        private native void nativeDestroy(long nativeRef);

        private native void native_addDataWindowBuffer(long nativeRef, MuseDataPacketType dataType, DataWindowBuffer buffer);

        private native ConnectionTimestamps native_getConnectionTimestamps(long nativeRef);

        private native float native_secondsSinceStart(long nativeRef);

        private native void native_startTracking(long nativeRef);

        private native void native_stopTracking(long nativeRef);
    }
}
