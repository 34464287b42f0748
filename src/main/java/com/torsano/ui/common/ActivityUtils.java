/*
 * Small helpers shared by activities and view models.
 */
package com.torsano.ui.common;

import android.net.Uri;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** A negative ad index means the ad has no place in the list and gives null. */
    public static Integer toAdIndex(int adIndex) {
        return adIndex < 0 ? null : adIndex;
    }

    public static Uri toUri(String url) {
        return Uri.parse(url);
    }

    /** A missing number counts as zero. */
    public static int orZero(Integer value) {
        return value == null ? 0 : value;
    }
}
