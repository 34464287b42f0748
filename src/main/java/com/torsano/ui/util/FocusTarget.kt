/*
 * A view a focus manager moves the keyboard focus to.
 */
package com.torsano.ui.util

import android.view.View

data class FocusTarget(val view: View)
