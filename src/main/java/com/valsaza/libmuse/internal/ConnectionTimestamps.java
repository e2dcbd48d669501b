/*
 * Value object holding two lists of float timestamps, one for reconnections and one for
 * disconnections.
 */
package com.valsaza.libmuse.internal;

import java.util.ArrayList;

public final class ConnectionTimestamps {
    final ArrayList<Float> reconnection;
    final ArrayList<Float> disconnection;

    /**
     * Keeps the caller's lists by reference, so later changes to them show through the getters;
     * null is accepted and prints as null.
     */
    public ConnectionTimestamps(ArrayList<Float> reconnection, ArrayList<Float> disconnection) {
        this.reconnection = reconnection;
        this.disconnection = disconnection;
    }

    @Override
    public String toString() {
        // With reconnection [1.0, 2.5] and an empty disconnection list, the result is
        // ConnectionTimestamps{reconnection=[1.0, 2.5],disconnection=[]}.
        StringBuilder sb = new StringBuilder();
        sb.append("ConnectionTimestamps");
        sb.append("{");
        sb.append("reconnection=").append(reconnection).append(",");
        sb.append("disconnection=").append(disconnection);
        sb.append("}");
        return sb.toString();
    }

    public ArrayList<Float> getDisconnection() {
        return disconnection;
    }

    public ArrayList<Float> getReconnection() {
        return reconnection;
    }
}
