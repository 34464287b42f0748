/*
 * Queue key pairing a URI with the portion to cache; the same URI queued for different portions
 * gives distinct entries.
 */
package com.torsano.data.preloading

internal class CacheQueueEntry(
    public open val uri: android.net.Uri,
    public open val portion: PreloadPortion,
) {
    public override fun toString(): String = "CacheQueueEntry(uri=${uri}, portion=${portion})"

    /**
     * Mixes the URI hash with the portion hash, matching the two fields compared in equals.
     */
    public override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + portion.hashCode()
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheQueueEntry) return false
        if (uri != other.uri) return false
        if (portion != other.portion) return false
        return true
    }
}
