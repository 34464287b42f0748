/*
 * Loads an image from a URL into an image view through Coil's shared image loader.
 */
package com.torsano.ui.common

import android.widget.ImageView
import coil.load

object ImageViewLoader {
    fun load(view: ImageView, url: String?) {
        view.load(url)
    }
}
