/*
 * Only the headband, cast to RecordedMuse, and the queue are used; the rest is ignored.
 */
package standin;

import com.valsaza.libmuse.Muse;
import com.valsaza.libmuse.internal.Busymind;
import com.valsaza.libmuse.internal.BusymindVersion;
import com.valsaza.libmuse.internal.MuseSessionType;
import com.valsaza.libmuse.internal.PlatformMainOperationQueue;
import com.valsaza.libmuse.internal.RealtimeModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

/**
 * Stand-in for the native Busymind.createBusymindWithTflite(...): hands out a StandInBusymind on
 * the recorded headband.
 */
@Implements(Busymind.class)
public class ShadowBusymind {
    @Implementation
    protected static Busymind createBusymindWithTflite(Muse muse, ArrayList<Integer> modelIds, ArrayList<RealtimeModel> realtimeModels, String path, PlatformMainOperationQueue platformMainOperationQueue, MuseSessionType sessionType, BusymindVersion version) {
        return new StandInBusymind((RecordedMuse) muse, platformMainOperationQueue);
    }
}
