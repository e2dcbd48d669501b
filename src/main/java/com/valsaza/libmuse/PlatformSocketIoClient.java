/*
 * Abstract Socket.IO client that platform code implements: handlers are registered per connection
 * event or named JSON event and removed by the matching off call, and emit sends a JSON string by
 * event name.
 */
package com.valsaza.libmuse;

public abstract class PlatformSocketIoClient {
    public abstract void onConnectionEvent(SocketIoConnectionEvent event, SocketIoConnectionEventHandler handler);
    public abstract void onJsonEvent(String event, SocketIoJsonEventHandler handler);
    public abstract void offConnectionEvent(SocketIoConnectionEvent event);
    public abstract void offJsonEvent(String event);
    public abstract void emit(String event, String json);
    public abstract void connect();
    public abstract void disconnect();
    public abstract SocketIoStatus getStatus();
}
