/*
 * Small helpers shared by activities and view models.
 */
package com.torsano.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;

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

    /** A screen at least 600 dp wide on its shortest side counts as a tablet. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A screen counts as visible from started on. */
    public static boolean isVisible(Lifecycle.State state) {
        return state.isAtLeast(Lifecycle.State.STARTED);
    }

    /** The activity the context is or wraps; null when it wraps none. */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
