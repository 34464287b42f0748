/*
 * Downloads a subtitle file once per URL into a cache directory under the owner's cacheDir and
 * returns its absolute path, or null on failure. A per-URL Mutex from the owner's inFlight map
 * serialises callers. Later callers then find the non-empty file already written.
 */
package com.torsano.data.clips

import java.io.File
import java.io.FileOutputStream
import java.net.URI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex

internal class SubtitleDownloader(
    private val subtitleUrl: String,
    private val owner: ClipRepository,
) {
    suspend fun download(): String? {
        // An empty URL returns null before any lock is taken or created.
        if (subtitleUrl.isEmpty()) return null
        val key = subtitleUrl
        // One lock per URL so the same subtitle is not downloaded concurrently.
        val mutex = owner.inFlight.getOrPut(key) { Mutex() }
        mutex.lock()
        return try {
            fetchCached(key)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            owner.loggingService.logE("Error downloading subtitle from $key", e)
            null
        } finally {
            // Unlocking in finally releases the per-URL lock on success, failure and cancellation
            // alike, so later callers for the same URL are not blocked.
            mutex.unlock()
        }
    }

    private suspend fun fetchCached(url: String): String? {
        val cacheDir =
            File(owner.cacheDir, "storyteller_subtitle_cache").also {
                if (!it.exists()) it.mkdir()
            }
        // Only the URI path is used, with every slash turned into an underscore, e.g.
        // "/subs/en.vtt" becomes "_subs_en.vtt"; URLs differing only in host or query map to the
        // same file.
        val fileName = URI(url).path.replace("/", "_")
        val file = File(cacheDir.absolutePath + "/" + fileName)
        // A zero-length file is not a cache hit, so it is downloaded again.
        if (file.exists() && file.length() > 0) return file.absolutePath
        val stream =
            owner.clipsRemoteDataSource.getApiResponse(url)?.byteStream()
                ?: return null
        stream.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
        return file.absolutePath
    }
}
