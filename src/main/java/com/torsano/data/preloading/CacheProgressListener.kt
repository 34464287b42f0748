/*
 * Receives CacheWriter progress for one URI and turns it into cache-state events on the service
 * scope. A fully cached request fires CachedVideo once. When proceeding is enabled, reaching 90%
 * first tells the service's priority task manager to proceed, then emits LoadingMore, at most once
 * per listener.
 */
package com.torsano.data.preloading

import android.net.Uri
import com.getstoryteller.media3.datasource.cache.CacheWriter.ProgressListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

internal class CacheProgressListener(
    private val service: VideoPreloadServiceImpl,
    private val uri: Uri,
    private val proceedEnabled: Boolean,
    private val isAdVideo: Boolean,
) : ProgressListener {
    /**
     * Volatile because progress callbacks and readers may run on different threads.
     */
    @Volatile
    private var bytesCached: Long = 0
    private var proceedSent: Boolean = false

    override fun onProgress(
        requestLength: Long,
        bytesCached: Long,
        newBytesCached: Long,
    ) {
        this.bytesCached = bytesCached
        // A request length of -1 means the length is unknown.
        if (requestLength != -1L && requestLength <= bytesCached) {
            // With a known length, e.g. 1000 of 1000 bytes cached, the request counts as complete.
            onCachingComplete()
        } else if (requestLength > 0 && proceedEnabled &&
            !proceedSent && bytesCached * 1.0 / requestLength >= 0.9
        ) {
            // Reached only with a positive known length at or above 90% cached, e.g. 900 of 1000
            // bytes gives 0.9; the flag is set first so later callbacks skip this branch.
            proceedSent = true
            service.priorityTaskManager.proceed(VideoPreloadServiceImpl.PRELOAD_PRIORITY)
            val evt = LoadingMore(uri, requestLength, bytesCached)
            service.scope.launch(block = UpdateCacheStateAction(service, evt))
            service.logger.log(
                "caching proceed next $uri ",
                "VideoPreloadService",
            )
        }
    }

    /**
     * Guards completion separately from proceedSent, because completion may be reported after the
     * proceed step already ran.
     */
    private val done: AtomicBoolean = AtomicBoolean(false)

    private fun onCachingComplete() {
        // Ensure onCachingComplete runs only once.
        if (!done.compareAndSet(false, true)) return

        // Only changes the log text so ad videos can be told apart.
        val eventName = if (isAdVideo) " ad" else ""
        val evt = CachedVideo(uri)
        service.scope.launch(block = UpdateCacheStateAction(service, evt))
        service.logger.log(
            "caching${eventName} video Done $uri ",
            "VideoPreloadService",
        )
    }
}
