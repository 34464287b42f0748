/*
 * How much of a video a preload caches: its first seconds for a quick start, or the whole file.
 * The length is that of the cache request, C.LENGTH_UNSET (-1) meaning up to the end. LITTLE is
 * 16 cache writer buffers (128 KiB each), so progress passes the 90% margin before the end.
 */
package com.torsano.data.preloading

public enum class PreloadPortion(public val length: Long) {
    LITTLE(2048 * 1024L),
    FULL(-1L),
}
