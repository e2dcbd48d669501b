/*
 * Carries thirteen tuning values, set once through the constructor and read back through public
 * getters or, inside the package, through the package-private final fields. Nothing is derived,
 * defaulted or checked; each value comes out exactly as it went in, and toString lists them in
 * declaration order. All fields are primitives or a String, so an instance cannot change after
 * construction.
 */
package com.valsaza.libmuse.internal;

public final class BusymindParameters {
    /**
     * A free-form String; nothing here ties it to the BusymindVersion constants, and a null prints
     * as "null" in toString.
     */
    final String version;
    final double alphaDuration;
    final boolean alphaBurst;
    final double windDuration;
    final double lowFrequencyRange;
    final double lowFrequencyOffset;
    final boolean lowFrequencyAdaptive;
    /**
     * The remapWind limits, slope and two intercepts are five independent doubles. The constructor
     * does not check that the lower limit is below the upper one, nor does it compute an intercept
     * from the slope, so any combination is stored as given.
     */
    final double remapWindLowerLimit;
    final double remapWindUpperLimit;
    final double remapWindYIntercept;
    final double hsiNoisyStdThres;
    final double remapWindSlope;
    final double remapWindXIntercept;

    /**
     * Parameters are positional and follow field order, with hsiNoisyStdThres placed between
     * remapWindYIntercept and remapWindSlope; because its neighbours are all doubles, misplacing
     * it still compiles and stores it under another name.
     */
    public BusymindParameters(String version, double alphaDuration, boolean alphaBurst, double windDuration, double lowFrequencyRange, double lowFrequencyOffset,
                              boolean lowFrequencyAdaptive, double remapWindLowerLimit, double remapWindUpperLimit, double remapWindYIntercept, double hsiNoisyStdThres,
                              double remapWindSlope, double remapWindXIntercept) {
        this.version = version;
        this.alphaDuration = alphaDuration;
        this.alphaBurst = alphaBurst;
        this.windDuration = windDuration;
        this.lowFrequencyRange = lowFrequencyRange;
        this.lowFrequencyOffset = lowFrequencyOffset;
        this.lowFrequencyAdaptive = lowFrequencyAdaptive;
        this.remapWindLowerLimit = remapWindLowerLimit;
        this.remapWindUpperLimit = remapWindUpperLimit;
        this.remapWindYIntercept = remapWindYIntercept;
        this.hsiNoisyStdThres = hsiNoisyStdThres;
        this.remapWindSlope = remapWindSlope;
        this.remapWindXIntercept = remapWindXIntercept;
    }

    /**
     * Getters are in alphabetical order and each returns its field unchanged.
     */
    public boolean getAlphaBurst() {
        return alphaBurst;
    }

    public double getAlphaDuration() {
        return alphaDuration;
    }

    public double getHsiNoisyStdThres() {
        return hsiNoisyStdThres;
    }

    public boolean getLowFrequencyAdaptive() {
        return lowFrequencyAdaptive;
    }

    public double getLowFrequencyOffset() {
        return lowFrequencyOffset;
    }

    public double getLowFrequencyRange() {
        return lowFrequencyRange;
    }

    public double getRemapWindLowerLimit() {
        return remapWindLowerLimit;
    }

    public double getRemapWindSlope() {
        return remapWindSlope;
    }

    public double getRemapWindUpperLimit() {
        return remapWindUpperLimit;
    }

    public double getRemapWindXIntercept() {
        return remapWindXIntercept;
    }

    public double getRemapWindYIntercept() {
        return remapWindYIntercept;
    }

    public String getVersion() {
        return version;
    }

    public double getWindDuration() {
        return windDuration;
    }

    @Override
    public String toString() {
        // Labels are literals in declaration order; for example, a null version and alphaDuration
        // 2.0 start the text as "BusymindParameters{version=null,alphaDuration=2.0".
        return "BusymindParameters{" +
                "version=" + this.version +
                ",alphaDuration=" + this.alphaDuration +
                ",alphaBurst=" + this.alphaBurst +
                ",windDuration=" + this.windDuration +
                ",lowFrequencyRange=" + this.lowFrequencyRange +
                ",lowFrequencyOffset=" + this.lowFrequencyOffset +
                ",lowFrequencyAdaptive=" + this.lowFrequencyAdaptive +
                ",remapWindLowerLimit=" + this.remapWindLowerLimit +
                ",remapWindUpperLimit=" + this.remapWindUpperLimit +
                ",remapWindYIntercept=" + this.remapWindYIntercept +
                ",hsiNoisyStdThres=" + this.hsiNoisyStdThres +
                ",remapWindSlope=" + this.remapWindSlope +
                ",remapWindXIntercept=" + this.remapWindXIntercept +
                '}';
    }
}
