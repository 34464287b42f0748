/*
 * The user's side of stories.
 */
package com.torsano.data.stories;

public final class StoriesUserRepository {
}
