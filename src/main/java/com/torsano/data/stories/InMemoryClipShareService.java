/*
 * Keeps the share counts of clips in memory for the running session.
 */
package com.torsano.data.stories;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InMemoryClipShareService {
    /** Share counts changed in this session, by clip id. */
    public final Map<String, Integer> shareCounts = new ConcurrentHashMap<>();
}
