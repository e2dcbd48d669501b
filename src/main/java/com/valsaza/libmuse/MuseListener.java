package com.valsaza.libmuse;

/**
 * Told when the list of headbands that {@link MuseManagerAndroid} has found changes.
 */
public abstract class MuseListener
{
    public abstract void museListChanged();
}
