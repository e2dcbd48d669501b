/*
 * Declares two constants, V8_1 and V8_2, whose ordinals follow that order.
 */
package com.valsaza.libmuse.internal;

public enum BusymindVersion {
    V8_1,
    V8_2
}
