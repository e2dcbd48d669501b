package com.valsaza.libmuse;

/**
 * Magnetometer device has 3 axis to report events on
 * {@link #X}
 * {@link #Y}
 * {@link #Z}
 */
public enum Magnetometer {
    /** Magnetometer X axis */
    X,
    /** Magnetometer Y axis */
    Y,
    /** Magnetometer Z axis */
    Z
}
