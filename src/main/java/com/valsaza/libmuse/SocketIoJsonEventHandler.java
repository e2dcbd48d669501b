/*
 * Defines a callback that receives one string payload, and a CppProxy subclass that passes each
 * onEvent call and its string to a native object named by a long handle. destroy releases the
 * native object and finalize calls it, with an atomic flag keeping the release to a single call.
 */
package com.valsaza.libmuse;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An interface to implement a handler for a single socketio event that includes a json payload.
 */
public abstract class SocketIoJsonEventHandler
{
    
    public abstract void onEvent(String data);
    
    public static final class CppProxy extends SocketIoJsonEventHandler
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
        public void onEvent(String data)
        {
            // The string goes to native_onEvent as received, with no null check made here.
            native_onEvent(this.nativeRef, data);
        }
        
        private native void native_onEvent(long _nativeRef, String data);
    }
}
