package com.valsaza.libmuse;

/**
 * Receives the data packets of the types it was registered for.
 */
public abstract class MuseDataListener
{
    public abstract void receiveMuseDataPacket(MuseDataPacket packet, Muse muse);

    public abstract void receiveMuseArtifactPacket(MuseArtifactPacket packet, Muse muse);
}
