/*
 * Lazily created single factory that turns a File into a MuseFileWriterExtended.
 */
package com.valsaza.libmuse.internal;

import com.valsaza.libmuse.MuseFile;
import com.valsaza.libmuse.MuseFileFactory;

import java.io.File;

public class MuseExtendedFileWriterFactory {
    private static MuseExtendedFileWriterFactory instance = null;

    private MuseExtendedFileWriterFactory() {
        super();
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static MuseExtendedFileWriterFactory getInstance() {
        if (instance == null) {
            instance = new MuseExtendedFileWriterFactory();
        }
        return instance;
    }

    /**
     * Works in two steps: MuseFileFactory wraps the File as a MuseFile, then getFileWriterExtended
     * builds the extended writer for it.
     */
    public MuseFileWriterExtended museFileWriterExtendedWithFile(File file) {
        MuseFile museFile = MuseFileFactory.getMuseFile(file);
        return MuseFileWriterExtended.getFileWriterExtended(museFile);
    }
}
