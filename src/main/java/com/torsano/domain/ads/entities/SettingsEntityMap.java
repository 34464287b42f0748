/*
 * Lookup table from ActionSettings (the type of an ad's settings entity) ordinals to switch case
 * labels, filled once when the class initializes.
 */
package com.torsano.domain.ads.entities;

import com.torsano.domain.settings.entities.ActionSettings;

public abstract class SettingsEntityMap {
    public static final int[] $SwitchMap$com$storyteller$domain$settings$entities$ActionSettings;

    // Switch table from enum ordinals to case labels
    static {
        // Holds one slot per enum constant, and slots left at 0 match no case label.
        int[] map = new int[ActionSettings.values().length];
        try {
            // Because Companion is read inside the try, a NoSuchFieldError leaves the table with
            // all zeros.
            ActionSettings.Companion companion = ActionSettings.Companion;
            map[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$storyteller$domain$settings$entities$ActionSettings = map;
    }
}
