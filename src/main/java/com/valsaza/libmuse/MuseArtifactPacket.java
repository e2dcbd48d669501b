package com.valsaza.libmuse;

/**
 * Artifacts (blinks, jaw clenches) found in the headband's data.
 */
public final class MuseArtifactPacket
{
}
