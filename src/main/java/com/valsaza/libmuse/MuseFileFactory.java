/*
 * Maps a File to a MuseFile through one static native method.
 */
package com.valsaza.libmuse;

import java.io.File;

public abstract class MuseFileFactory
{
    public static native MuseFile getMuseFile(File file);
}
