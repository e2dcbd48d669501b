package com.valsaza.libmuse.internal;

/**
 * How a Busymind instance runs.
 */
public enum BusymindMode {
    FEEDBACK
}
