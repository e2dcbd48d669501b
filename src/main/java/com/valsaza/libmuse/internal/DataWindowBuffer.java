/*
 * Wraps a native buffer that produces DataWindow objects from timed sample batches. It is built
 * from a TFLite model, given as bytes or a file path, together with a size and a name.
 * updateBuffer pushes float samples with a time in seconds, flushWindows returns a list of
 * DataWindow, and setDataWindowDelegate hands a DataWindowBufferDelegate to the native side.
 * CppProxy forwards all of these with its handle.
 */
package com.valsaza.libmuse.internal;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataWindowBuffer {
    public abstract ArrayList<DataWindow> flushWindows();

    public abstract void setDataWindowDelegate(DataWindowBufferDelegate delegate);

    public abstract void updateBuffer(float seconds, ArrayList<Float> samples);

    /**
     * modelData and size are passed separately, so this code does not take size from the array
     * length.
     */
    public static native DataWindowBuffer createFromTfliteModelData(byte[] modelData, long size, String name);

    public static native DataWindowBuffer createFromTfliteModelPath(String modelPath, long size, String name);

    public static final class CppProxy extends DataWindowBuffer {
        /**
         * Guards nativeDestroy so an explicit destroy and finalization together free the handle
         * only once.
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

        public ArrayList<DataWindow> flushWindows() {
            return this.native_flushWindows(this.nativeRef);
        }

        public void setDataWindowDelegate(DataWindowBufferDelegate delegate) {
            this.native_setDataWindowDelegate(this.nativeRef, delegate);
        }

        /**
         * seconds is a float while samples is a list of boxed floats; both are handed unchanged to
         * native code.
         */
        public void updateBuffer(float seconds, ArrayList<Float> samples) {
            this.native_updateBuffer(this.nativeRef, seconds, samples);
        }

        private native void nativeDestroy(long nativeRef);

        private native ArrayList<DataWindow> native_flushWindows(long nativeRef);

        private native void native_setDataWindowDelegate(long nativeRef, DataWindowBufferDelegate delegate);

        private native void native_updateBuffer(long nativeRef, float seconds, ArrayList<Float> samples);
    }
}
