/*
 * Declares an abstract class with no members and no behavior.
 */
package com.valsaza.libmuse;

public abstract class ReaderMuse
{
}
