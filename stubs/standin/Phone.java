/*
 * main runs only the run test through JUnitCore, prints each failure trace and exits with 0 on
 * success, else 1. Every command, known or not, is followed by step, which idles the main looper
 * and lets printToast report a toast only when the shown count passes the one kept in toasts. wait
 * moves the looper on in 100 ms slices, each after a real 100 ms sleep, so posted timers and real
 * time advance together. select prints a notice instead when there is no item listener or the
 * entry is out of range.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import top.braroLor.xmuse.ruiheng.MainActivity;
import top.braroLor.xmuse.ruiheng.R;

/**
 * Stand-in for the phone: runs MainActivity under Robolectric with Bluetooth on and its
 * permissions granted, then takes typed lines: refresh, connect, disconnect, muselypb (tap that
 * button); select N (pick entry N of the device list); wait S (let S seconds pass); screen (print
 * each view's id and text). New toasts are printed as they show; end of input closes the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
    public static final String[] PERMISSIONS = {"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
            "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT",
            "android.permission.BLUETOOTH_SCAN", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};

    int toasts;

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Request.method(Phone.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        step();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "refresh" -> activity.findViewById(R.id.refresh).performClick();
                case "connect" -> activity.findViewById(R.id.connect).performClick();
                case "disconnect" -> activity.findViewById(R.id.disconnect).performClick();
                case "muselypb" -> activity.findViewById(R.id.muselypb).performClick();
                case "select" -> select(activity, Integer.parseInt(words[1]));
                case "wait" -> {
                    for (long ms = 0; ms < Double.parseDouble(words[1]) * 1000; ms += 100) {
                        Thread.sleep(100);
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                        printToast();
                    }
                }
                case "screen" -> screen(activity, activity.findViewById(android.R.id.content));
                case "" -> {
                }
                default -> System.out.println("? " + line);
            }
            step();
        }
        controller.pause().stop().destroy();
        step();
    }

    void step() {
        shadowOf(Looper.getMainLooper()).idle();
        printToast();
    }

    void printToast() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static void select(MainActivity activity, int entry) {
        AutoCompleteTextView field = activity.findViewById(R.id.muse_device);
        AdapterView.OnItemClickListener listener = field.getOnItemClickListener();
        if (listener == null || entry < 0 || entry >= field.getAdapter().getCount()) {
            System.out.println("no entry " + entry);
            return;
        }
        field.setText(field.getAdapter().getItem(entry).toString(), false);
        listener.onItemClick(null, field, entry, entry);
    }

    static void screen(MainActivity activity, View view) {
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
            System.out.println(activity.getResources().getResourceEntryName(view.getId()) + ": " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); ++i) {
                screen(activity, group.getChildAt(i));
            }
        }
    }
}
