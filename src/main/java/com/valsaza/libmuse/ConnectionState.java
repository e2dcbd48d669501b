package com.valsaza.libmuse;

/**
 * Defines muse device connection state.
 * {@link #CONNECTED} connection is established
 * {@link #CONNECTING} connection is being established
 * {@link #DISCONNECTED} connection is not established
 * {@link #NEEDS_LICENSE} device does not have a valid license associated with it
 * {@link #NEEDS_UPDATE} device firmware needs an update before it can be used
 * {@link #UNKNOWN} unknown device state.
 */
public enum ConnectionState
{
    /**
     * Reordering these constants changes their ordinal() values, so add new states at the end.
     */
    UNKNOWN, CONNECTED, CONNECTING, DISCONNECTED, NEEDS_UPDATE, NEEDS_LICENSE
}
