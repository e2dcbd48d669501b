/*
 * Immutable set of audio settings: guidance, feedback, birds, background and alerts volumes, a
 * volume-control switch and a guidance/soundscape crossfade value. Fields are package-visible and
 * also read through getters, and toString prints them all.
 */
package com.valsaza.libmuse.internal;

public final class VolumeArgs {

    /* package */ final double guidanceVolume;

    /* package */ final double feedbackVolume;

    /* package */ final double birdsVolume;

    /* package */ final double backgroundVolume;

    /* package */ final double alertsVolume;

    /* package */ final boolean volumeControlOn;

    /* package */ final double guidanceSoundscapeCrossfade;

    /**
     * Values are kept exactly as passed; nothing limits the volumes or crossfade to any range, so
     * out-of-range or NaN doubles are stored unchanged.
     */
    public VolumeArgs(
        double guidanceVolume,
        double feedbackVolume,
        double birdsVolume,
        double backgroundVolume,
        double alertsVolume,
        boolean volumeControlOn,
        double guidanceSoundscapeCrossfade) {
        this.guidanceVolume = guidanceVolume;
        this.feedbackVolume = feedbackVolume;
        this.birdsVolume = birdsVolume;
        this.backgroundVolume = backgroundVolume;
        this.alertsVolume = alertsVolume;
        this.volumeControlOn = volumeControlOn;
        this.guidanceSoundscapeCrossfade = guidanceSoundscapeCrossfade;
    }

    public double getAlertsVolume() {
        return alertsVolume;
    }

    public double getBackgroundVolume() {
        return backgroundVolume;
    }

    public double getBirdsVolume() {
        return birdsVolume;
    }

    public double getFeedbackVolume() {
        return feedbackVolume;
    }

    public double getGuidanceSoundscapeCrossfade() {
        return guidanceSoundscapeCrossfade;
    }

    public double getGuidanceVolume() {
        return guidanceVolume;
    }

    /**
     * Boolean getter uses the get prefix, as in the other argument classes.
     */
    public boolean getVolumeControlOn() {
        return volumeControlOn;
    }

    @Override
    public String toString() {
        // Doubles print through Java's double-to-string rules, so 0.5 shows as 0.5 and 1 as 1.0;
        // for example, all volumes 1, control off and crossfade 0 give guidanceVolume=1.0 ...
        // volumeControlOn=false,guidanceSoundscapeCrossfade=0.0.
        return "VolumeArgs{" + "guidanceVolume=" + guidanceVolume + "," + "feedbackVolume=" + feedbackVolume + "," + "birdsVolume=" + birdsVolume + "," + "backgroundVolume=" + backgroundVolume + "," + "alertsVolume=" + alertsVolume + "," + "volumeControlOn=" + volumeControlOn + "," + "guidanceSoundscapeCrossfade=" + guidanceSoundscapeCrossfade + "}";
    }
    
}
