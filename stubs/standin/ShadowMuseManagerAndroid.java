package standin;

import android.app.Application;

import com.valsaza.libmuse.MuseManagerAndroid;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native MuseManagerAndroid.getInstance(): hands out the RecordingManager, one
 * for each application (Robolectric makes a new one for each test, and runs no @Resetter of a
 * shadow named in robolectric.properties).
 */
@Implements(MuseManagerAndroid.class)
public class ShadowMuseManagerAndroid {
    static Application application;
    static RecordingManager instance;

    @Implementation
    protected static MuseManagerAndroid getInstance() {
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            instance = new RecordingManager();
        }
        return instance;
    }
}
