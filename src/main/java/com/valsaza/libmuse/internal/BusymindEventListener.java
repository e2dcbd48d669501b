/*
 * Defines a callback told of a busymind mode change together with the Muse it concerns, and a
 * CppProxy subclass that forwards each such call, with its handle, to a native object. The proxy's
 * native object is released by destroy or by finalize, and an atomic flag makes sure nativeDestroy
 * runs at most once.
 */
package com.valsaza.libmuse.internal;

import com.valsaza.libmuse.Muse;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An interface to implement a listener for busymind events.
 */
public abstract class BusymindEventListener
{
    
    public abstract void busymindStateDidChange(BusymindMode mode, Muse muse);
    
    public static final class CppProxy extends BusymindEventListener
    {
        
        private final long nativeRef;
        
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }
        
        private native void nativeDestroy(long nativeRef);
        
        public void destroy()
        {
            // The first caller sees false and releases the native object; later calls see true and
            // do nothing.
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
        public void busymindStateDidChange(BusymindMode mode, Muse muse)
        {
            native_busymindStateDidChange(this.nativeRef, mode, muse);
        }
        private native void native_busymindStateDidChange(long _nativeRef, BusymindMode mode, Muse muse);
    }
}
