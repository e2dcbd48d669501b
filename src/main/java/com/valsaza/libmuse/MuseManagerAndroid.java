package com.valsaza.libmuse;

import android.content.Context;

import java.util.ArrayList;

/**
 * Finds headbands over Bluetooth. Implemented in native code.
 */
public abstract class MuseManagerAndroid
{
    public static native MuseManagerAndroid getInstance();

    public abstract void setContext(Context context);

    public abstract void setMuseListener(MuseListener listener);

    public abstract void startListening();

    public abstract void stopListening();

    /**
     * @return the headbands found since listening started
     */
    public abstract ArrayList<Muse> getMuses();
}
