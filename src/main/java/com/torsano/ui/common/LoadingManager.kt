/*
 * Holds what preloads a list's media: the image preloader, the video preload service (the preload
 * listener that the factory hands in) and the tracker of the list's Coil requests.
 */
package com.torsano.ui.common

import android.content.Context
import coil.ImageLoader
import com.torsano.data.preloading.ImagePreloader
import com.torsano.data.preloading.PreloadListener
import com.torsano.data.preloading.VideoPreloadService

class LoadingManager(
    private val context: Context,
    val imagePreloader: ImagePreloader,
    preloadListener: PreloadListener,
    val requestTracker: CoilRequestWatcher,
    private val imageLoader: ImageLoader,
) {
    val videoPreloadService: VideoPreloadService = preloadListener as VideoPreloadService
}
