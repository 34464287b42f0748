/*
 * Publishes one cache event (CachedVideo, LoadingMore) as the service's current cache state;
 * launched on the service scope by the progress listener.
 */
package com.torsano.data.preloading

import kotlinx.coroutines.CoroutineScope

internal class UpdateCacheStateAction(
    private val service: VideoPreloadServiceImpl,
    private val event: PreloadBase,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.cacheState.value = event
    }
}
