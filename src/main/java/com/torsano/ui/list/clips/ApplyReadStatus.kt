/*
 * Builds a new success state whose feed is rebuilt through withClips with the updated clips;
 * states other than success pass through untouched because they hold no clip list.
 */
package com.torsano.ui.list.clips

// Marks every clip whose id is in readIds as read; other states pass through unchanged.
internal fun applyReadStatus(
    state: StorytellerClipListUiState,
    readIds: Set<String>,
): StorytellerClipListUiState {
    if (state is StorytellerClipListUiState.Success) {
        val newClips =
            state.clipFeed.clips.map { clip ->
                if (readIds.contains(clip.id)) {
                    // Only ever sets isRead to true and never clears it, so a clip already read
                    // stays read even when its id is absent.
                    clip.copy(isViewed = true)
                } else {
                    clip
                }
            }
        return StorytellerClipListUiState.Success(state.clipFeed.withClips(newClips))
    } else {
        return state
    }
}
