package com.valsaza.libmuse;

/**
 * Defines PPG optics channels
 */
public enum Ppg {

    /**
     * Ambient channel
     */
    AMBIENT,

    /**
     * IR channel
     */
    IR,

    /**
     * Red channel
     */
    RED

}
