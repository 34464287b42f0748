/*
 * Keeps the like state of clips in memory for the running session.
 */
package com.torsano.data.stories;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class InMemoryClipLikeService {
    /** Whether the user liked a clip in this session, by clip id. */
    public final Map<String, Boolean> likes = new ConcurrentHashMap<>();

    /** Like counts changed in this session, by clip id. */
    public final Map<String, Integer> likeCounts = new ConcurrentHashMap<>();

    /** Signals that the like state was refreshed; the latest signal is replayed. */
    public final MutableSharedFlow<Object> updates = SharedFlowKt.MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);

    public boolean tryEmit(Object update) {
        return updates.tryEmit(update);
    }
}
