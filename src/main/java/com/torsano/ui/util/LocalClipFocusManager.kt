/*
 * The focus manager of the clip screen being composed.
 */
package com.torsano.ui.util

import androidx.compose.runtime.staticCompositionLocalOf

val LocalClipFocusManager = staticCompositionLocalOf { FocusManager() }
