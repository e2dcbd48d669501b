package com.valsaza.libmuse;

/**
 * Ordinals follow declaration order, so RAW is 0 and AVERAGED is 1.
 */
public enum Pressure {

    /*
     * Raw pressure data received from the sensor
     */
    RAW,


    /**
     * Averaged pressure data received from the sensor
     */
    AVERAGED

}
