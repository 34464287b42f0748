/*
 * Preloads videos into the media cache: one media3 CacheWriter per URI and portion
 * (CacheQueueEntry), run on the IO dispatcher; a request for an entry already queued is dropped.
 * Writers read through a cache factory whose upstream is the HTTP factory. Unless dynamicSeek, a
 * preload goes through the first factory and runs as a task of the priority task manager at the
 * preload priority, so that once 90% is cached (the margin, unless disableMargin) it waits while
 * a task of higher priority, such as playback, runs; with dynamicSeek it takes the fallback
 * factory and never waits. Progress goes to a CacheProgressListener, which publishes CachedVideo
 * and LoadingMore as cacheState. cancelPreload stops the writers that a pre-fetcher started.
 */
package com.torsano.data.preloading

import android.net.Uri
import com.getstoryteller.media3.common.PriorityTaskManager
import com.getstoryteller.media3.datasource.DataSpec
import com.getstoryteller.media3.datasource.DefaultHttpDataSource
import com.getstoryteller.media3.datasource.cache.CacheDataSource
import com.getstoryteller.media3.datasource.cache.CacheWriter
import com.torsano.data.platform.LoggingService
import com.torsano.data.stories.StatusRepository
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class VideoPreloadServiceImpl(
    private val cacheFactory: CacheDataSource.Factory,
    private val fallbackCacheFactory: CacheDataSource.Factory,
    httpFactory: DefaultHttpDataSource.Factory,
    val scope: CoroutineScope,
    val logger: LoggingService,
    val priorityTaskManager: PriorityTaskManager,
    private val statusRepository: StatusRepository,
) : VideoPreloadService, PreloadListener {
    /** The last cache event of any preload, null before the first. */
    val cacheState = MutableStateFlow<PreloadBase?>(null)

    private val queue = ConcurrentHashMap<CacheQueueEntry, PreparedPreload>()

    init {
        cacheFactory.setUpstreamDataSourceFactory(httpFactory)
        fallbackCacheFactory.setUpstreamDataSourceFactory(httpFactory)
    }

    override fun preloadVideo(
        videoUri: String,
        preFetcher: PreFetcher,
        disableMargin: Boolean,
        portion: PreloadPortion,
        dynamicSeek: Boolean,
    ) {
        val uri = Uri.parse(videoUri)
        val entry = CacheQueueEntry(uri, portion)
        val usePriorityTaskManager = !dynamicSeek
        val factory = if (usePriorityTaskManager) cacheFactory else fallbackCacheFactory
        // Clips are preloaded as stories that are no ads (VisibleClipPreloadCollector).
        val listener = CacheProgressListener(
            this, uri, proceedEnabled = usePriorityTaskManager && !disableMargin, isAdVideo = false,
        )
        val writer = CacheWriter(factory.createDataSource(), DataSpec(uri, 0, portion.length), null, listener)
        val prepared = PreparedPreload(
            preFetcher, ActivePreload(uri, portion, usePriorityTaskManager, writer), listener,
            usePriorityTaskManager, isAdVideo = false,
        )
        if (queue.putIfAbsent(entry, prepared) != null) return
        scope.launch(Dispatchers.IO) {
            if (usePriorityTaskManager) priorityTaskManager.add(PRELOAD_PRIORITY)
            try {
                writer.cache()
            } catch (e: IOException) {
                // A cancelled writer ends here too, with an InterruptedIOException.
                logger.log("caching stopped $uri: $e", "VideoPreloadService")
            } finally {
                if (usePriorityTaskManager) priorityTaskManager.remove(PRELOAD_PRIORITY)
                queue.remove(entry, prepared)
            }
        }
    }

    override fun cancelPreload(preFetcher: PreFetcher, except: Set<PreFetcher>) {
        if (preFetcher in except) return
        queue.filterValues { it.preFetcher == preFetcher }.forEach { (entry, prepared) ->
            queue.remove(entry, prepared)
            prepared.activePreload.writer.cancel()
        }
    }

    internal companion object {
        /** The priority that CacheProgressListener proceeds at. */
        const val PRELOAD_PRIORITY = -4000
    }
}
