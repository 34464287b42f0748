/*
 * Starts a clip feed load and reports the outcome only through the optional callback, since
 * fetchClips itself returns nothing.
 */
package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipsRepository

internal class FetchClipsUseCase(private val clipsRepository: ClipsRepository) {

    /**
     * shouldResetList is passed as forceRefresh, forceReload as fromCache, and pageToken is always
     * null; a repository that is not a ClipRepository makes the cast throw ClassCastException.
     */
    suspend fun fetchClips(
        forceReload: Boolean,
        shouldResetList: Boolean = true,
        clipId: String? = null,
        isFollowingTab: Boolean = false,
        onReloadDone: (suspend (Boolean) -> Unit)? = null,
    ) {
        (clipsRepository
                as com.torsano.data.clips.ClipRepository).loadClipFeed(
            forceRefresh = shouldResetList,
            fromCache = forceReload,
            hasMore = isFollowingTab,
            pageToken = null,
            clipId = clipId,
            callback = onReloadDone,
        )
    }
}
