package com.valsaza.libmuse;

/**
 * Accelerometer device has 3 axis to report events on
 * {@link #X}
 * {@link #Y}
 * {@link #Z}
 */
public enum Accelerometer
{
    /** Accelerometer X axis */
    X,
    /** Accelerometer Y axis */
    Y,
    /** Accelerometer Z axis */
    Z
}
