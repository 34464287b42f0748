/*
 * Tells a TV from other devices by the UI mode it runs in.
 */
package com.torsano.ui.util

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

object TvDeviceUtils {
    fun isTvDevice(context: Context): Boolean =
        (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType ==
            Configuration.UI_MODE_TYPE_TELEVISION
}
