/*
 * Starts a clip feed load and reports the outcome only through the optional callback, since
 * fetchClips itself returns nothing.
 */
package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipsRepository

internal class FetchClipsUseCase(private val clipsRepository: ClipsRepository) {

    /**
     * useDefaultState is passed as isFetched and sortType is always null; a repository that is not
     * a ClipRepository makes the cast throw ClassCastException.
     */
    suspend fun fetchClips(
        isContextPresent: Boolean,
        useDefaultState: Boolean = true,
        referral: String? = null,
        isLogout: Boolean = false,
        callback: ((FeedResult?, Exception?) -> Unit)? = null,
    ) {
        (clipsRepository
                as com.torsano.data.clips.ClipRepository).loadClipFeed(
            isFetched = useDefaultState,
            isContextPresent = isContextPresent,
            isLogout = isLogout,
            sortType = null,
            referral = referral,
            callback = callback,
        )
    }
}
