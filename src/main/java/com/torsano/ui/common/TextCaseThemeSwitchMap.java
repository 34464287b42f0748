/*
 * Maps each TextCaseTheme constant's ordinal to a fixed case number, UPPER to 1, LOWER to 2 and
 * DEFAULT to 3, for switches over text-case themes.
 */
package com.torsano.ui.common;

import com.torsano.domain.entities.theme.builders.TextCaseTheme;

public abstract class TextCaseThemeSwitchMap {
    public static final int[] $SwitchMap$com$storyteller$domain$entities$theme$builders$TextCaseTheme;

    static {
        int[] iArr = new int[TextCaseTheme.values().length];
        // A constant absent at runtime throws NoSuchFieldError, which is swallowed here. Its slot
        // stays 0 and the other entries are still set.
        try {
            iArr[TextCaseTheme.UPPER.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[TextCaseTheme.LOWER.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[TextCaseTheme.DEFAULT.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$storyteller$domain$entities$theme$builders$TextCaseTheme = iArr;
    }
}
