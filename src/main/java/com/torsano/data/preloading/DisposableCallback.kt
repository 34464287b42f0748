/*
 * Callback that hands a Coil Disposable to the preloader's request watcher, attaching it to the
 * pre-fetcher fixed at construction.
 */
package com.torsano.data.preloading

import coil.request.Disposable
import com.torsano.ui.list.clips.StoryIndexWithPreFetcher

internal class DisposableCallback(
    private val preloader: CoilImagePreloader,
    private val fetcher: StoryIndexWithPreFetcher,
) : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {
        preloader.requestWatcher.attach(preFetcher = fetcher, disposable = disposable)
    }
}
