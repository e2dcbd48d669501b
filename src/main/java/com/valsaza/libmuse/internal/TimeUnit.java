package com.valsaza.libmuse.internal;

/**
 * Units of the delays given to a {@link PlatformMainOperationQueue}.
 */
public enum TimeUnit {
    MICROSECONDS,
    MILLISECONDS,
    SECONDS
}
