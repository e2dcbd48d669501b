package com.valsaza.libmuse.internal;

/**
 * Runs the library's operations for the platform, now or after a delay. The app hands one in.
 */
public abstract class PlatformMainOperationQueue {
    public abstract void executeAsync(Operation operation);

    public abstract void executeSync(Operation operation);

    public abstract PlatformScheduledFuture schedule(Operation operation, long delay, TimeUnit timeUnit);

    public abstract PlatformScheduledFuture scheduleAtFixedRate(Operation operation, long initialDelay, long period, TimeUnit unit);
}
