/*
 * Declares a package-private configuration object holding a namespace, port and URL, read and
 * written through abstract accessors, plus a static native getInstance that returns one. CppProxy
 * implements every accessor by passing its long handle and any argument to a matching private
 * native method, so the values are kept on the native side and no state but the handle is held in
 * Java. Each proxy frees its native object through destroy, which finalize also calls.
 */
package com.valsaza.libmuse;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The websocket configuration.
 */
abstract class WebsocketConfig
{
    public WebsocketConfig()
    {
    }
    
    /**
     * @return the namespace for this headband
     */
    public abstract String getNamespace();
    
    /**
     * Accessors.
     * 
     * @return the port for this headband
     */
    public abstract int getPort();
    
    /**
     * @return the Url for this headband
     */
    public abstract String getUrl();
    
    /**
     * @return whether the current port is valid
     */
    public abstract boolean isPortValid();
    
    /**
     * Setters.
     * 
     * @param namespace the namespace for this headband
     */
    public abstract void setNamespace(String namespace);
    
    /**
     * @param port the port for this headband
     */
    public abstract void setPort(int port);
    
    /**
     * @param url the Url for this headband
     */
    public abstract void setUrl(String url);

    /**
     * The object comes from native code; this class has no static field caching it, so whether
     * repeated calls share one instance is decided natively.
     */
    public static native WebsocketConfig getInstance();
    
    public static final class CppProxy extends WebsocketConfig
    {
        
        private final long nativeRef;
        
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle so that every native call below receives a nonzero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }
        
        private native void nativeDestroy(long nativeRef);
        
        public void destroy()
        {
            // getAndSet returns the previous flag and sets it in one atomic step, so of any number
            // of destroy calls, from user code or from finalize, only the first reaches
            // nativeDestroy.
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
        public String getNamespace()
        {
            return native_getNamespace(this.nativeRef);
        }
        private native String native_getNamespace(long _nativeRef);
        
        @Override
        public int getPort()
        {
            return native_getPort(this.nativeRef);
        }
        private native int native_getPort(long _nativeRef);
        
        @Override
        public String getUrl()
        {
            return native_getUrl(this.nativeRef);
        }
        private native String native_getUrl(long _nativeRef);
        
        @Override
        public boolean isPortValid()
        {
            return native_isPortValid(this.nativeRef);
        }
        private native boolean native_isPortValid(long _nativeRef);
        
        @Override
        public void setNamespace(String namespace)
        {
            native_setNamespace(this.nativeRef, namespace);
        }
        private native void native_setNamespace(long _nativeRef, String namespace);
        
        @Override
        public void setPort(int port)
        {
            // No range check happens in Java; any int, negative ones included, is passed to
            // native_setPort as given.
            native_setPort(this.nativeRef, port);
        }
        private native void native_setPort(long _nativeRef, int port);
        
        @Override
        public void setUrl(String url)
        {
            native_setUrl(this.nativeRef, url);
        }
        private native void native_setUrl(long _nativeRef, String url);
    }
}
