/*
 * Holds the settings for the Muse Elements algorithms: whether several Elements algorithms run at
 * once, or which single version is used. The only implementation shown is CppProxy, which forwards
 * each getter and setter to native code along with a stored native handle. getInstance is native
 * and returns the instance. The proxy frees its native object only once, either through destroy or
 * through finalization.
 */
package com.valsaza.libmuse;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MuseElementsAlgorithmSettings
{
    /**
     * Set whether or not you would like to enable multiple Elements algorithms. 
     */
    public abstract void setEnableMultipleMuseElements(boolean action);
    public abstract boolean getEnableMultipleMuseElements();
    
    /**
     * Set single Elements version.
     */
    public abstract void setElementsVersion(MuseElementsVersion version);
    public abstract MuseElementsVersion getElementsVersion();

    /** @exclude */
    public static native MuseElementsAlgorithmSettings getInstance();
    
    /** @exclude */
    public static final class CppProxy extends MuseElementsAlgorithmSettings
    {
        private final long nativeRef;
        /**
         * Marks whether the native object has already been released, so that destroy and finalize
         * together free it at most once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused at construction because every native method here receives
            // this handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet reads and sets the flag in one atomic step, so if two threads call destroy
            // at once, only one of them goes on to nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws Throwable
        {
            // Frees the native object if destroy was never called; if it was, the flag turns this
            // into a no-op.
            destroy();
            super.finalize();
        }

        @Override
        public void setEnableMultipleMuseElements(boolean action)
        {
            // Each override passes nativeRef first, so the native side knows which object to act
            // on.
            native_setEnableMultipleMuseElements(this.nativeRef, action);
        }
        private native void native_setEnableMultipleMuseElements(long _nativeRef, boolean action);
        
        @Override
        public boolean getEnableMultipleMuseElements()
        {
            return native_getEnableMultipleMuseElements(this.nativeRef);
        }
        private native boolean native_getEnableMultipleMuseElements(long _nativeRef);
        
        @Override
        public void setElementsVersion(MuseElementsVersion version)
        {
            native_setElementsVersion(this.nativeRef, version);
        }
        private native void native_setElementsVersion(long _nativeRef, MuseElementsVersion version);
        
        @Override
        public MuseElementsVersion getElementsVersion()
        {
            return native_getElementsVersion(this.nativeRef);
        }
        private native MuseElementsVersion native_getElementsVersion(long _nativeRef);
    }
}
