/*
 * Each scan rebuilds the list from the property, reusing one RecordedMuse per trimmed path so
 * headbands keep their state across scans; stopListening cancels a pending scan; setContext does
 * nothing.
 */
package standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valsaza.libmuse.Muse;
import com.valsaza.libmuse.MuseListener;
import com.valsaza.libmuse.MuseManagerAndroid;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native library's Bluetooth scanner (MuseManagerAndroid): a scan finds one
 * headband per recording named in the system property "headbands" (paths, comma-separated) and
 * reports the list on the main thread.
 */
public class RecordingManager extends MuseManagerAndroid {
    final Handler handler = new Handler(Looper.getMainLooper());
    final Map<String, RecordedMuse> known = new HashMap<>();
    final ArrayList<Muse> muses = new ArrayList<>();
    MuseListener listener;

    @Override
    public void setContext(Context context) {
    }

    @Override
    public void setMuseListener(MuseListener listener) {
        this.listener = listener;
    }

    @Override
    public void startListening() {
        handler.post(this::scan);
    }

    @Override
    public void stopListening() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public ArrayList<Muse> getMuses() {
        return new ArrayList<>(muses);
    }

    void scan() {
        muses.clear();
        for (String path : System.getProperty("headbands", "").split(",")) {
            if (!path.isBlank()) {
                muses.add(known.computeIfAbsent(path.trim(), RecordingManager::load));
            }
        }
        if (listener != null) {
            listener.museListChanged();
        }
    }

    static RecordedMuse load(String path) {
        try {
            return new RecordedMuse(Path.of(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
