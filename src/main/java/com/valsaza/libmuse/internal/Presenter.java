/*
 * Wraps a native presenter, built from bytes or a path, that turns its inputs into a float list.
 * Inputs are set with setData, setTimestampedData, setNowTimestamp and the reconnect and
 * disconnect timestamp setters, and processData returns the resulting list. Each setter returns a
 * Presenter so calls can be chained. The Java side stores none of these inputs; they go to native
 * code through the handle.
 */
package com.valsaza.libmuse.internal;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Presenter {
    public abstract ArrayList<Float> processData();

    /**
     * The return value comes from native code, and this code does not fix whether it is this same
     * object, so use the returned value when chaining.
     */
    public abstract Presenter setData(ArrayList<Float> data);

    /**
     * Takes the same list type that ConnectionTimestamps holds, so getDisconnection and
     * getReconnection results from MuseDataTracker.getConnectionTimestamps can be passed in
     * directly.
     */
    public abstract Presenter setDisconnectTimestamps(ArrayList<Float> disconnectTimestamps);

    public abstract Presenter setNowTimestamp(float nowTimestamp);

    public abstract Presenter setReconnectTimestamps(ArrayList<Float> reconnectTimestamps);

    /**
     * Accepts the TimestampedData that Classifier.processData returns, which lets classifier
     * output feed this presenter.
     */
    public abstract Presenter setTimestampedData(TimestampedData timestampedData);

    public static native Presenter createWithData(byte[] data);

    public static native Presenter createWithPath(String path);

    public static final class CppProxy extends Presenter {
        /**
         * Guards nativeDestroy so the handle is freed once whether destroy or finalize gets there
         * first.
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

        /**
         * Example chain: p.setData(values).setNowTimestamp(12.5f).processData() sets two inputs on
         * the native presenter and then reads back the computed float list.
         */
        public ArrayList<Float> processData() {
            return this.native_processData(this.nativeRef);
        }

        public Presenter setData(ArrayList<Float> data) {
            return this.native_setData(this.nativeRef, data);
        }

        public Presenter setDisconnectTimestamps(ArrayList<Float> disconnectTimestamps) {
            return this.native_setDisconnectTimestamps(this.nativeRef, disconnectTimestamps);
        }

        public Presenter setNowTimestamp(float nowTimestamp) {
            return this.native_setNowTimestamp(this.nativeRef, nowTimestamp);
        }

        public Presenter setReconnectTimestamps(ArrayList<Float> reconnectTimestamps) {
            return this.native_setReconnectTimestamps(this.nativeRef, reconnectTimestamps);
        }

        public Presenter setTimestampedData(TimestampedData timestampedData) {
            return this.native_setTimestampedData(this.nativeRef, timestampedData);
        }

        private native void nativeDestroy(long nativeRef);

        private native ArrayList<Float> native_processData(long nativeRef);

        private native Presenter native_setData(long nativeRef, ArrayList<Float> data);

        private native Presenter native_setDisconnectTimestamps(long nativeRef, ArrayList<Float> disconnectTimestamps);

        private native Presenter native_setNowTimestamp(long nativeRef, float nowTimestamp);

        private native Presenter native_setReconnectTimestamps(long nativeRef, ArrayList<Float> reconnectTimestamps);

        private native Presenter native_setTimestampedData(long nativeRef, TimestampedData timestampedData);
    }
}
