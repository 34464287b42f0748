/*
 * Keeps the like state of clips in memory for the running session.
 */
package com.torsano.data.stories;

public final class InMemoryClipLikeService {
}
