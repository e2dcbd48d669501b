package com.valsaza.libmuse;

/**
 * Runs {@link Action}s immediately or after a delay.
 */
public abstract class EventLoop
{


    /**
     * In HandlerEventLoop, this removes every pending action on the handler.
     */
    public abstract void cancel();

    public abstract void post(Action action);

    public abstract void postDelayed(Action action, long delayMs);


}
