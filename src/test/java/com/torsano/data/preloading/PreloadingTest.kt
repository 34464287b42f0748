/*
 * Exercises video and image preloading against a local HttpServer whose handlers can stall partway
 * through a body until release counts down, so tests can cancel or hold a preload mid-download.
 * Preload coroutines run as children of job on an unconfined scope, and awaitPreloads joins them
 * with a ten-second limit. Results are read from the SimpleCache's cached byte counts and from
 * cacheState, and a PriorityTaskManager passed to service() lets tests mark playback or a running
 * preload. tearDown frees stalled handlers before it stops the server and releases the cache.
 */
package com.torsano.data.preloading

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.test.core.app.ApplicationProvider
import coil.EventListener
import coil.ImageLoader
import coil.request.ImageRequest
import com.getstoryteller.media3.common.PriorityTaskManager
import com.getstoryteller.media3.datasource.DefaultHttpDataSource
import com.getstoryteller.media3.datasource.cache.CacheDataSource
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.torsano.data.platform.LoggingService
import com.torsano.data.stories.StatusRepository
import com.torsano.ui.common.LoadingManager
import com.torsano.ui.common.PreloadingFactory
import com.torsano.ui.list.clips.StoryIndexWithPreFetcher
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreloadingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * 2560 × 1024 bytes, each byte being its index truncated to a byte.
     */
    private val video = ByteArray(2560 * 1024) { it.toByte() }
    /**
     * Shared by every stalled handler, so a single countDown frees all of them.
     */
    private val release = CountDownLatch(1)
    /**
     * Drops to zero once any handler has written its first bytes; later sends leave it at zero.
     */
    private val started = CountDownLatch(1)
    /**
     * Counts requests to /slow so the test can check that a duplicate preload made no second
     * request.
     */
    private val slowRequests = AtomicInteger()

    // "/video" serves the whole file; the others send their first bytes, then hold until release.
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/video") { send(it, video) }
        // Writes 64 KiB, then waits for release.
        createContext("/slow") { slowRequests.incrementAndGet(); send(it, video, head = 64 * 1024) }
        // Writes 1920 of the 2560 KiB, then waits for release.
        createContext("/late") { send(it, video, head = 1920 * 1024) }
        // Sends headers with no body bytes, then waits, so the image request stays in flight.
        createContext("/thumb.png") { send(it, ByteArray(16), head = 0) }
        executor = java.util.concurrent.Executors.newCachedThreadPool()
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"

    private fun send(exchange: HttpExchange, body: ByteArray, head: Int = body.size) = try {
        // The declared length is always the full body size, even when only the head is written
        // before the wait.
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body, 0, head)
        exchange.responseBody.flush()
        started.countDown()
        // The wait is capped at ten seconds, so a test that never releases cannot hold a handler
        // thread for good.
        if (head < body.size) release.await(10, TimeUnit.SECONDS)
        // Writes the rest of the body; when head equals the body size this writes nothing.
        exchange.responseBody.write(body, head, body.size - head)
        exchange.close()
    } catch (_: java.io.IOException) {
        // the client went away
    }

    /**
     * Parent of every preload coroutine; awaitPreloads joins its children.
     */
    private val job = Job()
    /**
     * NoOpCacheEvictor keeps every cached span, so byte counts reflect everything written.
     */
    private val cache = @Suppress("DEPRECATION") SimpleCache(java.io.File(context.cacheDir, "media"), NoOpCacheEvictor())
    // Preloading only hands the status repository on; none of its members is called.
    private val statusRepo = java.lang.reflect.Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(StatusRepository::class.java),
    ) { _, _, _ -> null } as StatusRepository

    /**
     * Both cache factories wrap the same SimpleCache, and the scope's job + Unconfined makes each
     * preload a child of job that starts on the calling thread.
     */
    private fun service(tasks: PriorityTaskManager = PriorityTaskManager()) = VideoPreloaderFactory(
        { CacheDataSource.Factory(androidx.media3.datasource.cache.CacheDataSource.Factory().setCache(cache)) },
        { CacheDataSource.Factory(androidx.media3.datasource.cache.CacheDataSource.Factory().setCache(cache)) },
        { DefaultHttpDataSource.Factory() }, { CoroutineScope(job + Dispatchers.Unconfined) },
        { LoggingService() }, { tasks }, { statusRepo },
    ).get()

    private fun loadingManager(imageLoader: ImageLoader = ImageLoader(context)): LoadingManager {
        val images = ImagePreloaderFactory({ context }, { statusRepo }, { imageLoader })
        // PreloadingFactory takes images::get and a fresh video service built by service().
        return PreloadingFactory({ context }, images::get, { service() }, { imageLoader }).get()
    }

    /**
     * toList takes the children present at call time; a child launched later is not awaited.
     */
    private fun awaitPreloads() = runBlocking { withTimeout(10_000) { job.children.toList().joinAll() } }

    @After
    fun tearDown() {
        // Release comes first so handler threads blocked in await can finish before the server
        // stops.
        release.countDown()
        server.stop(0)
        cache.release()
    }

    @Test
    fun preloadingAClipVideoWritesItsFirstPortionIntoTheCache() {
        val manager = loadingManager()
        manager.videoPreloadService.preloadVideo("$base/video", StoryIndexWithPreFetcher(0))
        awaitPreloads()

        val little = PreloadPortion.LITTLE.length
        // Exactly PreloadPortion.LITTLE.length bytes from offset 0 are cached, not the whole file.
        assertEquals(little, cache.getCachedBytes("$base/video", 0, video.size.toLong()))
        // The cast to VideoPreloadServiceImpl is needed to read cacheState, which ends as
        // CachedVideo for the URL.
        assertEquals(CachedVideo(Uri.parse("$base/video")), (manager.videoPreloadService as VideoPreloadServiceImpl).cacheState.value)
    }

    @Test
    fun cancellingStopsThePreloadAndAQueuedEntryIsNotPreloadedTwice() {
        val service = service()
        val fetcher = StoryIndexWithPreFetcher(3)
        service.preloadVideo("$base/slow", fetcher)
        // The second call uses the same fetcher while the first request is stalled; slowRequests
        // staying at 1 shows no second request was made.
        service.preloadVideo("$base/slow", fetcher)
        assertTrue(started.await(10, TimeUnit.SECONDS))

        // The cancel happens before release, so the body stays incomplete: fewer than LITTLE bytes
        // are cached and cacheState stays null.
        service.cancelPreload(fetcher)
        release.countDown()
        awaitPreloads()

        assertEquals(1, slowRequests.get())
        assertNull(service.cacheState.value)
        assertTrue(cache.getCachedBytes("$base/slow", 0, video.size.toLong()) < PreloadPortion.LITTLE.length)
    }

    @Test
    fun aPreloadPastNinetyPercentWaitsWhilePlaybackRuns() {
        val tasks = PriorityTaskManager()
        val service = service(tasks)
        // Registering priority 0 marks playback as running in the task manager.
        tasks.add(0) // playback
        service.preloadVideo("$base/late", StoryIndexWithPreFetcher(2))
        assertTrue(started.await(10, TimeUnit.SECONDS))
        release.countDown()
        // The fixed 300 ms sleep gives the preload time to continue past the stalled head if it
        // were not held.
        Thread.sleep(300)
        assertTrue(cache.getCachedBytes("$base/late", 0, video.size.toLong()) < PreloadPortion.LITTLE.length)

        // Once playback is removed, the held preload continues and finishes as CachedVideo.
        tasks.remove(0)
        awaitPreloads()
        assertEquals(CachedVideo(Uri.parse("$base/late")), service.cacheState.value)
    }

    @Test
    fun progressCompletesOnceAndTellsLoadingMoreOnceAtNinetyPercent() {
        // Priority -4000 is registered to stand for a running preload.
        val tasks = PriorityTaskManager().apply { add(-4000) } // as a running preload
        val service = service(tasks)
        val uri = Uri.parse("$base/video")

        // An unknown length neither completes nor proceeds; without proceeding, 90% does nothing.
        CacheProgressListener(service, uri, proceedEnabled = true, isAdVideo = false).onProgress(-1, 5000, 5000)
        CacheProgressListener(service, uri, proceedEnabled = false, isAdVideo = false).onProgress(1000, 900, 900)
        assertNull(service.cacheState.value)

        val listener = CacheProgressListener(service, uri, proceedEnabled = true, isAdVideo = false)
        // At 900 of 1000 bytes the listener sets LoadingMore(uri, 1000, 900); the 950 report does
        // not replace it, so LoadingMore is set only once.
        listener.onProgress(1000, 900, 900)
        listener.onProgress(1000, 950, 50)
        assertEquals(LoadingMore(uri, 1000, 900), service.cacheState.value)

        // Reaching the full 1000 bytes sets CachedVideo.
        listener.onProgress(1000, 1000, 50)
        assertEquals(CachedVideo(uri), service.cacheState.value)
        service.cacheState.value = null
        // After cacheState is reset, a further report at full length leaves it null, so completion
        // is reported only once for each listener.
        listener.onProgress(1000, 1000, 0)
        assertNull(service.cacheState.value)
    }

    @Test
    fun imagePreloadingEnqueuesTheThumbnailThroughCoilAndCancelsItWithItsFetcher() {
        val cancelled = CountDownLatch(1)
        // onCancel counts the latch down, which is the only signal the test waits for.
        val imageLoader = ImageLoader.Builder(context).eventListener(object : EventListener {
            override fun onCancel(request: ImageRequest) = cancelled.countDown()
        }).build()
        val manager = loadingManager(imageLoader)
        val fetcher = StoryIndexWithPreFetcher(1)

        manager.imagePreloader.preloadImage("$base/thumb.png", fetcher)
        // started shows the thumbnail handler has sent its headers, so the request is in flight
        // when it is cancelled.
        assertTrue(started.await(10, TimeUnit.SECONDS))
        (manager.imagePreloader as CoilImagePreloader).requestWatcher.cancel(fetcher)
        release.countDown() // the read the request is blocked in returns, and the cancel shows

        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, idling the main looper each round, since Robolectric runs
        // main-looper tasks only when idled and the cancel callback may be waiting there.
        while (cancelled.count > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(0, cancelled.count)
    }
}
