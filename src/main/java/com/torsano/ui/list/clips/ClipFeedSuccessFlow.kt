/*
 * Wraps every clip feed the source emits in Async.Success, giving a flow of successful results
 * with no failure or loading states.
 */
package com.torsano.ui.list.clips

import com.torsano.domain.clips.entities.ClipFeed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ClipFeedSuccessFlow(
    private val source: Flow<ClipFeed>,
) : Flow<Async.Success<ClipFeed>> by source.map({ Async.Success(it) })
