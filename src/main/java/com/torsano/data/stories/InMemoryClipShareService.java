/*
 * Keeps the share counts of clips in memory for the running session.
 */
package com.torsano.data.stories;

public final class InMemoryClipShareService {
}
