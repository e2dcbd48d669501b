package com.valsaza.libmuse;

/**
 * Battery values, in this order: the charge left in percent, then the voltage in millivolts.
 */
public enum Battery
{
    /** Charge remaining, percent */
    CHARGE_PERCENTAGE_REMAINING,
    /** Battery voltage, millivolts */
    MILLIVOLTS
}
