package com.valsaza.libmuse;

/**
 * Receives a headband's connection state changes.
 */
public abstract class MuseConnectionListener
{
    public abstract void receiveMuseConnectionPacket(MuseConnectionPacket packet, Muse muse);
}
