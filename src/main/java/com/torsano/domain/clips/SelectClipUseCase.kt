/*
 * Checks that a clip id is present in the cached clips and passes it to the repository's
 * setSelectedClip, otherwise throwing ClipNotFoundException.
 */
package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipsRepository

internal class SelectClipUseCase(private val clipsRepository: ClipsRepository) {
    fun selectClip(id: String) {
        with(clipsRepository
                as com.torsano.data.clips.ClipRepository) {
            val feedState = clipsInMemoryDataSource.clipsWithAds.value
            // Shared clips state is used only when the feed is empty; ads are not filtered out and
            // no fallback clip is chosen.
            val clips = feedState.ifEmpty {
                clipsInMemoryDataSource.sharedClipsState.value.clips
            }

            val clipToSelectIdExists = clips.any {
                it.id == id
            }

            if (clipToSelectIdExists) {
                setSelectedClip(id)
            } else {
                throw ClipNotFoundException(id)
            }
        }
    }
}
