/*
 * The status repository: viewed clip ids, read page and story ids and liked clip ids in memory,
 * started from the saved status and saved back through the read status service. Callers lock on
 * the store itself while they read or change its sets.
 */
package com.torsano.data.stories;

import com.torsano.data.storage.ReadStatusService;
import com.torsano.data.storage.UserStatusStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Seeds three insertion-ordered sets from the status that the read status service loads, and keeps
 * them in memory. persist turns the sets into a UserStatusStore through buildUserStatusStore and
 * saves it. Every method locks on this instance, so a save never sees a set that is halfway
 * through a change. Duplicate ids collapse and the first-added order is kept, so the saved lists
 * keep that order too.
 */
public final class InMemoryStatusRepository implements StatusRepository {
    public final ReadStatusService readStatusService;

    public final InMemoryClipLikeService inMemoryClipLikeService;

    public final InMemoryClipShareService inMemoryClipShareService;

    public final Set<String> viewedClipIds = new LinkedHashSet<>();

    public final Set<String> readPageIds = new LinkedHashSet<>();

    public final Set<String> readStoryIds = new LinkedHashSet<>();

    /**
     * This set is not part of the saved status: the constructor does not fill it,
     * buildUserStatusStore leaves it out and clear keeps it.
     */
    public final Set<String> likedClipIds = new LinkedHashSet<>();

    public InMemoryStatusRepository(ReadStatusService readStatusService, InMemoryClipLikeService inMemoryClipLikeService, InMemoryClipShareService inMemoryClipShareService) {
        this.readStatusService = readStatusService;
        this.inMemoryClipLikeService = inMemoryClipLikeService;
        this.inMemoryClipShareService = inMemoryClipShareService;
        // Duplicates in the saved lists collapse as they enter the sets. For example, saved
        // clipIds [a, b, a] give viewedClipIds {a, b}.
        UserStatusStore saved = readStatusService.loadStatus();
        viewedClipIds.addAll(saved.getClipIds());
        readPageIds.addAll(saved.getPageIds());
        readStoryIds.addAll(saved.getStoryIds());
    }

    public synchronized void addViewedClipIds(Collection<String> clipIds) {
        viewedClipIds.addAll(clipIds);
    }

    public synchronized UserStatusStore buildUserStatusStore() {
        // Each set is copied into a new list under the lock, so later changes to the sets do not
        // alter the snapshot.
        return new UserStatusStore(new ArrayList<>(viewedClipIds), new ArrayList<>(readPageIds), new ArrayList<>(readStoryIds));
    }

    @Override
    public synchronized Set<String> getLikedIds() {
        // Hands out the live set, not a copy, so changes a caller makes to it go straight into
        // this repository.
        return likedClipIds;
    }

    @Override
    public synchronized void addReadPage(String pageId) {
        readPageIds.add(pageId);
    }

    @Override
    public synchronized void addReadStory(String storyId) {
        readStoryIds.add(storyId);
    }

    @Override
    public synchronized void persist() {
        // Runs under the same lock as the methods that add ids, so the saved lists are one
        // consistent state of all three sets.
        readStatusService.saveStatus(buildUserStatusStore());
    }

    @Override
    public synchronized void clear() {
        viewedClipIds.clear();
        readPageIds.clear();
        readStoryIds.clear();
        // Saving the emptied sets is what also removes the ids saved earlier. Liked ids are left
        // untouched.
        persist();
    }
}
