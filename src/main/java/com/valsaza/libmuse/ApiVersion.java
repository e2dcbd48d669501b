/*
 * Declares an empty final class with no fields or methods.
 */
package com.valsaza.libmuse;

public final class ApiVersion
{
}
