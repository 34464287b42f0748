/*
 * Keeps the user's votes in memory for the running session.
 */
package com.torsano.data.stories;

public final class InMemoryVotesService {
}
