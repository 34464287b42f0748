/*
 * Preloads images through Coil with memory caching enabled, and ties each request to a
 * StoryIndexWithPreFetcher. The request watcher tracks each request, and the listener attaches it
 * again through DisposableCallback, so the watcher can map pre-fetchers to in-flight requests.
 */
package com.torsano.data.preloading

import android.content.Context
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.torsano.data.stories.StatusRepository
import com.torsano.ui.common.ActivityUtils
import com.torsano.ui.common.CoilRequestWatcher
import com.torsano.ui.common.DisposableRequestListener
import com.torsano.ui.list.clips.StoryIndexWithPreFetcher

public class CoilImagePreloader(
    private val appContext: Context,
    val statusRepository: StatusRepository,
    val requestWatcher: CoilRequestWatcher,
    private val imageLoader: ImageLoader,
) : ImagePreloader {
    override fun preloadImage(
        url: String?,
        fetcher: StoryIndexWithPreFetcher,
    ) {
        val listener =
            DisposableRequestListener(
                callback = DisposableCallback(preloader = this, fetcher = fetcher),
            )
        val request =
            ImageRequest.Builder(appContext)
                .data(url?.let { ActivityUtils.toUri(it) })
                .memoryCachePolicy(CachePolicy.ENABLED)
                .listener(listener)
                .build()
        val disposable = imageLoader.enqueue(request)
        // The disposable exists only after enqueue, so it is set on the listener afterwards. The
        // listener's callback can then hand it to the watcher.
        listener.disposable = disposable
        requestWatcher.track(preFetcher = fetcher, disposable = disposable)
    }
}
