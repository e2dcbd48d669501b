/*
 * Lists session types; BREATH is the only constant declared.
 */
package com.valsaza.libmuse.internal;

public enum MuseSessionType {
    BREATH
}
