/*
 * The sizes an action's bottom sheet opens at, looked up from the value an ad or page carries.
 */
package com.torsano.ui.bottomsheet;

public enum BottomSheetActions {
    SMALL, MEDIUM, LARGE;

    /** 0, 1 and 2 give SMALL, MEDIUM and LARGE; anything else, null included, gives LARGE. */
    public static BottomSheetActions fromValue(Integer value) {
        if (value != null && value >= 0 && value < values().length) {
            return values()[value];
        }
        return LARGE;
    }
}
