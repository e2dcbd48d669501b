/*
 * Carries 23 settings passed together to the constructor and read through public getters or,
 * inside the package, through the package-private final fields. Every value is stored exactly as
 * given, with no checks or defaults, and toString prints them in declaration order. Only
 * primitives and Strings are held, so an instance cannot change once built. Under Java's
 * final-field rules, its fields are visible to other threads after the constructor returns.
 */
package com.valsaza.libmuse.internal;

public final class CalmAppConfig {
    final String version;
    final boolean debug;
    final boolean research;
    final boolean demo;
    /**
     * The four osc input and output flags and oscEnabled are separate booleans. oscEnabled is not
     * derived from the others, so any combination, such as oscEnabled false with oscRawInput true,
     * is stored as given.
     */
    final boolean oscRawInput;
    final boolean oscDspInput;
    final boolean oscRawOutput;
    final boolean oscDspOutput;
    final boolean oscEnabled;
    /**
     * Plain ints with no range check, so zero or negative values are kept.
     */
    final int pointsMultiplier;
    final int dateShift;

    final boolean isGoodOverall;

    /**
     * These String fields may hold null; toString prints a null one as "null".
     */
    final String calibrationType;
    final String environmentName;
    final String instructionName;
    final boolean instructionsOn;
    final String voiceActor;
    final int environmentDifficulty;
    final boolean optOut;
    /**
     * sessionDurationMinutes and volumePercent are stored unclamped, so a volume of 150 or -5 and
     * a zero-minute session are kept as given.
     */
    final int sessionDurationMinutes;
    final boolean online;
    final String audioOutputRoute;
    final int volumePercent;

    /**
     * Parameters are positional in field order. In the long run of booleans from debug through
     * oscEnabled, two swapped flags still compile and land under the wrong names, so match the
     * order when editing either side.
     */
    public CalmAppConfig(String version, boolean debug, boolean research, boolean demo, boolean oscRawInput, boolean oscDspInput, boolean oscRawOutput,
                         boolean oscDspOutput, boolean oscEnabled, int pointsMultiplier, int dateShift, boolean isGoodOverall, String calibrationType, String environmentName,
                         String instructionName, boolean instructionsOn, String voiceActor, int environmentDifficulty, boolean optOut, int sessionDurationMinutes,
                         boolean online, String audioOutputRoute, int volumePercent) {
        this.version = version;
        this.debug = debug;
        this.research = research;
        this.demo = demo;
        this.oscRawInput = oscRawInput;
        this.oscDspInput = oscDspInput;
        this.oscRawOutput = oscRawOutput;
        this.oscDspOutput = oscDspOutput;
        this.oscEnabled = oscEnabled;
        this.pointsMultiplier = pointsMultiplier;
        this.dateShift = dateShift;
        this.isGoodOverall = isGoodOverall;

        this.calibrationType = calibrationType;
        this.environmentName = environmentName;
        this.instructionName = instructionName;
        this.instructionsOn = instructionsOn;
        this.voiceActor = voiceActor;
        this.environmentDifficulty = environmentDifficulty;
        this.optOut = optOut;
        this.sessionDurationMinutes = sessionDurationMinutes;
        this.online = online;
        this.audioOutputRoute = audioOutputRoute;
        this.volumePercent = volumePercent;
    }

    /**
     * Getters are alphabetical, not in field order; each returns its field unchanged, and boolean
     * getters keep the get prefix, as in getDebug.
     */
    public String getAudioOutputRoute() {
        return audioOutputRoute;
    }

    public String getCalibrationType() {
        return calibrationType;
    }

    public int getDateShift() {
        return dateShift;
    }

    public boolean getDebug() {
        return debug;
    }

    public boolean getDemo() {
        return demo;
    }

    public int getEnvironmentDifficulty() {
        return environmentDifficulty;
    }

    public String getEnvironmentName() {
        return environmentName;
    }

    public String getInstructionName() {
        return instructionName;
    }

    public boolean getInstructionsOn() {
        return instructionsOn;
    }

    public boolean getIsGoodOverall() {
        return isGoodOverall;
    }

    public boolean getOnline() {
        return online;
    }

    public boolean getOptOut() {
        return optOut;
    }

    public boolean getOscDspInput() {
        return oscDspInput;
    }

    public boolean getOscDspOutput() {
        return oscDspOutput;
    }

    public boolean getOscEnabled() {
        return oscEnabled;
    }

    public boolean getOscRawInput() {
        return oscRawInput;
    }

    public boolean getOscRawOutput() {
        return oscRawOutput;
    }

    public int getPointsMultiplier() {
        return pointsMultiplier;
    }

    public boolean getResearch() {
        return research;
    }

    public int getSessionDurationMinutes() {
        return sessionDurationMinutes;
    }

    public String getVersion() {
        return version;
    }

    public String getVoiceActor() {
        return voiceActor;
    }

    public int getVolumePercent() {
        return volumePercent;
    }

    @Override
    public String toString() {
        // Joins each label literal and value with ',' and no spaces; pointsMultiplier 2 and
        // dateShift -1 give ",pointsMultiplier=2,dateShift=-1". Renaming a field does not update
        // its label.
        return "CalmAppConfig{" +
                "version=" + this.version +
                ",debug=" + this.debug +
                ",research=" + this.research +
                ",demo=" + this.demo +
                ",oscRawInput=" + this.oscRawInput +
                ",oscDspInput=" + this.oscDspInput +
                ",oscRawOutput=" + this.oscRawOutput +
                ",oscDspOutput=" + this.oscDspOutput +
                ",oscEnabled=" + this.oscEnabled +
                ",pointsMultiplier=" + this.pointsMultiplier +
                ",dateShift=" + this.dateShift +
                ",isGoodOverall=" + this.isGoodOverall +
                ",calibrationType=" + this.calibrationType +
                ",environmentName=" + this.environmentName +
                ",instructionName=" + this.instructionName +
                ",instructionsOn=" + this.instructionsOn +
                ",voiceActor=" + this.voiceActor +
                ",environmentDifficulty=" + this.environmentDifficulty +
                ",optOut=" + this.optOut +
                ",sessionDurationMinutes=" + this.sessionDurationMinutes +
                ",online=" + this.online +
                ",audioOutputRoute=" + this.audioOutputRoute +
                ",volumePercent=" + this.volumePercent +
                '}';
    }
}
