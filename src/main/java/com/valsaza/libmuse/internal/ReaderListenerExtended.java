/*
 * Declares an abstract class with no members and no behavior.
 */
package com.valsaza.libmuse.internal;

public abstract class ReaderListenerExtended {
}
