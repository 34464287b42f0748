/*
 * Describes one running preload: the URI, which portion is being cached, whether the priority task
 * manager is used, and the CacheWriter doing the work. The CacheWriter is part of equality.
 */
package com.torsano.data.preloading

import com.getstoryteller.media3.datasource.cache.CacheWriter

internal class ActivePreload(
    public open val uri: android.net.Uri,
    public open val portion: PreloadPortion,
    public open val usePriorityTaskManager: Boolean,
    public open val writer: CacheWriter,
) {
    public override fun toString(): String =
        "ActivePreload(uri=${uri}, portion=${portion}, usePriorityTaskManager=${usePriorityTaskManager}, writer=${writer})"

    /**
     * The boolean maps to 1 or 0, and the fields are folded with the multiply-by-31 scheme in the
     * order equals checks them.
     */
    public override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + portion.hashCode()
        result = 31 * result + (if (usePriorityTaskManager) 1 else 0)
        result = 31 * result + writer.hashCode()
        return result
    }

    /**
     * Writers are compared with their own equals. Two preloads of the same URI and portion with
     * different writers are therefore unequal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivePreload) return false
        if (uri != other.uri) return false
        if (portion != other.portion) return false
        if (usePriorityTaskManager != other.usePriorityTaskManager) return false
        if (writer != other.writer) return false
        return true
    }
}
