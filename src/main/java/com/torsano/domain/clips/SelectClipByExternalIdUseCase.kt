/*
 * Picks a non-ad clip by external id from the cached clips and hands its id to the repository's
 * setSelectedClip.
 */
package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipsRepository

internal class SelectClipByExternalIdUseCase(private val clipsRepository: ClipsRepository) {
    fun selectClipByExternalId(externalId: String) {
        with(clipsRepository
                as com.torsano.data.clips.ClipRepository) {
            val feedState = clipsInMemoryDataSource.clipsWithAds.value
            val clips =
                feedState
                    .ifEmpty { clipsInMemoryDataSource.sharedClipsState.value.clips }
                    .filterNot { it.isAd }

            // An unknown externalId falls back to the first non-ad clip; ClipNotFoundException is
            // thrown only when neither the feed nor the shared state holds a non-ad clip.
            val clipToSelect = clips.firstOrNull { it.externalId == externalId } ?: clips.firstOrNull()
                ?: throw ClipNotFoundException(externalId)

            setSelectedClip(clipToSelect.id)
        }
    }
}
