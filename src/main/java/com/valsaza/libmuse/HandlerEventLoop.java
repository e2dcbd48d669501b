/*
 * Adapts an Android Handler to the EventLoop contract: each Action is wrapped in a Runnable and
 * queued on that Handler's looper, either at once or after a delay in milliseconds.
 */
package com.valsaza.libmuse;

import android.os.Handler;

public class HandlerEventLoop extends EventLoop
{

    private final Handler handler;

    public HandlerEventLoop(Handler handler)
    {
        this.handler = handler;
    }

    private static Runnable toRunnable(final Action action)
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                action.run();
            }
        };
    }

    @Override
    public void cancel()
    {
        // Passing null removes every pending callback and message on this Handler, including ones
        // not posted through this loop.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void post(Action action)
    {
        handler.post(toRunnable(action));
    }

    @Override
    public void postDelayed(Action action, long delayMs)
    {
        handler.postDelayed(toRunnable(action), delayMs);
    }
}
