/*
 * Exposes a native firmware updater for one Muse through an abstract Java API, obtained with
 * getUpdater. Callers load firmware text with loadFromData or loadFromDataAndPagesUsed, drive it
 * with startUpdate, wake, reset and finish, and poll getStage, getProgress, hasError, isInProgress
 * and getErrorMessage for status. The Java side keeps no state besides the native handle and
 * imposes no order on these calls. stringFromStage turns an UpdateStage into text.
 */
package com.valsaza.libmuse.internal;

import com.valsaza.libmuse.Muse;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FirmwareUpdater {
    public abstract void finish();

    public abstract String getErrorMessage();

    public abstract int getProgress();

    public abstract UpdateStage getStage();

    public abstract boolean hasError();

    public abstract boolean isInProgress();

    /**
     * The boolean comes straight from native code; this wrapper throws nothing of its own, so a
     * false return is the only failure sign this method gives.
     */
    public abstract boolean loadFromData(String firmwareData);

    public abstract boolean loadFromDataAndPagesUsed(String firmwareData, int pagesUsed);

    public abstract void reset(boolean wmcu);

    public abstract void startUpdate();

    public abstract void wake();

    public static native FirmwareUpdater getUpdater(Muse muse);

    /**
     * Static, so it needs no updater instance and works on any UpdateStage value passed in.
     */
    public static native String stringFromStage(UpdateStage stage);

    public static final class CppProxy extends FirmwareUpdater {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Native updater handle, nonzero by construction and kept after destroy, so the updater
         * must not be used once destroyed.
         */
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            } else {
                this.nativeRef = nativeRef;
            }
        }

        /**
         * Can be called repeatedly; only the first call reaches nativeDestroy, and the later call
         * from finalize has no further effect.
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

        public void finish() {
            this.native_finish(this.nativeRef);
        }

        public String getErrorMessage() {
            return this.native_getErrorMessage(this.nativeRef);
        }

        public int getProgress() {
            return this.native_getProgress(this.nativeRef);
        }

        /**
         * Each status getter queries native code afresh and nothing is cached in Java, so
         * successive polls can return different values.
         */
        public UpdateStage getStage() {
            return this.native_getStage(this.nativeRef);
        }

        public boolean hasError() {
            return this.native_hasError(this.nativeRef);
        }

        public boolean isInProgress() {
            return this.native_isInProgress(this.nativeRef);
        }

        public boolean loadFromData(String firmwareData) {
            return this.native_loadFromData(this.nativeRef, firmwareData);
        }

        /**
         * pagesUsed is an int passed through unchecked, so this wrapper accepts zero or negative
         * values.
         */
        public boolean loadFromDataAndPagesUsed(String firmwareData, int pagesUsed) {
            return this.native_loadFromDataAndPagesUsed(this.nativeRef, firmwareData, pagesUsed);
        }

        public void reset(boolean wmcu) {
            this.native_reset(this.nativeRef, wmcu);
        }

        public void startUpdate() {
            this.native_startUpdate(this.nativeRef);
        }

        public void wake() {
            this.native_wake(this.nativeRef);
        }

        private native void nativeDestroy(long nativeRef);

        private native void native_finish(long nativeRef);

        private native String native_getErrorMessage(long nativeRef);

        private native int native_getProgress(long nativeRef);

        private native UpdateStage native_getStage(long nativeRef);

        private native boolean native_hasError(long nativeRef);

        private native boolean native_isInProgress(long nativeRef);

        private native boolean native_loadFromData(long nativeRef, String firmwareData);

        private native boolean native_loadFromDataAndPagesUsed(long nativeRef, String firmwareData, int pagesUsed);

        private native void native_reset(long nativeRef, boolean wmcu);

        private native void native_startUpdate(long nativeRef);

        private native void native_wake(long nativeRef);
    }
}
