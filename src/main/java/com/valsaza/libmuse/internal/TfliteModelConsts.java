/*
 * Shared constants for model data: string labels for data streams and outputs, sampling rates,
 * output dimensions and hop lengths in seconds. The abstract class adds no methods, and its
 * CppProxy only holds and releases a native handle.
 */
package com.valsaza.libmuse.internal;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TfliteModelConsts {

    /**
     * These static final fields are set from literals, so they are compile-time constants that
     * Java inlines into callers; code using them must be recompiled after a change.
     */
    public static final String EEG_LABEL = "eeg";
    public static final String ACC_LABEL = "acc";
    public static final String FFT_SQC_LABEL = "fft_sqc";
    public static final String TIMESTAMPS_LABEL = "timestamps";
    public static final String DISCONNECT_TIMESTAMPS_LABEL = "disconnect_timestamps";
    public static final String RECONNECT_TIMESTAMPS_LABEL = "reconnect_timestamps";
    public static final String MODEL_LABEL = "model_predictions";
    /**
     * Rates pair with labels by name: EEG at 256 and ACC at 52.
     */
    public static final long EEG_SAMPLING_RATE = 256L;
    public static final long ACC_SAMPLING_RATE = 52L;
    public static final long SLEEP_STAGES_DIM = 5L;
    public static final long SLEEP_POSITIONS_DIM = 5L;
    public static final long DEEP_SLEEP_INTENSITY_DIM = 1L;
    /**
     * Hop lengths pair with the dims above by name. SLEEP_STAGES_EEG_HOP_SECS 30 and
     * DEEP_SLEEP_INTENSITY_EEG_HOP_SECS 16 use EEG, while SLEEP_POSITIONS_ACC_HOP_SECS 60 uses
     * ACC.
     */
    public static final long SLEEP_STAGES_EEG_HOP_SECS = 30L;
    public static final long SLEEP_POSITIONS_ACC_HOP_SECS = 60L;
    public static final long DEEP_SLEEP_INTENSITY_EEG_HOP_SECS = 16L;

    public static final class CppProxy extends TfliteModelConsts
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
    }
}
