/*
 * Immutable holder for a realtime model's name, hop size, hop input type and a list of integer
 * fmod parameters. Its fields are package-visible as well as exposed through getters, and toString
 * joins them for logging.
 */
package com.valsaza.libmuse.internal;

import java.util.ArrayList;

public final class RealtimeModel {
            
    /* package */ final String name;

    /* package */ final int hopSize;

    /* package */ final String hopInputType;

    /* package */ final ArrayList<Integer> fmodParameters;

    public RealtimeModel(
        String name,
        int hopSize,
        String hopInputType,
        ArrayList<Integer> fmodParameters) {
        // Values are stored exactly as passed, with no null or range checks.
        this.name = name;
        this.hopSize = hopSize;
        this.hopInputType = hopInputType;
        this.fmodParameters = fmodParameters;
    }

    public ArrayList<Integer> getFmodParameters() {
        // Returns the stored list itself, not a copy, so a caller's changes show up in this object
        // and its toString.
        return fmodParameters;
    }

    public String getHopInputType() {
        return hopInputType;
    }

    public int getHopSize() {
        return hopSize;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Concatenation prints nulls as "null" and the list via ArrayList.toString: name "m", hop
        // 4, type "eeg", params [1,2] give
        // RealtimeModel{name=m,hopSize=4,hopInputType=eeg,fmodParameters=[1, 2]}.
        return "RealtimeModel{" +
                "name=" + name + "," +
                "hopSize=" + hopSize + "," +
                "hopInputType=" + hopInputType + "," +
                "fmodParameters=" + fmodParameters +
                "}";
    }
    
}
