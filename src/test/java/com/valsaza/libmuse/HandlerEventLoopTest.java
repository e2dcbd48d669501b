/*
 * Tests HandlerEventLoop on Robolectric's main looper. Posted and delayed Actions run only as
 * virtual time advances, and cancel drops those still pending. The loop still accepts and runs new
 * work after cancel.
 */
package com.valsaza.libmuse;

import static org.junit.Assert.assertEquals;
import static top.braroLor.xmuse.ruiheng.Phones.idle;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HandlerEventLoopTest {

    private final List<String> ran = new ArrayList<>();

    private Action record(final String name) {
        return new Action() {
            @Override
            public void run() {
                ran.add(name);
            }
        };
    }

    @Test
    public void runsPostedAndDueActionsAndCancelDropsThePendingOnes() {
        HandlerEventLoop loop = new HandlerEventLoop(new Handler(Looper.getMainLooper()));
        loop.post(record("now"));
        loop.postDelayed(record("after 100 ms"), 100);
        loop.postDelayed(record("after 300 ms"), 300);
        assertEquals(List.of(), ran);

        // Idling 150 ms runs the immediate action and the 100 ms one, in that order, but not the
        // 300 ms one.
        idle(150);
        assertEquals(List.of("now", "after 100 ms"), ran);

        // cancel drops the 300 ms action, so idling past its due time adds nothing.
        loop.cancel();
        idle(300);
        assertEquals(List.of("now", "after 100 ms"), ran);

        loop.post(record("after cancel"));
        idle(0);
        assertEquals(List.of("now", "after 100 ms", "after cancel"), ran);
    }
}
