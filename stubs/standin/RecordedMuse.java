/*
 * Replays a parsed recording as a headband. runAsynchronously posts the CONNECTING and CONNECTED
 * reports and starts play. play delivers every packet whose time loopStart + times[next] has come;
 * at the end of the recording it wraps next to 0 and moves loopStart on by loopMs, then posts
 * itself for the next packet. Delivery goes to the listeners of the packet's type, then to taps.
 * enableDataTransmission(false) skips delivery but keeps time moving, disconnect drops every
 * pending post, and setPreset does nothing.
 */
package standin;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.valsaza.libmuse.ConnectionState;
import com.valsaza.libmuse.Muse;
import com.valsaza.libmuse.MuseConnectionListener;
import com.valsaza.libmuse.MuseConnectionPacket;
import com.valsaza.libmuse.MuseDataListener;
import com.valsaza.libmuse.MuseDataPacket;
import com.valsaza.libmuse.MuseDataPacketType;
import com.valsaza.libmuse.MusePreset;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Stand-in for a headband (the native library's Muse over Bluetooth): it plays a recording.
 * A recording is text: first line "name,mac,loop_ms", then one packet a line, "ms,TYPE,value,...",
 * TYPE a MuseDataPacketType name and the values in the order of that type's enum. Packets go to
 * the data listeners registered for their type, each at its time on the main thread, and the
 * recording starts again every loop_ms. Lines that start with # are comments.
 */
public class RecordedMuse extends Muse {
    final String name;
    final String macAddress;
    final long loopMs;
    final long[] times;
    final MuseDataPacketType[] types;
    final double[][] values;

    final Handler handler = new Handler(Looper.getMainLooper());
    final List<MuseConnectionListener> connectionListeners = new ArrayList<>();
    final Map<MuseDataPacketType, List<MuseDataListener>> dataListeners = new EnumMap<>(MuseDataPacketType.class);
    /** Listeners of the library's own (the Busymind's), which unregisterAllListeners leaves alone. */
    final List<BiConsumer<MuseDataPacketType, double[]>> taps = new ArrayList<>();
    ConnectionState state = ConnectionState.DISCONNECTED;
    boolean transmitting = true;
    int next;
    long loopStart;

    RecordedMuse(Path recording) throws IOException {
        List<String> lines = Files.readAllLines(recording, StandardCharsets.UTF_8).stream()
                .filter(l -> !l.isBlank() && !l.startsWith("#")).toList();
        String[] head = lines.get(0).split(",");
        name = head[0].trim();
        macAddress = head[1].trim();
        loopMs = Long.parseLong(head[2].trim());
        List<String> packets = lines.subList(1, lines.size());
        times = new long[packets.size()];
        types = new MuseDataPacketType[packets.size()];
        values = new double[packets.size()][];
        for (int i = 0; i < packets.size(); ++i) {
            String[] cells = packets.get(i).split(",");
            times[i] = Long.parseLong(cells[0].trim());
            types[i] = MuseDataPacketType.valueOf(cells[1].trim());
            values[i] = new double[cells.length - 2];
            for (int v = 0; v < values[i].length; ++v) {
                values[i][v] = Double.parseDouble(cells[v + 2].trim());
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public ConnectionState getConnectionState() {
        return state;
    }

    @Override
    public void setPreset(MusePreset preset) {
    }

    @Override
    public void runAsynchronously() {
        handler.post(() -> {
            report(ConnectionState.CONNECTING);
            report(ConnectionState.CONNECTED);
            next = 0;
            loopStart = SystemClock.uptimeMillis();
            play();
        });
    }

    @Override
    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
        if (state != ConnectionState.DISCONNECTED) {
            report(ConnectionState.DISCONNECTED);
        }
    }

    @Override
    public void enableDataTransmission(boolean enable) {
        transmitting = enable;
    }

    @Override
    public void registerConnectionListener(MuseConnectionListener listener) {
        connectionListeners.add(listener);
    }

    @Override
    public void registerDataListener(MuseDataListener listener, MuseDataPacketType type) {
        dataListeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    @Override
    public void unregisterAllListeners() {
        connectionListeners.clear();
        dataListeners.clear();
    }

    void report(ConnectionState current) {
        MuseConnectionPacket packet = new MuseConnectionPacket(state, current);
        state = current;
        for (MuseConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.receiveMuseConnectionPacket(packet, this);
        }
    }

    /** Sends every packet that is due, then waits for the next one. */
    void play() {
        long now = SystemClock.uptimeMillis();
        while (loopStart + times[next] <= now) {
            if (transmitting) {
                deliver(types[next], values[next]);
            }
            if (++next == times.length) {
                next = 0;
                loopStart += loopMs;
            }
        }
        handler.postAtTime(this::play, loopStart + times[next]);
    }

    void deliver(MuseDataPacketType type, double[] packetValues) {
        ArrayList<Double> list = new ArrayList<>();
        for (double value : packetValues) {
            list.add(value);
        }
        MuseDataPacket packet = new MuseDataPacket(type, list);
        for (MuseDataListener listener : new ArrayList<>(dataListeners.getOrDefault(type, List.of()))) {
            listener.receiveMuseDataPacket(packet, this);
        }
        for (BiConsumer<MuseDataPacketType, double[]> tap : new ArrayList<>(taps)) {
            tap.accept(type, packetValues);
        }
    }
}
