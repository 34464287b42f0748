/*
 * A function object that, applied to an image view, passes the clip image's URL to ImageViewLoader
 * and sets the view's content description.
 */
package com.torsano.cliprefactoring.presentation.clip

import androidx.appcompat.widget.AppCompatImageView
import com.torsano.ui.common.ImageViewLoader

internal class ClipImageDescriber(
    private val imageSource: ClipImageSource,
    private val description: String
) : (AppCompatImageView) -> Unit {
    override fun invoke(view: AppCompatImageView) {
        ImageViewLoader.load(view, imageSource.url)
        view.contentDescription = description
    }
}
