/*
 * Wraps a native writer obtained from a MuseFile through getFileWriterExtended or
 * MuseExtendedFileWriterFactory. Each add method takes an int timestamp and one kind of value:
 * float lists, BusymindParameters, CalmAppConfig, an audio route string, Fmod parameters, a
 * BusymindPacket score with a flag, or a volume percent. Each passes its arguments unchanged to
 * native code with the handle. getFileWriter returns the underlying MuseFileWriter.
 */
package com.valsaza.libmuse.internal;

import com.valsaza.libmuse.MuseFile;
import com.valsaza.libmuse.MuseFileWriter;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MuseFileWriterExtended {
    /**
     * timestamp is an int here, unlike the float seconds used by DataWindowBuffer and
     * MuseDataTracker, so float times must be converted before calling.
     */
    public abstract void addAlgFloatValues(int timestamp, ArrayList<Float> floatValues);

    public abstract void addAlgorithmConfiguration(int timestamp, BusymindParameters parameters);

    public abstract void addAppConfiguration(int timestamp, CalmAppConfig config);

    public abstract void addAudioOutputRoute(int timestamp, String route);

    /**
     * parameters is a list of boxed floats, so a null element stays in the list as it is passed
     * on; this code does not filter it.
     */
    public abstract void addFmodParameters(int timestamp, ArrayList<Float> parameters);

    /**
     * flag travels with the packet to native code; this wrapper gives it no meaning of its own.
     */
    public abstract void addScore(int timestamp, BusymindPacket packet, boolean flag);

    /**
     * This wrapper does not clamp volumePercent, so values below 0 or above 100 reach native code
     * unchanged.
     */
    public abstract void addVolumePercent(int timestamp, int volumePercent);

    public abstract MuseFileWriter getFileWriter();

    public static native MuseFileWriterExtended getFileWriterExtended(MuseFile file);

    public static final class CppProxy extends MuseFileWriterExtended {
        /**
         * Set by the first destroy; getAndSet makes that call the only one that reaches
         * nativeDestroy.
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

        public void addAlgFloatValues(int timestamp, ArrayList<Float> floatValues) {
            this.native_addAlgFloatValues(this.nativeRef, timestamp, floatValues);
        }

        public void addAlgorithmConfiguration(int timestamp, BusymindParameters parameters) {
            this.native_addAlgorithmConfiguration(this.nativeRef, timestamp, parameters);
        }

        public void addAppConfiguration(int timestamp, CalmAppConfig config) {
            this.native_addAppConfiguration(this.nativeRef, timestamp, config);
        }

        public void addAudioOutputRoute(int timestamp, String route) {
            this.native_addAudioOutputRoute(this.nativeRef, timestamp, route);
        }

        public void addFmodParameters(int timestamp, ArrayList<Float> parameters) {
            this.native_addFmodParameters(this.nativeRef, timestamp, parameters);
        }

        public void addScore(int timestamp, BusymindPacket packet, boolean flag) {
            this.native_addScore(this.nativeRef, timestamp, packet, flag);
        }

        public void addVolumePercent(int timestamp, int volumePercent) {
            this.native_addVolumePercent(this.nativeRef, timestamp, volumePercent);
        }

        /**
         * After this call the handle stays in nativeRef, so no add method may be called on this
         * writer once it is destroyed.
         */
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
         * Gives access to the plain writer API for the same file alongside the extended add
         * methods.
         */
        public MuseFileWriter getFileWriter() {
            return this.native_getFileWriter(this.nativeRef);
        }

        private native void nativeDestroy(long nativeRef);

        private native void native_addAlgFloatValues(long nativeRef, int timestamp, ArrayList<Float> floatValues);

        private native void native_addAlgorithmConfiguration(long nativeRef, int timestamp, BusymindParameters parameters);

        private native void native_addAppConfiguration(long nativeRef, int timestamp, CalmAppConfig config);

        private native void native_addAudioOutputRoute(long nativeRef, int timestamp, String route);

        private native void native_addFmodParameters(long nativeRef, int timestamp, ArrayList<Float> parameters);

        private native void native_addScore(long nativeRef, int timestamp, BusymindPacket packet, boolean flag);

        private native void native_addVolumePercent(long nativeRef, int timestamp, int volumePercent);

        private native MuseFileWriter native_getFileWriter(long nativeRef);
    }
}
