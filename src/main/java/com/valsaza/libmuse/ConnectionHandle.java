/*
 * Abstract device link that writes text commands or raw binary data and returns the bytes it has
 * received.
 */
package com.valsaza.libmuse;

abstract class ConnectionHandle
{

    public ConnectionHandle()
    {
    }

    public abstract boolean writeBytes(String commands);

    public abstract byte[] getBytes();

    public abstract boolean hasBytes();


    public abstract boolean writeBinaryBytes(byte[] data);

}
