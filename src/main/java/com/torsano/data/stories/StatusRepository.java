/*
 * The read, viewed and liked state of stories, pages and clips.
 */
package com.torsano.data.stories;

import java.util.Set;

public interface StatusRepository {
    /** Ids of the clips the user liked. */
    Set<String> getLikedIds();

    void addReadPage(String pageId);

    void addReadStory(String storyId);

    /** Saves the current state so it outlives the session. */
    void persist();

    /** Forgets every viewed clip and read page and story, saved ones included. */
    void clear();
}
