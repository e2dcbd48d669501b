package com.valsaza.libmuse;

/**
 * Kinds of data a headband reports. A {@link MuseDataPacket} of one type carries that type's
 * values in the order of its enum ({@link Eeg}, {@link Accelerometer}, {@link Gyro},
 * {@link Battery}, {@link Ppg}).
 */
public enum MuseDataPacketType
{
    ACCELEROMETER,
    GYRO,
    BATTERY,
    EEG,
    PPG,
    IS_PPG_GOOD,
    IS_HEART_GOOD,
    THERMISTOR,
    IS_THERMISTOR_GOOD,
    AVG_BODY_TEMPERATURE,
    ARTIFACTS
}
