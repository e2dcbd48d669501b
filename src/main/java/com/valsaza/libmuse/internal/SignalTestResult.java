/*
 * Declares an empty final class with no fields or methods.
 */
package com.valsaza.libmuse.internal;

public final class SignalTestResult {
}
