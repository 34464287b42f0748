/*
 * The read, viewed and liked state of stories, pages and clips.
 */
package com.torsano.data.stories;

import java.util.Set;

public interface StatusRepository {
    /** Ids of the clips the user liked. */
    Set<String> getLikedIds();
}
