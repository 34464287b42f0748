/*
 * Small composable helpers of the clip screens.
 */
package com.torsano.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

object ClipComposables {
    /** A screen at least 600 dp wide on its shortest side counts as a tablet. */
    @Composable
    fun isTablet(): Boolean = LocalConfiguration.current.smallestScreenWidthDp >= 600
}
