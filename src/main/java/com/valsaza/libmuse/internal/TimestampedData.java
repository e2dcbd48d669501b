/*
 * Wraps native timestamped data: a flat float data list, a float timestamp list and a dimension
 * count. create builds one from Java lists, the getters return the lists and dim, and append joins
 * another instance to this one. Every proxy method passes its nativeRef to a native method, and
 * destroy or finalize frees the native object once.
 */
package com.valsaza.libmuse.internal;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TimestampedData {

    public abstract ArrayList<Float> getData();

    public abstract ArrayList<Float> getTimestamps();

    public abstract long getDim();

    /**
     * Returns a TimestampedData from native code; whether it is a new object or this one is
     * decided there, so use the returned value.
     */
    public abstract TimestampedData append(TimestampedData other);

    /**
     * The lists and dim go to native code unchecked, so any rule relating data length, timestamp
     * count and dim is enforced natively, if at all.
     */
    public static native TimestampedData create(ArrayList<Float> data, ArrayList<Float> timestamps, long dim);

    public static final class CppProxy extends TimestampedData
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
            // Only the first destroy call, from any thread or from finalize, sees false and frees
            // the native object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public ArrayList<Float> getData()
        {
            // Each call crosses into native code and returns an ArrayList from it, so cache the
            // result rather than calling in a loop if it is read often.
            return native_getData(this.nativeRef);
        }
        private native ArrayList<Float> native_getData(long _nativeRef);

        @Override
        public ArrayList<Float> getTimestamps()
        {
            return native_getTimestamps(this.nativeRef);
        }
        private native ArrayList<Float> native_getTimestamps(long _nativeRef);

        @Override
        public long getDim()
        {
            return native_getDim(this.nativeRef);
        }
        private native long native_getDim(long _nativeRef);

        @Override
        public TimestampedData append(TimestampedData other)
        {
            return native_append(this.nativeRef, other);
        }
        private native TimestampedData native_append(long _nativeRef, TimestampedData other);
    }
}
