/*
 * The highlight a focus manager draws over the focused view: the given drawable, placed over the
 * view's bounds on screen.
 */
package com.torsano.ui.util

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes

class FocusOverlay(context: Context, @DrawableRes background: Int) : View(context) {
    init {
        setBackgroundResource(background)
    }

    fun cover(target: View) {
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val own = IntArray(2).also { (parent as? View)?.getLocationInWindow(it) }
        layoutParams = layoutParams.apply { width = target.width; height = target.height }
        x = (at[0] - own[0]).toFloat()
        y = (at[1] - own[1]).toFloat()
    }
}
