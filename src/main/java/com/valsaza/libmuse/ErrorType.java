package com.valsaza.libmuse;

/**
 * Different type of errors that can occur during communication with muse device
 * {@link #FAILURE} error.
 * {@link #HARDWARE_EVENT} error.
 * {@link #UNIMPLEMENTED} error.
 * {@link #TIMEOUT} error.
 * {@link #OVERLOADED} error.
 */
public enum ErrorType
{
    /**
     * Ordinals follow this declaration order, not the order in the doc comment.
     */
    FAILURE, TIMEOUT, OVERLOADED, UNIMPLEMENTED, HARDWARE_EVENT
}
