/*
 * Builds, once at class load, an int array with one slot per SettingsType value, where the TV
 * slot holds 1 and all other slots stay 0.
 */
package com.torsano.ui.tv;

import com.torsano.domain.settings.entities.SettingsType;

/**
 * Switch lookup table that maps {@link SettingsType} ordinals to case indices.
 */
public abstract class SettingsTypeSwitchMap {
    public static final int[] $SwitchMap$com$storyteller$domain$settings$entities$SettingsType;

    static {
        // Sizing by values().length keeps every ordinal a valid index.
        int[] table = new int[SettingsType.values().length];
        try {
            // A NoSuchFieldError is caught, so the table stays all zeros.
            table[SettingsType.TV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$domain$settings$entities$SettingsType = table;
    }
}
