/*
 * Defines a callback that receives a BusymindPacket with the Muse it came from, and a CppProxy
 * subclass that hands each packet and Muse, with its long handle, to a native object. destroy,
 * also run by finalize, frees that native object, and an atomic flag keeps nativeDestroy to one
 * call.
 */
package com.valsaza.libmuse.internal;

import com.valsaza.libmuse.Muse;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An interface to implement a listener for busymind packets.
 */
public abstract class BusymindListener
{
    
    public abstract void receiveBusymindPacket(BusymindPacket packet, Muse muse);
    
    public static final class CppProxy extends BusymindListener
    {
        
        private final long nativeRef;
        
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        private CppProxy(long nativeRef)
        {
            // A zero handle throws a RuntimeException before the field is set, so no proxy exists
            // without a nonzero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }
        
        private native void nativeDestroy(long nativeRef);
        
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        
        @Override
        public void finalize() throws Throwable
        {
            destroy();
            super.finalize();
        }
        
        @Override
        public void receiveBusymindPacket(BusymindPacket packet, Muse muse)
        {
            native_receiveBusymindPacket(this.nativeRef, packet, muse);
        }
        private native void native_receiveBusymindPacket(long _nativeRef, BusymindPacket packet, Muse muse);
    }
}
