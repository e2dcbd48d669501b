package top.braroLor.xmuse.ruiheng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

/** Test helpers: a phone in a given state, recordings, the passing of time. */
public final class Phones {
    /** The permissions MainActivity asks for. */
    static final String[] PERMISSIONS = standin.Phone.PERMISSIONS;
    static final String SAMPLE = Path.of("stubs", "sample-headband.csv").toAbsolutePath().toString();

    private Phones() {
    }

    /** Starts MainActivity with Bluetooth on or off, the permissions granted or not, and these recordings as headbands. */
    static ActivityController<MainActivity> launch(boolean bluetooth, boolean permissions, String... headbands) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(bluetooth);
        if (permissions) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        } else {
            shadowOf(app).denyPermissions(PERMISSIONS);
        }
        System.setProperty("headbands", String.join(",", headbands));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        return controller;
    }

    /** Launches a working phone with the given headbands and connects to the first. */
    static MainActivity connected(String... headbands) {
        MainActivity activity = launch(true, true, headbands).get();
        activity.findViewById(R.id.connect).performClick();
        idle(200);
        return activity;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Writes a recording: first line "name,mac,loop_ms", then the packets. */
    static String recording(String head, String... packets) throws IOException {
        Path file = Files.createTempFile("headband", ".csv");
        file.toFile().deleteOnExit();
        Files.writeString(file, head + "\n" + String.join("\n", packets) + "\n", StandardCharsets.UTF_8);
        return file.toString();
    }
}
