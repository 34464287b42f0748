/*
 * The closed set of states for a clip list screen, so a when over it must handle all four. IDLE
 * carries a plain list of clips, while Success carries a whole ClipFeed.
 */
package com.torsano.ui.list.clips

import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.clips.entities.ClipFeed

sealed class StorytellerClipListUiState {

    object Loading : StorytellerClipListUiState()

    data class Error(val error: Throwable) : StorytellerClipListUiState()

    data class IDLE(
        val clips: List<Clip>
    ) : StorytellerClipListUiState()

    data class Success(
        val clipFeed: ClipFeed,
    ) : StorytellerClipListUiState()
}
