/*
 * Stand-in for the repackaged media3 (com.getstoryteller.media3), which can't be had: hands on to
 * the served androidx.media3 CacheWriter, which reads a DataSpec through a CacheDataSource into
 * its cache and reports progress.
 */
package com.getstoryteller.media3.datasource.cache

import com.getstoryteller.media3.datasource.DataSpec

class CacheWriter(
    dataSource: CacheDataSource,
    dataSpec: DataSpec,
    temporaryBuffer: ByteArray?,
    progressListener: ProgressListener?,
) {
    private val writer = androidx.media3.datasource.cache.CacheWriter(
        dataSource.dataSource,
        dataSpec,
        temporaryBuffer,
        progressListener?.let { listener -> androidx.media3.datasource.cache.CacheWriter.ProgressListener(listener::onProgress) },
    )

    /** Caches the requested data, blocking; throws InterruptedIOException once cancelled. */
    fun cache() = writer.cache()

    fun cancel() = writer.cancel()

    fun interface ProgressListener {
        fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long)
    }
}
