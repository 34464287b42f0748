/*
 * Turns a caught throwable into the clip list's error state on the flow.
 */
package com.torsano.ui.list.clips

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<StorytellerClipListUiState>.emitListError(e: Throwable) {
    emit(StorytellerClipListUiState.Error(e))
}
