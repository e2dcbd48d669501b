/*
 * Drives MainActivity under Robolectric as a user would. Phones.launch fixes Bluetooth,
 * permissions and the recorded headbands before setup. Each test then clicks views, answers
 * permission requests and advances the main looper's virtual clock, checking dialogs, toasts, the
 * device list, connection state, per-second readings, broadcasts and the foreground service. The
 * headbands system property passes recording paths to the activity, including on refresh, and
 * clearHeadbands removes it after each test so that recordings do not leak into the next one.
 * Every permission request is expected to use code 291, which the tests pass back to
 * onRequestPermissionsResult.
 */
package top.braroLor.xmuse.ruiheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.braroLor.xmuse.ruiheng.Phones.SAMPLE;
import static top.braroLor.xmuse.ruiheng.Phones.connected;
import static top.braroLor.xmuse.ruiheng.Phones.idle;
import static top.braroLor.xmuse.ruiheng.Phones.launch;
import static top.braroLor.xmuse.ruiheng.Phones.recording;
import static top.braroLor.xmuse.ruiheng.Phones.text;

import android.app.AlertDialog;
import android.app.Notification;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.AutoCompleteTextView;

import com.valsaza.libmuse.ConnectionState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.braroLor.xmuse.DataBroadcastService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void clearHeadbands() {
        System.clearProperty("headbands");
    }

    @Test
    public void bluetoothOffShowsDialogWhoseGrantOpensBluetoothSettingsAndComingBackWithItOnScans() {
        // With Bluetooth off, permissions granted and one recorded headband, launch must open a
        // non-cancelable dialog before any scan.
        ActivityController<MainActivity> controller = launch(false, true, SAMPLE);
        MainActivity activity = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("蓝牙未开启", shadowOf(dialog).getTitle().toString());
        assertEquals("请先打开蓝牙，才能扫描和连接头环。", shadowOf(dialog).getMessage().toString());
        assertEquals("去开启", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Because the dialog is not cancelable, back and outside touches cannot close it, so the
        // positive button is the only way on.
        assertFalse(shadowOf(dialog).isCancelable());

        // The positive button opens the system Bluetooth settings screen; the list stays empty
        // because nothing has scanned yet.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("android.settings.BLUETOOTH_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(0, activity.deviceAdapter.getCount());

        // Pausing, turning the adapter on and resuming models the user returning from settings;
        // resume asks for permissions again with code 291 even though they are already granted.
        controller.pause();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        controller.resume();
        assertEquals(291, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A new int array is all zeros, which is PERMISSION_GRANTED, so this grants every request,
        // and the next idle lists SAMPLE's one headband.
        activity.onRequestPermissionsResult(291, Phones.PERMISSIONS, new int[Phones.PERMISSIONS.length]);
        idle(0);
        assertEquals(1, activity.deviceAdapter.getCount());
    }

    @Test
    public void missingPermissionsAreAskedForAndGrantingStartsTheScan() {
        // When permissions are denied at launch, the activity requests them with code 291,
        // BLUETOOTH_SCAN among them, and holds the scan until the answer arrives.
        MainActivity activity = launch(true, false, SAMPLE).get();
        assertEquals(291, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.BLUETOOTH_SCAN"));
        assertEquals(0, activity.deviceAdapter.getCount());

        // All zeros grant everything, after which one idle is enough for the scan to list the
        // single headband.
        int[] granted = new int[Phones.PERMISSIONS.length];
        activity.onRequestPermissionsResult(291, Phones.PERMISSIONS, granted);
        idle(0);
        assertEquals(1, activity.deviceAdapter.getCount());

        // Android 11 has no BLUETOOTH_ADVERTISE/CONNECT/SCAN and would deny them
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        // At this SDK level only the three names matching the pattern come back denied and every
        // other permission is granted; the activity must neither finish nor skip the scan.
        activity = launch(true, false, SAMPLE).get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; ++i) {
            results[i] = asked[i].matches(".*BLUETOOTH_(ADVERTISE|CONNECT|SCAN)") ? PackageManager.PERMISSION_DENIED : 0;
        }
        activity.onRequestPermissionsResult(291, asked, results);
        idle(0);
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.deviceAdapter.getCount());
    }

    @Test
    public void deniedPermissionsToastAndFinish() {
        MainActivity activity = launch(true, false, SAMPLE).get();
        int[] results = new int[Phones.PERMISSIONS.length];
        // Denying only the entry at index 3 is enough for both the toast and finish(), and neither
        // needs an idle.
        results[3] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(291, Phones.PERMISSIONS, results);
        assertEquals("缺少必要权限，无法扫描设备", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void workingPhoneOpensTheScreenAndScans() {
        // A working phone shows no dialog, labels the connect button and prefills the device field
        // with SAMPLE's headband as name @ MAC.
        MainActivity activity = launch(true, true, SAMPLE).get();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals("连接", text(activity, R.id.connect));
        assertEquals("Muse-7A3C @ 00:55:DA:B7:7A:3C", text(activity, R.id.muse_device));
    }

    @Test
    public void deviceListShowsEachHeadbandFirstSelectedPickAndRefresh() throws Exception {
        // Two recordings that differ only in name and MAC give two list entries, in the order they
        // are passed.
        String first = recording("Alpha,00:00:00:00:00:01,1000", "0,BATTERY,50,3700");
        String second = recording("Beta,00:00:00:00:00:02,1000", "0,BATTERY,50,3700");
        MainActivity activity = launch(true, true, first, second).get();
        assertEquals(2, activity.deviceAdapter.getCount());
        assertEquals("Beta @ 00:00:00:00:00:02", activity.deviceAdapter.getItem(1));
        assertEquals("Alpha @ 00:00:00:00:00:01", text(activity, R.id.muse_device));
        assertEquals(0, activity.selectedIndex);

        AutoCompleteTextView field = activity.findViewById(R.id.muse_device);
        // Calling the field's item-click listener directly with position 1 picks the second entry.
        field.getOnItemClickListener().onItemClick(null, field, 1, 1);
        assertEquals(1, activity.selectedIndex);

        // With the property now naming only Beta, refresh rescans: the list shrinks to one entry,
        // Beta moves into the field and the selection resets to 0 rather than keeping index 1.
        System.setProperty("headbands", second);
        activity.findViewById(R.id.refresh).performClick();
        idle(0);
        assertEquals(1, activity.deviceAdapter.getCount());
        assertEquals("Beta @ 00:00:00:00:00:02", text(activity, R.id.muse_device));
        assertEquals(0, activity.selectedIndex);
    }

    @Test
    public void connectToastsWithoutHeadbandOrValidSelectionOrWhenConnected() {
        // With no recordings the click finds no headband, so it only toasts.
        MainActivity empty = launch(true, true).get();
        empty.findViewById(R.id.connect).performClick();
        assertEquals("未找到可用的Muse设备", ShadowToast.getTextOfLatestToast());

        MainActivity activity = launch(true, true, SAMPLE).get();
        // SAMPLE yields one headband, so index 1 is out of range; connecting is refused with a
        // toast and connectedMuse stays null.
        activity.selectedIndex = 1;
        activity.findViewById(R.id.connect).performClick();
        assertEquals("请选择一个有效的设备", ShadowToast.getTextOfLatestToast());
        assertNull(activity.connectedMuse);

        // Index 0 connects within 200 ms of virtual time; a second click while connected only
        // toasts.
        activity.selectedIndex = 0;
        activity.findViewById(R.id.connect).performClick();
        idle(200);
        assertEquals(ConnectionState.CONNECTED, activity.connectedMuse.getConnectionState());

        activity.findViewById(R.id.connect).performClick();
        assertEquals("设备已连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveReadingsAreShownEverySecond() throws Exception {
        // The header's loop_ms is 1000, and each packet lists its values in enum order, for
        // example ACCELEROMETER 0.5,-1.25,9.8 for X, Y and Z.
        MainActivity activity = connected(recording("Test,00:00:00:00:00:09,1000",
                "0,ACCELEROMETER,0.5,-1.25,9.8", "0,GYRO,10,20.5,-3", "0,BATTERY,76.5,3840"));
        // The views are still empty right after connecting; one second of idling fills them all,
        // with two decimals, so 0.5 becomes "X: 0.50 m/s²".
        assertEquals("", text(activity, R.id.textView45));
        idle(1000);
        assertEquals("X: 0.50 m/s²", text(activity, R.id.textView45));
        assertEquals("Y: -1.25 m/s²", text(activity, R.id.textView46));
        assertEquals("Z: 9.80 m/s²", text(activity, R.id.textView47));
        assertEquals("X: 10.00°", text(activity, R.id.gyrox));
        assertEquals("Y: 20.50°", text(activity, R.id.gyroy));
        assertEquals("Z: -3.00°", text(activity, R.id.gyroz));
        // The charge is shown as given, 76.5%, and 3840 mV is shown in volts to one decimal, 3.8
        // V.
        assertEquals("电量: 76.5%", text(activity, R.id.batterypercent));
        assertEquals("电压: 3.8V", text(activity, R.id.batteryvoltage));
        // The recording has no temperature packet, so only the format and a 35.0–36.9 °C range are
        // checked; the message argument reports the actual text on failure.
        assertTrue(text(activity, R.id.temperature), text(activity, R.id.temperature).matches("3[56]\\.\\d°C"));
    }

    @Test
    public void dataIsBroadcastEverySecond() {
        MainActivity activity = connected(SAMPLE);
        // Twelve seconds of idling builds a history of BCI_DATA broadcasts, and the last one's
        // bci_data extra holds 15 comma-separated fields.
        idle(12000);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertEquals("top.braroLor.brainlink_hm.BCI_DATA", last.getAction());
        String[] fields = last.getStringExtra("bci_data").split(",");
        assertEquals(15, fields.length);
        // Field 3 must equal the delta view, fields 9 and 10 joined by " & " must equal the low
        // beta view, and field 11 plus "°C" must equal the temperature view.
        assertEquals(text(activity, R.id.deltapower), fields[3]);
        assertEquals(text(activity, R.id.lowbetapower), fields[9] + " & " + fields[10]);
        assertEquals(text(activity, R.id.temperature), fields[11] + "°C");
        // While hrvList is empty no hrv_data extra is sent; once 800 and 812 are added, the next
        // broadcast carries them as "800,812".
        assertNull(last.getStringExtra("hrv_data"));

        activity.hrvList.add(800);
        activity.hrvList.add(812);
        idle(1000);
        broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("800,812", broadcasts.get(broadcasts.size() - 1).getStringExtra("hrv_data"));

        // A receiver registered for the action gets nothing for two seconds while the app lacks
        // the BCI_DATA permission, then two broadcasts in the next two seconds once it is granted,
        // one per second.
        List<Intent> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        };
        RuntimeEnvironment.getApplication().registerReceiver(receiver,
                new IntentFilter("top.braroLor.brainlink_hm.BCI_DATA"), Context.RECEIVER_EXPORTED);
        idle(2000);
        assertEquals(0, received.size());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("top.braroLor.brainlink_hm.permission.BCI_DATA");
        idle(2000);
        assertEquals(2, received.size());
    }

    @Test
    public void disconnectButtonAndDataToggle() {
        MainActivity activity = connected(SAMPLE);
        // The first click on muselypb stops incoming data, so a planted 99 survives two seconds;
        // the second click resumes it, and fresh data replaces the 99 within 100 ms.
        activity.findViewById(R.id.muselypb).performClick();
        activity.accelValues[0] = 99;
        idle(2000);
        assertEquals(99, activity.accelValues[0], 0);
        activity.findViewById(R.id.muselypb).performClick();
        idle(100);
        assertNotEquals(99, activity.accelValues[0], 0);

        // Disconnect leaves connectedMuse set but disconnected and clears busymind; destroy,
        // tested below, nulls connectedMuse instead.
        activity.findViewById(R.id.disconnect).performClick();
        assertEquals(ConnectionState.DISCONNECTED, activity.connectedMuse.getConnectionState());
        assertNull(activity.busymind);
    }

    @Test
    public void backgroundRunsTheForegroundServiceAndDestroyDisconnects() {
        ActivityController<MainActivity> controller = launch(true, true, SAMPLE);
        MainActivity activity = controller.get();
        activity.findViewById(R.id.connect).performClick();
        idle(200);

        // Pausing starts DataBroadcastService; building and starting a copy with the same intent
        // checks that it posts an ongoing foreground notification.
        controller.pause();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DataBroadcastService.class.getName(), started.getComponent().getClassName());
        DataBroadcastService service = Robolectric.buildService(DataBroadcastService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Resuming stops that same service.
        controller.resume();
        assertEquals(DataBroadcastService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        // The Muse is kept aside because destroy nulls connectedMuse; the kept reference then
        // shows that destroy also disconnected it.
        com.valsaza.libmuse.Muse muse = activity.connectedMuse;
        controller.pause().stop().destroy();
        assertEquals(ConnectionState.DISCONNECTED, muse.getConnectionState());
        assertNull(activity.connectedMuse);
    }
}
