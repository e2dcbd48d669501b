/*
 * Declares sixteen numbered optics constants with no fields or behavior attached.
 */
package com.valsaza.libmuse;

public enum Optics {
    OPTICS1,
    OPTICS2,
    OPTICS3,
    OPTICS4,
    OPTICS5,
    OPTICS6,
    OPTICS7,
    OPTICS8,
    OPTICS9,
    OPTICS10,
    OPTICS11,
    OPTICS12,
    OPTICS13,
    OPTICS14,
    OPTICS15,
    OPTICS16
}
