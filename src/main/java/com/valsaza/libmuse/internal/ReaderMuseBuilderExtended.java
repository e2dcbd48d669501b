/*
 * Configures and creates ReaderMuseExtended objects through a native object. get() returns a
 * builder, and the skip/with methods pass it packet-type sets, an event loop, a model and playback
 * settings. build(reader) then returns a ReaderMuseExtended for the given MuseFileReaderExtended.
 * CppProxy holds no options of its own: every call forwards its nativeRef handle and arguments to
 * a matching native method, so all builder state lives on the native side. An AtomicBoolean lets
 * destroy and finalize share one release path.
 */
package com.valsaza.libmuse.internal;

import com.valsaza.libmuse.EventLoop;
import com.valsaza.libmuse.MuseDataPacketType;
import com.valsaza.libmuse.MuseModel;
import com.valsaza.libmuse.ReaderMusePlaybackSettings;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ReaderMuseBuilderExtended {

    public static native ReaderMuseBuilderExtended get();

    /**
     * Each setter returns a builder reference, and nothing here shows whether it is this same
     * object, so keep chaining on the returned value rather than the original.
     */
    public abstract ReaderMuseBuilderExtended skipPacketTypes(HashSet<MuseDataPacketType> types);

    public abstract ReaderMuseBuilderExtended withPacketTypes(HashSet<MuseDataPacketType> types);

    public abstract ReaderMuseBuilderExtended withEventLoop(EventLoop eventLoop);

    public abstract ReaderMuseBuilderExtended withModel(MuseModel model);

    public abstract ReaderMuseBuilderExtended withPlaybackSettings(ReaderMusePlaybackSettings playbackConfig);

    public abstract ReaderMuseExtended build(MuseFileReaderExtended reader);

    public static final class CppProxy extends ReaderMuseBuilderExtended
    {
        /**
         * Opaque handle to the native builder, passed first to every native call; the constructor
         * guarantees it is never zero.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting zero stops a null handle from ever reaching the forwarded calls; nothing
            // in this class calls this private constructor.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet flips the flag atomically and returns its old value, so only the first
            // destroy, whether called directly, from another thread or from finalize, reaches
            // nativeDestroy; later calls do nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            // Lets a proxy that was never destroyed explicitly still release its native object
            // when collected; after an explicit destroy this step is a no-op.
            destroy();
            super.finalize();
        }

        @Override
        public ReaderMuseBuilderExtended skipPacketTypes(HashSet<MuseDataPacketType> types)
        {
            return native_skipPacketTypes(this.nativeRef, types);
        }
        private native ReaderMuseBuilderExtended native_skipPacketTypes(long _nativeRef, HashSet<MuseDataPacketType> types);

        @Override
        public ReaderMuseBuilderExtended withPacketTypes(HashSet<MuseDataPacketType> types)
        {
            return native_withPacketTypes(this.nativeRef, types);
        }
        private native ReaderMuseBuilderExtended native_withPacketTypes(long _nativeRef, HashSet<MuseDataPacketType> types);

        @Override
        public ReaderMuseBuilderExtended withEventLoop(EventLoop eventLoop)
        {
            return native_withEventLoop(this.nativeRef, eventLoop);
        }
        private native ReaderMuseBuilderExtended native_withEventLoop(long _nativeRef, EventLoop eventLoop);

        @Override
        public ReaderMuseBuilderExtended withModel(MuseModel model)
        {
            return native_withModel(this.nativeRef, model);
        }
        private native ReaderMuseBuilderExtended native_withModel(long _nativeRef, MuseModel model);

        @Override
        public ReaderMuseBuilderExtended withPlaybackSettings(ReaderMusePlaybackSettings playbackConfig)
        {
            return native_withPlaybackSettings(this.nativeRef, playbackConfig);
        }
        private native ReaderMuseBuilderExtended native_withPlaybackSettings(long _nativeRef, ReaderMusePlaybackSettings playbackConfig);

        @Override
        public ReaderMuseExtended build(MuseFileReaderExtended reader)
        {
            // The reader and all options set so far meet only on the native side; this proxy keeps
            // no Java copy of them.
            return native_build(this.nativeRef, reader);
        }
        private native ReaderMuseExtended native_build(long _nativeRef, MuseFileReaderExtended reader);
    }
}
