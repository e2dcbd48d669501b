/*
 * Declares an empty final class that has no fields or methods.
 */
package com.valsaza.libmuse;

public final class LogPacket
{
}
