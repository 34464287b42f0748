/*
 * Keeps the Coil requests in flight for each pre-fetcher, so that cancelling a pre-fetcher disposes
 * of its requests.
 */
package com.torsano.ui.common

import coil.request.Disposable
import com.torsano.data.preloading.PreFetcher

class CoilRequestWatcher {
    private val requests = mutableMapOf<PreFetcher, MutableSet<Disposable>>()

    @Synchronized
    fun track(preFetcher: PreFetcher, disposable: Disposable) {
        requests.getOrPut(preFetcher) { mutableSetOf() }.add(disposable)
    }

    /** Called by a request's listener once it started; a request already tracked is kept once. */
    fun attach(preFetcher: PreFetcher, disposable: Disposable) = track(preFetcher, disposable)

    @Synchronized
    fun cancel(preFetcher: PreFetcher) {
        requests.remove(preFetcher)?.forEach { it.dispose() }
    }
}
