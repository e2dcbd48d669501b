package com.valsaza.libmuse;

import java.util.ArrayList;

/**
 * One packet of headband data: its type and its values. Each getter reads the value at its
 * constant's ordinal, so the values stand in the order of that type's enum.
 */
public final class MuseDataPacket
{
    final MuseDataPacketType type;

    final ArrayList<Double> values;

    public MuseDataPacket(MuseDataPacketType type, ArrayList<Double> values)
    {
        this.type = type;
        this.values = values;
    }

    public MuseDataPacketType packetType()
    {
        return type;
    }

    public double getEegChannelValue(Eeg channel)
    {
        return values.get(channel.ordinal());
    }

    public double getAccelerometerValue(Accelerometer axis)
    {
        return values.get(axis.ordinal());
    }

    public double getGyroValue(Gyro axis)
    {
        return values.get(axis.ordinal());
    }

    public double getBatteryValue(Battery value)
    {
        return values.get(value.ordinal());
    }
}
