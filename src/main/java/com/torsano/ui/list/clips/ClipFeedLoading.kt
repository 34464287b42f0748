/*
 * Emits the loading marker into a flow of asynchronous clip-feed states.
 */
package com.torsano.ui.list.clips

import com.torsano.domain.clips.entities.ClipFeed

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Async<ClipFeed>>.emitLoading() {
    emit(Async.Loading)
}
