/*
 * Wraps sendPageEvent on this session as a suspend function value taking a pair.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.domain.entities.StorytellerUserActivity

internal fun AnalyticsSession.pageEventSender(): suspend (Pair<Pair<Long, String>, StorytellerUserActivity.EventType>) -> Unit =
    { pair -> sendPageEvent(pair) }
