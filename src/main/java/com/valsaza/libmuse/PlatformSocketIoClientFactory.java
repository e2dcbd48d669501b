package com.valsaza.libmuse;

/**
 * Each call builds one client bound to a single URL and namespace pair.
 */
public abstract class PlatformSocketIoClientFactory {
    /**
     * @param connectUrl Url to use
     * @param namespace Namespace to connect on
     * @return SocketIoClient connecting to this url
     */
    public abstract PlatformSocketIoClient createWithUrlAndNamespace(String connectUrl, String namespace);
}
