/*
 * Defines a no-argument event callback and a CppProxy subclass that forwards each onEvent call to
 * a native object named by a long handle. The proxy releases that native object through destroy,
 * which finalize also calls, and an atomic flag limits the release to one call.
 */
package com.valsaza.libmuse;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An interface to implement a handler for socketio connection events.
 */
public abstract class SocketIoConnectionEventHandler
{
    
    public abstract void onEvent();
    
    public static final class CppProxy extends SocketIoConnectionEventHandler
    {
        
        private final long nativeRef;
        
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        private CppProxy(long nativeRef)
        {
            // A zero handle is refused with a RuntimeException, so every proxy that exists holds a
            // nonzero handle.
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
        public void onEvent()
        {
            native_onEvent(this.nativeRef);
        }
        
        private native void native_onEvent(long _nativeRef);
    }
}
