/*
 * Robolectric tests of how MainActivity makes and drops its Busymind and how it shows the scores
 * it gets. Two tests connect to the SAMPLE recording, so data flows from RecordedMuse through
 * StandInBusymind to the activity's scoreListener. The other tests feed that listener packets
 * built with StandInBusymind.packet. After each test the headbands property is cleared.
 */
package top.braroLor.xmuse.ruiheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.StandInBusymind.packet;
import static top.braroLor.xmuse.ruiheng.Phones.SAMPLE;
import static top.braroLor.xmuse.ruiheng.Phones.connected;
import static top.braroLor.xmuse.ruiheng.Phones.idle;
import static top.braroLor.xmuse.ruiheng.Phones.launch;
import static top.braroLor.xmuse.ruiheng.Phones.text;

import android.os.Environment;

import com.valsaza.libmuse.internal.BusymindMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import standin.StandInBusymind;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    @After
    public void clearHeadbands() {
        // RecordingManager.scan reads this property on every scan, so clearing it keeps one test's
        // headband list out of the next test.
        System.clearProperty("headbands");
    }

    @Test
    public void connectedMakesTheBusymindAndDisconnectedDropsIt() throws Exception {
        MainActivity activity = connected(SAMPLE);
        File model = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "sleep_stage.tflite");
        assertEquals("model", Files.readString(model.toPath()));
        StandInBusymind busymind = (StandInBusymind) activity.busymind;
        assertTrue(busymind.queue instanceof MainActivity.MainOperationQueue);
        assertEquals(activity.scoreListener, busymind.listeners.get(0));
        assertEquals(BusymindMode.FEEDBACK, busymind.mode);

        idle(10000);
        activity.findViewById(R.id.disconnect).performClick();
        assertNull(activity.busymind);
        // The 200 ms sleep lets an update already under way land before the flag is cleared. The
        // 1.5 s that follow are longer than the one-second scoring period, so a schedule still
        // running after disconnect would set the flag again.
        Thread.sleep(200);
        activity.heartRateUpdated = false;
        Thread.sleep(1500);
        assertFalse(activity.heartRateUpdated);
    }

    @Test
    public void scoresFromTheHeadbandAreShown() throws Exception {
        MainActivity activity = connected(SAMPLE);
        idle(10000);
        Thread.sleep(1500);
        idle(1000);
        // The two expected values agree with each other: a mean of 0.8 s between beats gives 60 /
        // 0.8 = 75 beats a minute and 800 ms.
        assertEquals("75 次/分", text(activity, R.id.heartrate));
        assertEquals("800", text(activity, R.id.hrvdata));
        assertTrue(text(activity, R.id.bodyScore).matches("专注度 \\d+%"));
        assertTrue(text(activity, R.id.busybodyScore).matches("安全感 \\d+%"));
        assertTrue(text(activity, R.id.breathScore).matches("愉悦感 \\d+%"));
    }

    @Test
    public void toScoreMapsEachZone() {
        // A delta of 0 demands exact values; -1 maps to 100 just as 0 does, and 5.5 falls to 0.
        assertEquals(100, MainActivity.toScore(-1), 0);
        assertEquals(100, MainActivity.toScore(0), 0);
        assertEquals(95, MainActivity.toScore(0.15), 0);
        assertEquals(85, MainActivity.toScore(0.4), 0);
        assertEquals(75, MainActivity.toScore(0.6), 0);
        assertEquals(35, MainActivity.toScore(3.1), 0);
        assertEquals(0, MainActivity.toScore(5.5), 0);
    }

    @Test
    public void heartRateAndRrListRules() {
        MainActivity activity = launch(true, true).get();
        MainActivity.ScoreListener listener = activity.scoreListener;
        listener.receiveBusymindPacket(packet(true, 40, 0.8, false, 0, 0, false, 0), null);
        idle(1000);
        // A packet with heart score 40 and 0.8 s between beats must still show 72 beats a minute.
        assertEquals("72 次/分", text(activity, R.id.heartrate));

        for (double seconds : new double[]{0.805, 1.3, 0.7, 0.9, 1.0}) {
            listener.receiveBusymindPacket(packet(true, 80, seconds, false, 0, 0, false, 0), null);
        }
        idle(1000);
        assertEquals("80 次/分", text(activity, R.id.heartrate));
        // Of the intervals sent, only 0.7, 0.9 and 1.0 s are expected in the list, given in ms;
        // 0.805 and 1.3 s must be left out.
        assertEquals("700, 900, 1000", text(activity, R.id.hrvdata));
    }

    @Test
    public void scoresOnlyChangeWhenUpdated() {
        MainActivity activity = launch(true, true).get();
        activity.scoreListener.receiveBusymindPacket(packet(false, 0, 0, true, 0.4, 0.6, true, 0.91), null);
        idle(1000);
        // With both flags set, 0.4 and 0.6 go through toScore to 85 and 75, and 0.91 shows as 91%.
        assertEquals("专注度 85%", text(activity, R.id.bodyScore));
        assertEquals("安全感 75%", text(activity, R.id.busybodyScore));
        assertEquals("愉悦感 91%", text(activity, R.id.breathScore));

        activity.scoreListener.receiveBusymindPacket(packet(false, 0, 0, false, 3.1, 3.1, false, 0.2), null);
        idle(1000);
        // The second packet clears the body and breath flags, so the earlier scores must stay. No
        // packet so far flagged heart, so its text is still empty.
        assertEquals("专注度 85%", text(activity, R.id.bodyScore));
        assertEquals("愉悦感 91%", text(activity, R.id.breathScore));
        assertEquals("", text(activity, R.id.heartrate));
    }
}
