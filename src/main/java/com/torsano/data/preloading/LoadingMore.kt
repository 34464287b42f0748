/*
 * Event value raised when a URI's cache write passes the proceed threshold, carrying the requested
 * length and the bytes cached at that moment.
 */
package com.torsano.data.preloading

internal class LoadingMore(
    public open val uri: android.net.Uri,
    public open val requestLength: Long,
    public open val bytesCached: Long,
) : PreloadBase() {
    public override fun toString(): String =
        "LoadingMore(uri=${uri}, requestLength=${requestLength}, bytesCached=${bytesCached})"

    /**
     * Hashes the same three fields that equals compares, so equal events always share a hash code.
     */
    public override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + requestLength.hashCode()
        result = 31 * result + bytesCached.hashCode()
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingMore) return false
        if (uri != other.uri) return false
        if (requestLength != other.requestLength) return false
        if (bytesCached != other.bytesCached) return false
        return true
    }
}
