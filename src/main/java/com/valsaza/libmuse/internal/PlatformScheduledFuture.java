package com.valsaza.libmuse.internal;

/**
 * An operation scheduled on a {@link PlatformMainOperationQueue}.
 */
public abstract class PlatformScheduledFuture {
    public abstract void cancel();
}
