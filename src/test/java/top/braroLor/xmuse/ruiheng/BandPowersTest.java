/*
 * Checks that MainActivity's band powers follow the input frequency. A full window of synthetic
 * four-channel EEG at 10 Hz must raise entries 2–5 of bandPowers above entries 0 and 1, and a 2 Hz
 * window must do the reverse. The text views must show those entries.
 */
package top.braroLor.xmuse.ruiheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static top.braroLor.xmuse.ruiheng.Phones.idle;
import static top.braroLor.xmuse.ruiheng.Phones.launch;
import static top.braroLor.xmuse.ruiheng.Phones.text;

import com.valsaza.libmuse.MuseDataPacket;
import com.valsaza.libmuse.MuseDataPacketType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BandPowersTest {

    /** Plays a full window of EEG, all four channels a sine of this frequency around 800 µV. */
    static MainActivity play(double hz) {
        MainActivity activity = launch(true, true).get();
        // The flag stays false through packets 0–255 and is set by packet 256, the 257th, which
        // also leaves eegWindows empty.
        for (int i = 0; i <= 256; ++i) {
            assertFalse(activity.bandPowersUpdated);
            // At 256 samples per second this is an hz Hz sine of 20 µV around 800; hz = 10 gives
            // ten full cycles in the first 256 samples.
            double value = 800 + 20 * Math.sin(2 * Math.PI * hz * i / 256);
            ArrayList<Double> values = new ArrayList<>(List.of(value, value, value, value, 0.0, 0.0));
            activity.dataListener.receiveMuseDataPacket(new MuseDataPacket(MuseDataPacketType.EEG, values), null);
        }
        assertTrue(activity.bandPowersUpdated);
        assertEquals(0, activity.eegWindows.size());
        // Idles one second before returning, so the text views checked by the caller have been
        // updated.
        idle(1000);
        return activity;
    }

    @Test
    public void bandPowersFollowTheSignalsFrequency() {
        MainActivity alpha = play(10);
        int[] p = alpha.bandPowers;
        for (int band = 2; band <= 5; ++band) {
            assertTrue(p[band] > p[0] && p[band] > p[1]);
        }
        assertEquals(p[4] + " & " + p[5], text(alpha, R.id.highalphapower));
        // The gammapower view must show the sum of all eight entries.
        assertEquals(String.valueOf(p[0] + p[1] + p[2] + p[3] + p[4] + p[5] + p[6] + p[7]), text(alpha, R.id.gammapower));

        MainActivity delta = play(2);
        p = delta.bandPowers;
        for (int band = 2; band <= 5; ++band) {
            assertTrue(p[0] > p[band] && p[1] > p[band]);
        }
        assertEquals(String.valueOf(p[0]), text(delta, R.id.deltapower));
        assertEquals(String.valueOf(p[1]), text(delta, R.id.thetapower));
    }
}
