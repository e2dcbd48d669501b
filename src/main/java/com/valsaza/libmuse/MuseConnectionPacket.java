/*
 * Carries one connection-state change as an immutable pair of the state before and the state
 * after; the constructor sets both once and the getters return them unchanged.
 */
package com.valsaza.libmuse;

/**
 * A change of a headband's connection state.
 */
public final class MuseConnectionPacket
{
    final ConnectionState previousConnectionState;

    final ConnectionState currentConnectionState;

    public MuseConnectionPacket(ConnectionState previousConnectionState, ConnectionState currentConnectionState)
    {
        this.previousConnectionState = previousConnectionState;
        this.currentConnectionState = currentConnectionState;
    }

    public ConnectionState getPreviousConnectionState()
    {
        return previousConnectionState;
    }

    public ConnectionState getCurrentConnectionState()
    {
        return currentConnectionState;
    }
}
