/*
 * Immutable bundle of settings for a Muse session: session type, soundscape and guidance content
 * ids, session length, guidance length in seconds, an fmod event name, a NaN channel mirroring
 * switch, an integer fmod map and a string-to-string map of tf file paths. Fields are
 * package-visible and also read through getters, and toString lists every field for logging.
 */
package com.valsaza.libmuse.internal;

import java.util.ArrayList;
import java.util.HashMap;

public final class SessionArgs {

    /* package */ final MuseSessionType sessionType;

    /* package */ final String soundscapeContentId;

    /* package */ final String guidanceContentId;

    /* package */ final long sessionLength;

    /* package */ final double guidanceLengthSecs;

    /* package */ final String fmodEvent;

    /* package */ final boolean nanChannelMirroringEnabled;

    /* package */ final ArrayList<Integer> fmodMap;

    /* package */ final HashMap<String, String> tfFilePaths;

    /**
     * Arguments are stored as given with no validation. sessionLength is a long while
     * guidanceLengthSecs is a double, and no unit for sessionLength appears in this code.
     */
    public SessionArgs(
        MuseSessionType sessionType,
        String soundscapeContentId,
        String guidanceContentId,
        long sessionLength,
        double guidanceLengthSecs,
        String fmodEvent,
        boolean nanChannelMirroringEnabled,
        ArrayList<Integer> fmodMap,
        HashMap<String, String> tfFilePaths) {
        this.sessionType = sessionType;
        this.soundscapeContentId = soundscapeContentId;
        this.guidanceContentId = guidanceContentId;
        this.sessionLength = sessionLength;
        this.guidanceLengthSecs = guidanceLengthSecs;
        this.fmodEvent = fmodEvent;
        this.nanChannelMirroringEnabled = nanChannelMirroringEnabled;
        this.fmodMap = fmodMap;
        this.tfFilePaths = tfFilePaths;
    }

    public String getFmodEvent() {
        return fmodEvent;
    }

    public ArrayList<Integer> getFmodMap() {
        // Returns the stored list, not a copy; the same holds for getTfFilePaths, so edits made
        // through these getters change this object.
        return fmodMap;
    }

    public String getGuidanceContentId() {
        return guidanceContentId;
    }

    public double getGuidanceLengthSecs() {
        return guidanceLengthSecs;
    }

    /**
     * Uses the get prefix for a boolean, matching the other getters.
     */
    public boolean getNanChannelMirroringEnabled() {
        return nanChannelMirroringEnabled;
    }

    public long getSessionLength() {
        return sessionLength;
    }

    public MuseSessionType getSessionType() {
        return sessionType;
    }

    public String getSoundscapeContentId() {
        return soundscapeContentId;
    }

    public HashMap<String, String> getTfFilePaths() {
        return tfFilePaths;
    }

    @Override
    public String toString() {
        // Strings and the session type print through string conversion, so nulls appear as "null";
        // the maps and lists use their own toString, for example fmodMap [3, 7] prints as
        // fmodMap=[3, 7] and an empty tfFilePaths as tfFilePaths={}.
        return "SessionArgs{" + "sessionType=" + sessionType + "," + "soundscapeContentId=" + soundscapeContentId + "," + "guidanceContentId=" + guidanceContentId + "," + "sessionLength=" + sessionLength + "," + "guidanceLengthSecs=" + guidanceLengthSecs + "," + "fmodEvent=" + fmodEvent + "," + "nanChannelMirroringEnabled=" + nanChannelMirroringEnabled + "," + "fmodMap=" + fmodMap + "," + "tfFilePaths=" + tfFilePaths + "}";
    }
}
