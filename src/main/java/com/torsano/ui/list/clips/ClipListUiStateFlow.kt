/*
 * Turns each async clip feed result into a list UI state by passing it to the controller's
 * produceListUiState, one output per input.
 */
package com.torsano.ui.list.clips

import com.torsano.domain.clips.entities.ClipFeed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class ClipListUiStateFlow(
    private val source: Flow<Async<ClipFeed>>,
    private val controller: StorytellerClipsController,
) : Flow<StorytellerClipListUiState> by source
    .map({ result -> controller.produceListUiState(result) })
