/*
 * Reports whether the element, or the focusable element inside it, has the focus.
 */
package com.torsano.ui.common

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged

fun Modifier.focusListener(onFocusChanged: (Boolean) -> Unit): Modifier =
    onFocusChanged { onFocusChanged(it.hasFocus) }
