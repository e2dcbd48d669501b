package com.valsaza.libmuse;

/**
 * Gyroscope device has 3 axis to report events on
 * {@link #X}
 * {@link #Y}
 * {@link #Z}
 */
public enum Gyro
{
    /** Gyroscope X axis */
    X,
    /** Gyroscope Y axis */
    Y,
    /** Gyroscope Z axis*/
    Z
}
