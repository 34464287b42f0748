/*
 * Bundles everything needed to start one preload: the owning PreFetcher, the ActivePreload record,
 * its progress listener, and the priority and ad flags. Equality covers all five fields, so the
 * listener's identity-based equals makes two separately built preparations unequal even for the
 * same URI.
 */
package com.torsano.data.preloading

internal class PreparedPreload(
    public open val preFetcher: PreFetcher,
    public open val activePreload: ActivePreload,
    public open val progressListener: CacheProgressListener,
    public open val usePriorityTaskManager: Boolean,
    public open val isAdVideo: Boolean,
) {
    public override fun toString(): String =
        "PreparedPreload(preFetcher=${preFetcher}, activePreload=${activePreload}, progressListener=${progressListener}, usePriorityTaskManager=${usePriorityTaskManager}, isAdVideo=$isAdVideo)"

    /**
     * Both booleans map to 1 or 0, and each field is folded with the multiply-by-31 scheme in the
     * order equals compares them.
     */
    public override fun hashCode(): Int {
        var result = preFetcher.hashCode()
        result = 31 * result + activePreload.hashCode()
        result = 31 * result + progressListener.hashCode()
        result = 31 * result + (if (usePriorityTaskManager) 1 else 0)
        result = 31 * result + (if (isAdVideo) 1 else 0)
        return result
    }

    /**
     * Stops at the first differing field. The pre-fetcher is checked first, then the nested
     * ActivePreload, including its writer.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreparedPreload) return false
        if (preFetcher != other.preFetcher) return false
        if (activePreload != other.activePreload) return false
        if (progressListener != other.progressListener) return false
        if (usePriorityTaskManager != other.usePriorityTaskManager) return false
        if (isAdVideo != other.isAdVideo) return false
        return true
    }
}
