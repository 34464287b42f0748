/*
 * Holds a lookup table from each SheetValue constant's ordinal to a fixed case number: Hidden to
 * 1, Expanded to 2 and PartiallyExpanded to 3. Switches can then branch on these numbers rather
 * than on ordinals.
 */
package com.torsano.ui.bottomsheet;

import androidx.compose.material3.SheetValue;

public abstract class SheetValueSwitchMap {
    public static final int[] $SwitchMap$androidx$compose$material3$SheetValue;

    static {
        int[] iArr = new int[SheetValue.values().length];
        // Each assignment is guarded separately. A constant missing at runtime raises
        // NoSuchFieldError only for itself and leaves its slot at 0, while the rest still fill in.
        try {
            iArr[SheetValue.Hidden.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SheetValue.Expanded.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[SheetValue.PartiallyExpanded.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$androidx$compose$material3$SheetValue = iArr;
    }
}
