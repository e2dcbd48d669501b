package com.valsaza.libmuse;

/**
 * Work posted to an {@link EventLoop}.
 */
public abstract class Action
{
    public abstract void run();
}
