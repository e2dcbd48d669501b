/*
 * Lists the presets a Muse can be initialized with. The enum has no fields or behavior, so each
 * constant is only a name that other code passes or matches on.
 */
package com.valsaza.libmuse;

/**
 * Defines possible presets to be used to initialize the {@link com.valsaza.libmuse.Muse}.
 */
public enum MusePreset {
    /**
     * Declaration order fixes each constant's ordinal, so inserting or reordering entries shifts
     * ordinal() and values() positions for every later preset.
     */
    PRESET_10,
    PRESET_12,
    PRESET_14,
    PRESET_20,
    PRESET_21,
    PRESET_22,
    PRESET_23,
    PRESET_AB,
    PRESET_AD,
    PRESET_31,
    PRESET_32,
    PRESET_50,
    PRESET_51,
    PRESET_52,
    PRESET_53,
    PRESET_54,
    PRESET_55,
    PRESET_60,
    PRESET_61,
    PRESET_63,
    PRESET_1021,
    PRESET_1022,
    PRESET_1023,
    PRESET_1024,
    PRESET_1025,
    PRESET_1026,
    PRESET_1027,
    PRESET_1028,
    PRESET_1029,
    PRESET_102A,
    PRESET_1031,
    PRESET_1032,
    PRESET_1033,
    PRESET_1034,
    PRESET_1035,
    PRESET_1036,
    PRESET_1041,
    PRESET_1042,
    PRESET_1043,
    PRESET_1044,
    PRESET_1045,
    PRESET_1046


}
