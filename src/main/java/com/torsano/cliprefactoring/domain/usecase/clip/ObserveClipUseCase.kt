/*
 * Chooses one of two flows for a clip id based on the platform setting: the cache's seen-state
 * flow, or a flow built from the repository's followed categories.
 */
package com.torsano.cliprefactoring.domain.usecase.clip

import com.torsano.cliprefactoring.data.repository.FollowedClipFlow
import com.torsano.cliprefactoring.data.repository.ClipViewedRepository
import com.torsano.cliprefactoring.data.repository.SeenClipFlow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class ObserveClipUseCase(
    private val clipRepository: ClipViewedRepository,
) {
    fun observe(id: String): Flow<Any> =
        if (clipRepository.settings.getSettings().platform == "storyteller") {
            SeenClipFlow(
                seenFlow = clipRepository.datasource.cache.seenFlow,
                id = id,
            )
        } else {
            // Read once when observe is called, so every collection emits this same snapshot.
            val followedCategories = clipRepository.followedCategories
            callbackFlow {
                trySend(element = followedCategories).isSuccess
                // Keeps the flow open after its single emission until the collector cancels;
                // nothing needs releasing, so the block is empty.
                awaitClose { }
            }.let { FollowedClipFlow(followedCategoriesFlow = it, id = id) }
        }
}
