/*
 * Turns packets tapped from a RecordedMuse into BusymindPackets. The constructor adds itself to
 * muse.taps, which unregisterAllListeners leaves alone, and schedules score on the given queue at
 * a fixed one-second rate; unregisterTfliteProcessors cancels that and removes the tap. Each score
 * run clears the accelerometer and EEG lists but keeps PPG as a window, which accept trims to the
 * last 10 s on each new PPG sample. Body and breath are flagged updated only when both
 * accelerometer and EEG samples came in. setBusymindMode only records the mode.
 */
package standin;

import android.os.SystemClock;

import com.valsaza.libmuse.Muse;
import com.valsaza.libmuse.MuseDataPacketType;
import com.valsaza.libmuse.MusePreset;
import com.valsaza.libmuse.Ppg;
import com.valsaza.libmuse.internal.Busymind;
import com.valsaza.libmuse.internal.BusymindEventListener;
import com.valsaza.libmuse.internal.BusymindListener;
import com.valsaza.libmuse.internal.BusymindMode;
import com.valsaza.libmuse.internal.BusymindPacket;
import com.valsaza.libmuse.internal.BusymindParameters;
import com.valsaza.libmuse.internal.BusymindVersion;
import com.valsaza.libmuse.internal.Operation;
import com.valsaza.libmuse.internal.PlatformMainOperationQueue;
import com.valsaza.libmuse.internal.PlatformScheduledFuture;
import com.valsaza.libmuse.internal.SessionArgs;
import com.valsaza.libmuse.internal.SignalQualityState;
import com.valsaza.libmuse.internal.TfliteDataProcessor;
import com.valsaza.libmuse.internal.TimeUnit;
import com.valsaza.libmuse.internal.VolumeArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Stand-in for the native Busymind algorithm. It takes what the recorded headband plays and, once a
 * second through the PlatformMainOperationQueue it was given, hands its listeners a BusymindPacket:
 * bodyScore, the standard deviation of the accelerometer magnitude over the second; busybody, the
 * standard deviation of the mean of EEG1-EEG4 over the second / 100; breathScore, 1 / (1 + busybody);
 * from the last 10 s of PPG IR, with beats the rising crossings of its mean, heartScore in beats per
 * minute and busymindAndBody the mean seconds between beats. What no job calls throws.
 */
public class StandInBusymind extends Busymind implements BiConsumer<MuseDataPacketType, double[]> {
    static final long PPG_WINDOW_MS = 10_000;

    final RecordedMuse muse;
    public final PlatformMainOperationQueue queue;
    final PlatformScheduledFuture future;
    public final List<BusymindListener> listeners = new ArrayList<>();
    final List<Double> accelerometer = new ArrayList<>();
    final List<Double> eeg = new ArrayList<>();
    final List<Long> ppgTimes = new ArrayList<>();
    final List<Double> ppgIr = new ArrayList<>();
    public BusymindMode mode;

    StandInBusymind(RecordedMuse muse, PlatformMainOperationQueue queue) {
        this.muse = muse;
        this.queue = queue;
        muse.taps.add(this);
        future = queue.scheduleAtFixedRate(new Operation() {
            @Override
            public void onExecute() {
                score();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /** One packet from the headband, on the main thread. */
    @Override
    public synchronized void accept(MuseDataPacketType type, double[] values) {
        switch (type) {
            case ACCELEROMETER -> accelerometer.add(Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2]));
            case EEG -> eeg.add((values[0] + values[1] + values[2] + values[3]) / 4);
            case PPG -> {
                long now = SystemClock.uptimeMillis();
                ppgTimes.add(now);
                ppgIr.add(values[Ppg.IR.ordinal()]);
                while (ppgTimes.get(0) < now - PPG_WINDOW_MS) {
                    ppgTimes.remove(0);
                    ppgIr.remove(0);
                }
            }
            default -> {
            }
        }
    }

    synchronized void score() {
        boolean body = !accelerometer.isEmpty() && !eeg.isEmpty();
        double bodyScore = standardDeviation(accelerometer);
        double busybody = standardDeviation(eeg) / 100;
        accelerometer.clear();
        eeg.clear();

        double mean = ppgIr.stream().mapToDouble(Double::doubleValue).average().orElse(0);
        List<Long> beats = new ArrayList<>();
        for (int i = 1; i < ppgIr.size(); ++i) {
            if (ppgIr.get(i - 1) < mean && ppgIr.get(i) >= mean) {
                beats.add(ppgTimes.get(i));
            }
        }
        boolean heart = beats.size() >= 2;
        // Example: rising crossings at 1000, 1800 and 2600 ms give (2600 - 1000) / 2 / 1000 = 0.8
        // s between beats and 60 / 0.8 = 75 beats a minute. With fewer than two crossings, both
        // values stay 0 and heart is not flagged.
        double secondsBetweenBeats = heart ? (beats.get(beats.size() - 1) - beats.get(0)) / (beats.size() - 1.0) / 1000 : 0;
        double heartScore = heart ? 60 / secondsBetweenBeats : 0;

        BusymindPacket packet = packet(heart, heartScore, secondsBetweenBeats, body, bodyScore, busybody, body, 1 / (1 + busybody));
        for (BusymindListener listener : new ArrayList<>(listeners)) {
            listener.receiveBusymindPacket(packet, muse);
        }
    }

    /** A packet with these scores and their updated flags; everything else empty. */
    public static BusymindPacket packet(boolean heart, double heartScore, double secondsBetweenBeats,
                                        boolean body, double bodyScore, double busybody, boolean breath, double breathScore) {
        return new BusymindPacket(false, false, 0, 0, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                0, false, new ArrayList<>(), busybody, secondsBetweenBeats, false, null, false, body, heart, false,
                false, 0, false, 0, false, new ArrayList<>(), body, breath, bodyScore, heartScore, breathScore,
                false, 0, 0, 0, 0, 0, false, new ArrayList<>(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, new ArrayList<>());
    }

    static double standardDeviation(List<Double> values) {
        double mean = values.stream().mapToDouble(Double::doubleValue).average().orElse(0);
        return Math.sqrt(values.stream().mapToDouble(v -> (v - mean) * (v - mean)).average().orElse(0));
    }

    @Override
    public synchronized void registerListener(BusymindListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setBusymindMode(BusymindMode mode) {
        this.mode = mode;
    }

    @Override
    public void unregisterTfliteProcessors() {
        future.cancel();
        muse.taps.remove(this);
    }

    @Override
    public double getAux(int type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BusymindParameters getParameters() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getSignalTestBufferSize() {
        throw new UnsupportedOperationException();
    }

    @Override
    public BusymindVersion getVersion() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getVersionString() {
        throw new UnsupportedOperationException();
    }

    @Override
    public VolumeArgs getVolume() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void pause() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void processData(ArrayList<Double> values, MuseDataPacketType type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ArrayList<Float> processElapsedTime(double duration) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerEventListener(BusymindEventListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerTfliteProcessor(TfliteDataProcessor tfliteProcessor) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void replaceAlgorithm(BusymindVersion type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void replaceHeadband(Muse headband) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void resetCalibration() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void resume() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAux(int type, double value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setMuseModelInternal(int model) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setMusePreset(MusePreset preset) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setParameters(BusymindParameters parameters) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setPlayheadElapsedSecs(double elapsedSecs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSessionArgs(SessionArgs args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSignalQualityState(SignalQualityState signalQualityState) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setVolume(VolumeArgs volumeArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterEventListener(BusymindEventListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterListener(BusymindListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateFmodParameters(ArrayList<Integer> fmodTimestamps, ArrayList<Float> fmodParameters) {
        throw new UnsupportedOperationException();
    }
}
