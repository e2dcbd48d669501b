/*
 * Declares an enum with no constants, so it has no values.
 */
package com.valsaza.libmuse;

public enum SocketIoStatus
{
}
