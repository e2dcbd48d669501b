/*
 * Holds one snapshot of 65 values. They are passed in together through the constructor and read
 * back through public getters or, from inside the package, directly through the package-private
 * final fields. Nothing is computed or validated: every value comes out exactly as it went in, and
 * toString renders all of them in declaration order. The primitive fields and the signalTestResult
 * reference cannot be reassigned. The seven ArrayList fields keep the references the caller
 * passed, so those lists stay shared between whoever built the packet and whoever reads it.
 * Construction is the only required step; no other call depends on another.
 */
package com.valsaza.libmuse.internal;

import java.util.ArrayList;

/**
 * Declared final, so it cannot be subclassed. The fields carry no access modifier, so any class in
 * com.valsaza.libmuse.internal can read them without the getters, and changing a field's name or
 * type affects those readers too.
 */
public final class BusymindPacket {
    /**
     * These four values accept any boolean or double, including NaN or infinities, since nothing
     * checks them; their getters return them unchanged.
     */
    final boolean isGood;
    final boolean isDrlGood;
    final double noise;
    final double busymind;

    /**
     * The three per-channel lists hold different element types (Integer, Double, Integer) and no
     * length is enforced, so they may differ in size or be null; check sizes before reading them
     * by a shared index.
     */
    final ArrayList<Integer> noisePerChannel;
    final ArrayList<Double> noisePerChannelAlpha;
    final ArrayList<Integer> noisePerChannelMirrored;

    /**
     * gasTankLevel, busybody and busymindAndBody are independent doubles; busymindAndBody is not
     * computed from busymind and busybody here, so it holds only what the constructor received.
     */
    final double gasTankLevel;
    final boolean isNoiseAlert;
    /**
     * Per-channel goodness is stored as Integer elements rather than Boolean, so readers compare
     * numbers; the list may be null or of any length.
     */
    final ArrayList<Integer> isGoodPerChannel;
    final double busybody;
    final double busymindAndBody;
    final boolean isBodyGood;
    /**
     * A SignalTestResult reference that may be null; toString appends it through string
     * concatenation, which prints "null" in that case.
     */
    final SignalTestResult signalTestResult;
    final boolean isPpgGood;

    /**
     * These update flags, like isElapsedTimeUpdated, isFmodUpdated, isBodyScoreUpdated and
     * isBreathScoreUpdated further down, are stored apart from the values beside them; every value
     * field is filled whether its neighbouring flag is true or false.
     */
    final boolean isBodyUpdated;
    final boolean isHeartUpdated;
    final boolean isDrlUpdated;

    final boolean heartBeatDetected;
    /**
     * A plain int with no bounds check, so zero or negative counts pass through; it is not derived
     * from heartBeatDetected.
     */
    final int contiguousHeartBeatCount;
    final boolean isElapsedTimeUpdated;
    final double elapsedSeconds;
    final boolean isFmodUpdated;
    /**
     * Elements are Float, unlike the Double lists elsewhere in the packet, so combining them with
     * the double fields widens each float to double; the list is shared by reference like the
     * others.
     */
    final ArrayList<Float> fmodParameters;

    final boolean isBodyScoreUpdated;
    final boolean isBreathScoreUpdated;
    final double bodyScore;
    final double heartScore;
    final double breathScore;
    /**
     * isProcEeg precedes the five band values but does not gate them; the constructor stores the
     * band doubles even when it is false.
     */
    final boolean isProcEeg;
    /**
     * The five band fields are in the same order (Alpha, Beta, Delta, Gamma, Theta) here, in the
     * constructor, in their getters and in toString.
     */
    final double bandAvgPowsRawAlpha;
    final double bandAvgPowsRawBeta;
    final double bandAvgPowsRawDelta;
    final double bandAvgPowsRawGamma;
    final double bandAvgPowsRawTheta;
    final boolean isProcOptics;
    /**
     * A list of Double elements, not Boolean ones, so readers get numbers rather than flags;
     * stored by reference and may be null.
     */
    final ArrayList<Double> isFnirsGood;
    final double foxScore;
    final double hboLeft;
    final double hboRight;
    final double hbrLeft;
    final double hbrRight;
    /**
     * Ten int counters in two parallel groups of five, Bird and Recovery, each using the same
     * prefixes in the same order: mind, body, heart, breath, strength. When adding or removing a
     * prefix, keep both groups aligned and update the constructor, getters and toString together.
     */
    final int mindBirdCount;
    final int bodyBirdCount;
    final int heartBirdCount;
    final int breathBirdCount;
    final int strengthBirdCount;
    final int mindRecoveryCount;
    final int bodyRecoveryCount;
    final int heartRecoveryCount;
    final int breathRecoveryCount;
    final int strengthRecoveryCount;
    /**
     * isProcPpg heads eleven ppg doubles and the ppgSpo2 list; like the other is flags, it does
     * not decide whether those values are stored.
     */
    final boolean isProcPpg;
    final double ppgHf;
    final double ppgHrFilt;
    final double ppgHrZone;
    final double ppgLf;
    final double ppgLfVsHf;
    final double ppgMeanHr;
    final double ppgPrr50;
    final double ppgRawHr;
    final double ppgRmssd;
    final double ppgSdrr;
    final double ppgSmoothHr;
    final ArrayList<Double> ppgSpo2;

    /**
     * Takes all 65 values positionally in field declaration order. Many neighbours share a type
     * (runs of booleans, doubles and ints), so passing two of them swapped still compiles and
     * silently stores each under the wrong name; check argument order against the field list when
     * editing either side.
     */
    public BusymindPacket(boolean isGood, boolean isDrlGood, double noise, double busymind,
                          ArrayList<Integer> noisePerChannel, ArrayList<Double> noisePerChannelAlpha, ArrayList<Integer> noisePerChannelMirrored,
                          double gasTankLevel, boolean isNoiseAlert, ArrayList<Integer> isGoodPerChannel, double busybody, double busymindAndBody, boolean isBodyGood,
                          SignalTestResult signalTestResult, boolean isPpgGood, boolean isBodyUpdated, boolean isHeartUpdated, boolean isDrlUpdated,
                          boolean heartBeatDetected, int contiguousHeartBeatCount, boolean isElapsedTimeUpdated,
                          double elapsedSeconds, boolean isFmodUpdated, ArrayList<Float> fmodParameters, boolean isBodyScoreUpdated, boolean isBreathScoreUpdated,
                          double bodyScore, double heartScore, double breathScore, boolean isProcEeg, double bandAvgPowsRawAlpha, double bandAvgPowsRawBeta, double bandAvgPowsRawDelta,
                          double bandAvgPowsRawGamma, double bandAvgPowsRawTheta, boolean isProcOptics, ArrayList<Double> isFnirsGood, double foxScore, double hboLeft, double hboRight, double hbrLeft, double hbrRight, int mindBirdCount,
                          int bodyBirdCount, int heartBirdCount, int breathBirdCount, int strengthBirdCount, int mindRecoveryCount, int bodyRecoveryCount,
                          int heartRecoveryCount, int breathRecoveryCount, int strengthRecoveryCount, boolean isProcPpg, double ppgHf, double ppgHrFilt, double ppgHrZone, double ppgLf,
                          double ppgLfVsHf, double ppgMeanHr, double ppgPrr50, double ppgRawHr, double ppgRmssd, double ppgSdrr, double ppgSmoothHr, ArrayList<Double> ppgSpo2) {
        // Each assignment copies the argument verbatim, with no null, range or NaN checks and no
        // defaults, so a null list or a NaN score is kept as passed.
        this.isGood = isGood;
        this.isDrlGood = isDrlGood;
        this.noise = noise;
        this.busymind = busymind;
        // The lists are assigned by reference, not copied; later changes the caller makes to a
        // list it passed show up through this packet's getters and in toString.
        this.noisePerChannel = noisePerChannel;
        this.noisePerChannelAlpha = noisePerChannelAlpha;
        this.noisePerChannelMirrored = noisePerChannelMirrored;
        this.gasTankLevel = gasTankLevel;
        this.isNoiseAlert = isNoiseAlert;
        this.isGoodPerChannel = isGoodPerChannel;
        this.busybody = busybody;
        this.busymindAndBody = busymindAndBody;
        this.isBodyGood = isBodyGood;
        this.signalTestResult = signalTestResult;
        this.isPpgGood = isPpgGood;

        this.isBodyUpdated = isBodyUpdated;
        this.isHeartUpdated = isHeartUpdated;
        this.isDrlUpdated = isDrlUpdated;

        this.heartBeatDetected = heartBeatDetected;
        this.contiguousHeartBeatCount = contiguousHeartBeatCount;
        this.isElapsedTimeUpdated = isElapsedTimeUpdated;
        this.elapsedSeconds = elapsedSeconds;
        this.isFmodUpdated = isFmodUpdated;
        this.fmodParameters = fmodParameters;

        this.isBodyScoreUpdated = isBodyScoreUpdated;
        this.isBreathScoreUpdated = isBreathScoreUpdated;
        this.bodyScore = bodyScore;
        this.heartScore = heartScore;
        this.breathScore = breathScore;
        this.isProcEeg = isProcEeg;
        this.bandAvgPowsRawAlpha = bandAvgPowsRawAlpha;
        this.bandAvgPowsRawBeta = bandAvgPowsRawBeta;
        this.bandAvgPowsRawDelta = bandAvgPowsRawDelta;
        this.bandAvgPowsRawGamma = bandAvgPowsRawGamma;
        this.bandAvgPowsRawTheta = bandAvgPowsRawTheta;
        this.isProcOptics = isProcOptics;
        this.isFnirsGood = isFnirsGood;
        this.foxScore = foxScore;
        this.hboLeft = hboLeft;
        this.hboRight = hboRight;
        this.hbrLeft = hbrLeft;
        this.hbrRight = hbrRight;

        this.mindBirdCount = mindBirdCount;
        this.bodyBirdCount = bodyBirdCount;
        this.heartBirdCount = heartBirdCount;
        this.breathBirdCount = breathBirdCount;
        this.strengthBirdCount = strengthBirdCount;
        this.mindRecoveryCount = mindRecoveryCount;
        this.bodyRecoveryCount = bodyRecoveryCount;
        this.heartRecoveryCount = heartRecoveryCount;
        this.breathRecoveryCount = breathRecoveryCount;
        this.strengthRecoveryCount = strengthRecoveryCount;
        this.isProcPpg = isProcPpg;
        this.ppgHf = ppgHf;
        this.ppgHrFilt = ppgHrFilt;
        this.ppgHrZone = ppgHrZone;
        this.ppgLf = ppgLf;
        this.ppgLfVsHf = ppgLfVsHf;
        this.ppgMeanHr = ppgMeanHr;
        this.ppgPrr50 = ppgPrr50;
        this.ppgRawHr = ppgRawHr;
        this.ppgRmssd = ppgRmssd;
        this.ppgSdrr = ppgSdrr;
        this.ppgSmoothHr = ppgSmoothHr;
        this.ppgSpo2 = ppgSpo2;
    }

    /**
     * Getters appear in alphabetical order rather than declaration order; each returns its field
     * unchanged and does no work, so repeated calls on a primitive field always give the same
     * result.
     */
    public double getBandAvgPowsRawAlpha() {
        return bandAvgPowsRawAlpha;
    }

    public double getBandAvgPowsRawBeta() {
        return bandAvgPowsRawBeta;
    }

    public double getBandAvgPowsRawDelta() {
        return bandAvgPowsRawDelta;
    }

    public double getBandAvgPowsRawGamma() {
        return bandAvgPowsRawGamma;
    }

    public double getBandAvgPowsRawTheta() {
        return bandAvgPowsRawTheta;
    }

    public int getBodyBirdCount() {
        return bodyBirdCount;
    }

    public int getBodyRecoveryCount() {
        return bodyRecoveryCount;
    }

    public double getBodyScore() {
        return bodyScore;
    }

    public int getBreathBirdCount() {
        return breathBirdCount;
    }

    public int getBreathRecoveryCount() {
        return breathRecoveryCount;
    }

    public double getBreathScore() {
        return breathScore;
    }

    public double getBusybody() {
        return busybody;
    }

    public double getBusymind() {
        return busymind;
    }

    public double getBusymindAndBody() {
        return busymindAndBody;
    }

    public int getContiguousHeartBeatCount() {
        return contiguousHeartBeatCount;
    }

    public double getElapsedSeconds() {
        return elapsedSeconds;
    }

    /**
     * Returns the stored list itself, so changes made to the returned list alter what this packet,
     * and any other holder of the same list, sees afterward.
     */
    public ArrayList<Float> getFmodParameters() {
        return fmodParameters;
    }

    public double getFoxScore() {
        return foxScore;
    }

    public double getGasTankLevel() {
        return gasTankLevel;
    }

    public double getHboLeft() {
        return hboLeft;
    }

    public double getHboRight() {
        return hboRight;
    }

    public double getHbrLeft() {
        return hbrLeft;
    }

    public double getHbrRight() {
        return hbrRight;
    }

    /**
     * Boolean getters keep the get prefix, so heartBeatDetected is read through
     * getHeartBeatDetected and a field named isX through getIsX.
     */
    public boolean getHeartBeatDetected() {
        return heartBeatDetected;
    }

    public int getHeartBirdCount() {
        return heartBirdCount;
    }

    public int getHeartRecoveryCount() {
        return heartRecoveryCount;
    }

    public double getHeartScore() {
        return heartScore;
    }

    public boolean getIsBodyGood() {
        return isBodyGood;
    }

    public boolean getIsBodyScoreUpdated() {
        return isBodyScoreUpdated;
    }

    public boolean getIsBodyUpdated() {
        return isBodyUpdated;
    }

    public boolean getIsBreathScoreUpdated() {
        return isBreathScoreUpdated;
    }

    public boolean getIsDrlGood() {
        return isDrlGood;
    }

    public boolean getIsDrlUpdated() {
        return isDrlUpdated;
    }

    public boolean getIsElapsedTimeUpdated() {
        return isElapsedTimeUpdated;
    }

    public boolean getIsFmodUpdated() {
        return isFmodUpdated;
    }

    /**
     * Shares the stored list like the other list getters, and returns null if the constructor
     * received null.
     */
    public ArrayList<Double> getIsFnirsGood() {
        return isFnirsGood;
    }

    public boolean getIsGood() {
        return isGood;
    }

    public ArrayList<Integer> getIsGoodPerChannel() {
        return isGoodPerChannel;
    }

    public boolean getIsHeartUpdated() {
        return isHeartUpdated;
    }

    public boolean getIsNoiseAlert() {
        return isNoiseAlert;
    }

    public boolean getIsPpgGood() {
        return isPpgGood;
    }

    public boolean getIsProcEeg() {
        return isProcEeg;
    }

    public boolean getIsProcOptics() {
        return isProcOptics;
    }

    public boolean getIsProcPpg() {
        return isProcPpg;
    }

    public int getMindBirdCount() {
        return mindBirdCount;
    }

    public int getMindRecoveryCount() {
        return mindRecoveryCount;
    }

    public double getNoise() {
        return noise;
    }

    public ArrayList<Integer> getNoisePerChannel() {
        return noisePerChannel;
    }

    public ArrayList<Double> getNoisePerChannelAlpha() {
        return noisePerChannelAlpha;
    }

    public ArrayList<Integer> getNoisePerChannelMirrored() {
        return noisePerChannelMirrored;
    }

    public double getPpgHf() {
        return ppgHf;
    }

    public double getPpgHrFilt() {
        return ppgHrFilt;
    }

    public double getPpgHrZone() {
        return ppgHrZone;
    }

    public double getPpgLf() {
        return ppgLf;
    }

    public double getPpgLfVsHf() {
        return ppgLfVsHf;
    }

    public double getPpgMeanHr() {
        return ppgMeanHr;
    }

    public double getPpgPrr50() {
        return ppgPrr50;
    }

    public double getPpgRawHr() {
        return ppgRawHr;
    }

    public double getPpgRmssd() {
        return ppgRmssd;
    }

    public double getPpgSdrr() {
        return ppgSdrr;
    }

    public double getPpgSmoothHr() {
        return ppgSmoothHr;
    }

    /**
     * Returns the shared ppgSpo2 list unchanged, or null when null was passed in.
     */
    public ArrayList<Double> getPpgSpo2() {
        return ppgSpo2;
    }

    /**
     * Returns whatever reference was passed to the constructor, possibly null, so callers should
     * check before dereferencing it.
     */
    public SignalTestResult getSignalTestResult() {
        return signalTestResult;
    }

    public int getStrengthBirdCount() {
        return strengthBirdCount;
    }

    public int getStrengthRecoveryCount() {
        return strengthRecoveryCount;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation in field declaration order, with ',' separators
        // and no spaces. Lists use ArrayList's own formatting and null prints as "null":
        // noisePerChannel [3, 0] and a null ppgSpo2 give ",noisePerChannel=[3, 0]" and
        // ",ppgSpo2=null", and a double 0.5 gives "0.5". Labels are string literals, so renaming a
        // field leaves its label unchanged unless it is edited here too.
        return "BusymindPacket{" +
                "isGood=" + this.isGood +
                ",isDrlGood=" + this.isDrlGood +
                ",noise=" + this.noise +
                ",busymind=" + this.busymind +
                ",noisePerChannel=" + this.noisePerChannel +
                ",noisePerChannelAlpha=" + this.noisePerChannelAlpha +
                ",noisePerChannelMirrored=" + this.noisePerChannelMirrored +
                ",gasTankLevel=" + this.gasTankLevel +
                ",isNoiseAlert=" + this.isNoiseAlert +
                ",isGoodPerChannel=" + this.isGoodPerChannel +
                ",busybody=" + this.busybody +
                ",busymindAndBody=" + this.busymindAndBody +
                ",isBodyGood=" + this.isBodyGood +
                ",signalTestResult=" + this.signalTestResult +
                ",isPpgGood=" + this.isPpgGood +
                ",isBodyUpdated=" + this.isBodyUpdated +
                ",isHeartUpdated=" + this.isHeartUpdated +
                ",isDrlUpdated=" + this.isDrlUpdated +
                ",heartBeatDetected=" + this.heartBeatDetected +
                ",contiguousHeartBeatCount=" + this.contiguousHeartBeatCount +
                ",isElapsedTimeUpdated=" + this.isElapsedTimeUpdated +
                ",elapsedSeconds=" + this.elapsedSeconds +
                ",isFmodUpdated=" + this.isFmodUpdated +
                ",fmodParameters=" + this.fmodParameters +
                ",isBodyScoreUpdated=" + this.isBodyScoreUpdated +
                ",isBreathScoreUpdated=" + this.isBreathScoreUpdated +
                ",bodyScore=" + this.bodyScore +
                ",heartScore=" + this.heartScore +
                ",breathScore=" + this.breathScore +
                ",isProcEeg=" + this.isProcEeg +
                ",bandAvgPowsRawAlpha=" + this.bandAvgPowsRawAlpha +
                ",bandAvgPowsRawBeta=" + this.bandAvgPowsRawBeta +
                ",bandAvgPowsRawDelta=" + this.bandAvgPowsRawDelta +
                ",bandAvgPowsRawGamma=" + this.bandAvgPowsRawGamma +
                ",bandAvgPowsRawTheta=" + this.bandAvgPowsRawTheta +
                ",isProcOptics=" + this.isProcOptics +
                ",isFnirsGood=" + this.isFnirsGood +
                ",foxScore=" + this.foxScore +
                ",hboLeft=" + this.hboLeft +
                ",hboRight=" + this.hboRight +
                ",hbrLeft=" + this.hbrLeft +
                ",hbrRight=" + this.hbrRight +
                ",mindBirdCount=" + this.mindBirdCount +
                ",bodyBirdCount=" + this.bodyBirdCount +
                ",heartBirdCount=" + this.heartBirdCount +
                ",breathBirdCount=" + this.breathBirdCount +
                ",strengthBirdCount=" + this.strengthBirdCount +
                ",mindRecoveryCount=" + this.mindRecoveryCount +
                ",bodyRecoveryCount=" + this.bodyRecoveryCount +
                ",heartRecoveryCount=" + this.heartRecoveryCount +
                ",breathRecoveryCount=" + this.breathRecoveryCount +
                ",strengthRecoveryCount=" + this.strengthRecoveryCount +
                ",isProcPpg=" + this.isProcPpg +
                ",ppgHf=" + this.ppgHf +
                ",ppgHrFilt=" + this.ppgHrFilt +
                ",ppgHrZone=" + this.ppgHrZone +
                ",ppgLf=" + this.ppgLf +
                ",ppgLfVsHf=" + this.ppgLfVsHf +
                ",ppgMeanHr=" + this.ppgMeanHr +
                ",ppgPrr50=" + this.ppgPrr50 +
                ",ppgRawHr=" + this.ppgRawHr +
                ",ppgRmssd=" + this.ppgRmssd +
                ",ppgSdrr=" + this.ppgSdrr +
                ",ppgSmoothHr=" + this.ppgSmoothHr +
                ",ppgSpo2=" + this.ppgSpo2 +
                '}';
    }
}
