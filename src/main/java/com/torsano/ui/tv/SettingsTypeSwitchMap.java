/*
 * Builds, once at class load, an int array with one slot per SettingsType value, where slot 2
 * holds 1 and all other slots stay 0.
 */
package com.torsano.ui.tv;

import com.torsano.domain.settings.entities.SettingsType;
import com.torsano.domain.settings.entities.SettingsTypeCompanion;

/**
 * Switch lookup table that maps {@link SettingsType} ordinals to case indices.
 */
public abstract class SettingsTypeSwitchMap {
    public static final int[] $SwitchMap$com$storyteller$domain$settings$entities$b;

    static {
        int[] map;
        // Sizing by values().length keeps every ordinal a valid index.
        int[] table = map = new int[SettingsType.values().length];
        try {
            SettingsTypeCompanion companion = SettingsType.Companion;
            // A NoSuchFieldError is caught, so the table stays all zeros.
            table[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$domain$settings$entities$b = map;
    }
}
