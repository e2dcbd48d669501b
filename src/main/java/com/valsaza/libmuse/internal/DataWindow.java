/*
 * Presents a native data window as an abstract Java type made of a float timestamp and two
 * string-keyed maps: one maps to float lists, the other to long values. create builds a window
 * from those three parts in native code. CppProxy forwards every getter and setter to the native
 * object through its handle, so the window's state lives natively and the Java object holds only
 * the handle.
 */
package com.valsaza.libmuse.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataWindow {
    public abstract HashMap<String, ArrayList<Float>> getData();

    public abstract HashMap<String, Long> getDim();

    public abstract float getTimestamp();

    public abstract void setData(String key, ArrayList<Float> value);

    public abstract void setDim(String key, long value);

    public static native DataWindow create(float timestamp, HashMap<String, ArrayList<Float>> data, HashMap<String, Long> dim);

    public static final class CppProxy extends DataWindow {
        /**
         * getAndSet checks and sets the flag in one atomic step, so nativeDestroy cannot run twice
         * when destroy and finalize both reach it.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Nonzero native handle that is never reset, so the window must not be used after destroy.
         */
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

        /**
         * Each call fetches the map from native code. Change entries through setData or setDim
         * rather than by editing a returned map.
         */
        public HashMap<String, ArrayList<Float>> getData() {
            return this.native_getData(this.nativeRef);
        }

        public HashMap<String, Long> getDim() {
            return this.native_getDim(this.nativeRef);
        }

        public float getTimestamp() {
            return this.native_getTimestamp(this.nativeRef);
        }

        /**
         * Only the named key is replaced; other entries in the data map are not touched by this
         * call.
         */
        public void setData(String key, ArrayList<Float> value) {
            this.native_setData(this.nativeRef, key, value);
        }

        public void setDim(String key, long value) {
            this.native_setDim(this.nativeRef, key, value);
        }

        private native void nativeDestroy(long nativeRef);

        private native HashMap<String, ArrayList<Float>> native_getData(long nativeRef);

        private native HashMap<String, Long> native_getDim(long nativeRef);

        private native float native_getTimestamp(long nativeRef);

        private native void native_setData(long nativeRef, String key, ArrayList<Float> value);

        private native void native_setDim(long nativeRef, String key, long value);
    }
}
