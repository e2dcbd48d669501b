package com.valsaza.libmuse.internal;

import com.valsaza.libmuse.Muse;
import com.valsaza.libmuse.MuseDataPacketType;
import com.valsaza.libmuse.MusePreset;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The busymind algorithm interface.
 */
public abstract class Busymind
{
    /**
     * Create a busymind instance.
     * 
     * @param version desired version for this instance
     * @return busymind instance
     */
    public static native Busymind createBusymind(BusymindVersion version);

    /**
     * Create a busymind instance with tflite models.
     * 
     * @param muse muse headband used for this instance
     * @param modelIds list of ids to uniquely identify a data processor
     * @param realtimeModels list of real-time model enum types
     * @param path path to the location of the tflite model files
     * @param platformMainOperationQueue reference to the platform main thread
     * @param sessionType the session type to be used
     * @param version desired version for this instance
     * @return busymind instance
     */
    public static native Busymind createBusymindWithTflite(Muse muse, ArrayList<Integer> modelIds, ArrayList<RealtimeModel> realtimeModels, String path, PlatformMainOperationQueue platformMainOperationQueue, MuseSessionType sessionType, BusymindVersion version);
    
    /**
     * @param type the auxiliary index to get
     * @return the aux for this instance
     */
    public abstract double getAux(int type);

    /**
     * @return the parameters for this instance
     */
    public abstract BusymindParameters getParameters();
    
    /**
     * @return the size of the signal test buffer
     */
    public abstract long getSignalTestBufferSize();

    /**
     * @return the busymind version for this instance
     */
    public abstract BusymindVersion getVersion();
    
    /**
     * @return the busymind version string for this instance
     */
    public abstract String getVersionString();
    
    /**
     * @return the volume state for this instance
     */
    public abstract VolumeArgs getVolume();
    
    /**
     * Pause the internal busymind algorithm for this instance.
     */
    public abstract void pause();

    /**
     * Process data.
     * 
     * @param values the values of the packet
     * @param type the data packet type to process
     */
    public abstract void processData(ArrayList<Double> values, MuseDataPacketType type);
    
    /**
     * @param duration the amount of elapsed time to process
     * @return the values computed for the elapsed time
     */
    public abstract ArrayList<Float> processElapsedTime(double duration);

    /**
     * Register a listener to receive busymind packets.
     * 
     * @param listener user-provided data listener
     */
    public abstract void registerListener(BusymindListener listener);

    /**
     * Register an event listener to receive the session state of this instance.
     * 
     * @param listener event listener
     */
    public abstract void registerEventListener(BusymindEventListener listener);

    /**
     * Register a processor used for the tflite models of this instance.
     *
     * @param tfliteProcessor tflite data processor for a particular real-time model
     */
    public abstract void registerTfliteProcessor(TfliteDataProcessor tfliteProcessor);

    /**
     * Replace the old algorithm with a new algorithm.
     * 
     * @param type desired version for this instance
     */
    public abstract void replaceAlgorithm(BusymindVersion type);

    /**
     * Replace the old headband with a new headband.
     * 
     * @param headband muse headband will be used here 
     */
    public abstract void replaceHeadband(Muse headband);
    
    /**
     * Reset calibration.
     */
    public abstract void resetCalibration();
    
    /**
     * Resume the internal busymind algorithm for this instance.
     */
    public abstract void resume();
    
    /**
     * Set the given auxiliary parameter to the given value.
     * 
     * @param type the auxiliary index of the value to assign
     * @param value the value to set
     */
    public abstract void setAux(int type, double value);

    /**
     * @param mode the busymind mode to set
     */
    public abstract void setBusymindMode(BusymindMode mode);
    
    /**
     * @param model the model to set
     */
    public abstract void setMuseModelInternal(int model);
    
    /**
     * @param preset the preset to set
     */
    public abstract void setMusePreset(MusePreset preset);
    
    /**
     * Set the busymind parameters.
     * 
     * @param parameters the parameters to set
     */
    public abstract void setParameters(BusymindParameters parameters);

    /**
     * Set the playhead elapsed.
     * 
     * @param elapsedSecs time in seconds
     */
    public abstract void setPlayheadElapsedSecs(double elapsedSecs);
    
    /**
     * Set the session args.
     * 
     * @param args session args
     */
    public abstract void setSessionArgs(SessionArgs args);
    
    /**
     * Set the signal quality state.
     * 
     * @param signalQualityState signal quality metrics collected
     */
    public abstract void setSignalQualityState(SignalQualityState signalQualityState); 

    /**
     * Set the volume state.
     * 
     * @param volumeArgs the volume state
     */
    public abstract void setVolume(VolumeArgs volumeArgs);

    /**
     * Unregister an event listener.
     * 
     * @param listener the event listener to unregister
     */
    public abstract void unregisterEventListener(BusymindEventListener listener);
    
    /**
     * Unregister a listener.
     * 
     * @param listener the listener to unregister
     */
    public abstract void unregisterListener(BusymindListener listener);

    /**
     * Unregister all tflite processors.
     */
    public abstract void unregisterTfliteProcessors();

    /**
     * Send FMOD parameters to the algorithm.
     */
    public abstract void updateFmodParameters(ArrayList<Integer> fmodTimestamps, ArrayList<Float> fmodParameters);
    
    /**
     * Java face of a native busymind instance handed out by createBusymind and
     * createBusymindWithTflite. Every method forwards to native code with nativeRef and adds no
     * logic of its own.
     */
    public static final class CppProxy extends Busymind
    {
        
        /**
         * Handle to the native object. It is fixed for the proxy's lifetime and is never zero once
         * construction succeeds.
         */
        private final long nativeRef;
        
        /**
         * Starts false and flips to true exactly once. It guards only the native release, not the
         * forwarding methods.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        private CppProxy(long nativeRef)
        {
            // Refusing zero here means no proxy ever holds a zero handle, so later native calls
            // never receive one.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }
        
        private native void nativeDestroy(long nativeRef);
        
        /**
         * May be called any number of times; only the first call reaches nativeDestroy.
         */
        public void destroy()
        {
            // getAndSet reads and sets in one atomic step, so two threads calling destroy(), or
            // destroy() racing finalize(), still release only once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        
        @Override
        public void finalize() throws Throwable
        {
            // Fallback release when the proxy is collected without an explicit destroy(). If
            // destroy() already ran, the flag makes this a no-op. Collection timing is up to the
            // garbage collector, so calling destroy() releases native memory sooner.
            destroy();
            super.finalize();
        }
        
        @Override
        public double getAux(int type)
        {
            // None of the forwarding methods check destroyed, so after destroy() they still pass
            // the released handle. Stop using the proxy once it is destroyed. type is an auxiliary
            // index shared with setAux and is not range-checked here.
            return native_getAux(this.nativeRef, type);
        }
        private native double native_getAux(long _nativeRef, int type);
        
        @Override
        public BusymindParameters getParameters()
        {
            return native_getParameters(this.nativeRef);
        }
        private native BusymindParameters native_getParameters(long _nativeRef);
        
        @Override
        public long getSignalTestBufferSize()
        {
            return native_getSignalTestBufferSize(this.nativeRef);
        }
        private native long native_getSignalTestBufferSize(long _nativeRef);
        
        @Override
        public BusymindVersion getVersion()
        {
            return native_getVersion(this.nativeRef);
        }
        private native BusymindVersion native_getVersion(long _nativeRef);
        
        @Override
        public String getVersionString()
        {
            return native_getVersionString(this.nativeRef);
        }
        private native String native_getVersionString(long _nativeRef);
        
        @Override
        public VolumeArgs getVolume()
        {
            return native_getVolume(this.nativeRef);
        }
        private native VolumeArgs native_getVolume(long _nativeRef);
        
        @Override
        public void pause()
        {
            native_pause(this.nativeRef);
        }
        private native void native_pause(long _nativeRef);
        
        @Override
        public void processData(ArrayList<Double> values, MuseDataPacketType type)
        {
            // values and type go to native code as given, with no conversion or null check on the
            // Java side.
            native_processData(this.nativeRef, values, type);
        }
        private native void native_processData(long _nativeRef, ArrayList<Double> values, MuseDataPacketType type);
        
        @Override
        public ArrayList<Float> processElapsedTime(double duration)
        {
            // duration is passed through unchecked. The returned list is whatever native code
            // builds.
            return native_processElapsedTime(this.nativeRef, duration);
        }
        private native ArrayList<Float> native_processElapsedTime(long _nativeRef, double duration);
        
        @Override
        public void registerListener(BusymindListener listener)
        {
            // unregisterListener is the matching call for removing a listener added here.
            native_registerListener(this.nativeRef, listener);
        }
        private native void native_registerListener(long _nativeRef, BusymindListener listener);
        
        @Override
        public void registerEventListener(BusymindEventListener listener)
        {
            // unregisterEventListener is the matching call for removing a listener added here.
            native_registerEventListener(this.nativeRef, listener);
        }
        private native void native_registerEventListener(long _nativeRef, BusymindEventListener listener);

        @Override
        public void registerTfliteProcessor(TfliteDataProcessor tfliteProcessor)
        {
            // Processors added here have no single removal call. unregisterTfliteProcessors
            // removes all of them at once.
            native_registerTfliteProcessor(this.nativeRef, tfliteProcessor);
        }
        private native void native_registerTfliteProcessor(long _nativeRef, TfliteDataProcessor tfliteProcessor);
        
        @Override
        public void replaceAlgorithm(BusymindVersion type)
        {
            native_replaceAlgorithm(this.nativeRef, type);
        }
        private native void native_replaceAlgorithm(long _nativeRef, BusymindVersion type);
        
        @Override
        public void replaceHeadband(Muse headband)
        {
            native_replaceHeadband(this.nativeRef, headband);
        }
        private native void native_replaceHeadband(long _nativeRef, Muse headband);

        @Override
        public void resetCalibration()
        {
            native_resetCalibration(this.nativeRef);
        }
        private native void native_resetCalibration(long _nativeRef);
        
        @Override
        public void resume()
        {
            native_resume(this.nativeRef);
        }
        private native void native_resume(long _nativeRef);
        
        @Override
        public void setAux(int type, double value)
        {
            // type is the same auxiliary index read by getAux. Neither side is range-checked in
            // Java.
            native_setAux(this.nativeRef, type, value);
        }
        private native void native_setAux(long _nativeRef, int type, double value);
        
        @Override
    public void setBusymindMode(BusymindMode mode)
        {
            native_setBusymindMode(this.nativeRef, mode);
        }
        private native void native_setBusymindMode(long _nativeRef, BusymindMode mode);
        
        @Override
        public void setMuseModelInternal(int model)
        {
            // model is a raw int passed through without any check here.
            native_setMuseModelInternal(this.nativeRef, model);
        }
        private native void native_setMuseModelInternal(long _nativeRef, int model);
        
        @Override
        public void setMusePreset(MusePreset preset)
        {
            native_setMusePreset(this.nativeRef, preset);
        }
        private native void native_setMusePreset(long _nativeRef, MusePreset preset);
        
        @Override
        public void setParameters(BusymindParameters parameters)
        {
            native_setParameters(this.nativeRef, parameters);
        }
        private native void native_setParameters(long _nativeRef, BusymindParameters parameters);
        
        @Override
        public void setPlayheadElapsedSecs(double elapsedSecs)
        {
            native_setPlayheadElapsedSecs(this.nativeRef, elapsedSecs);
        }
        private native void native_setPlayheadElapsedSecs(long _nativeRef, double elapsedSecs);
        
        @Override
        public void setSessionArgs(SessionArgs args)
        {
            native_setSessionArgs(this.nativeRef, args);
        }
        private native void native_setSessionArgs(long _nativeRef, SessionArgs args);
        
        @Override
        public void setSignalQualityState(SignalQualityState signalQualityState)
        {
            native_setSignalQualityState(this.nativeRef, signalQualityState);
        }
        private native void native_setSignalQualityState(long _nativeRef, SignalQualityState signalQualityState);
        
        @Override
        public void setVolume(VolumeArgs volume)
        {
            native_setVolume(this.nativeRef, volume);
        }
        private native void native_setVolume(long _nativeRef, VolumeArgs volume);
        
        @Override
        public void unregisterEventListener(BusymindEventListener listener)
        {
            native_unregisterEventListener(this.nativeRef, listener);
        }
        private native void native_unregisterEventListener(long _nativeRef, BusymindEventListener listener);
        
        @Override
        public void unregisterListener(BusymindListener listener)
        {
            native_unregisterListener(this.nativeRef, listener);
        }
        private native void native_unregisterListener(long _nativeRef, BusymindListener listener);

        @Override
        public void unregisterTfliteProcessors()
        {
            // Removes every processor added through registerTfliteProcessor in one call.
            native_unregisterTfliteProcessors(this.nativeRef);
        }
        private native void native_unregisterTfliteProcessors(long _nativeRef);
        
        @Override
        public void updateFmodParameters(ArrayList<Integer> fmodTimestamps, ArrayList<Float> fmodParameters)
        {
            // Timestamps and parameters travel as two separate lists. Nothing here checks that
            // their lengths match.
            native_updateFmodParameters(this.nativeRef, fmodTimestamps, fmodParameters);
        }
        private native void native_updateFmodParameters(long _nativeRef, ArrayList<Integer> fmodTimestamps, ArrayList<Float> fmodParameters);
    }
}
