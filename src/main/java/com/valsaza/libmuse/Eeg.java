package com.valsaza.libmuse;

/**
 * EEG channels
 */
public enum Eeg
{
    /** EEG channel one */
    EEG1,
    /** EEG channel two */
    EEG2,
    /** EEG channel three */
    EEG3,
    /** EEG channel four */
    EEG4,
    /** AUX device */
    AUX_LEFT,
    /**  AUX device  */
    AUX_RIGHT,
    /**
     * Adding constants before these shifts their ordinal() values.
     */
    AUX1,
    AUX2,
    AUX3,
    AUX4
}
