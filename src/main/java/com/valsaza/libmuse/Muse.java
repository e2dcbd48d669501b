package com.valsaza.libmuse;

/**
 * A headband.
 */
public abstract class Muse
{
    public abstract String getName();

    public abstract String getMacAddress();

    public abstract ConnectionState getConnectionState();

    public abstract void setPreset(MusePreset preset);

    /**
     * Connects and then streams data on the caller's event loop.
     */
    public abstract void runAsynchronously();

    public abstract void disconnect();

    /**
     * While false, no data packets are delivered.
     */
    public abstract void enableDataTransmission(boolean enable);

    public abstract void registerConnectionListener(MuseConnectionListener listener);

    public abstract void registerDataListener(MuseDataListener listener, MuseDataPacketType type);

    public abstract void unregisterAllListeners();
}
