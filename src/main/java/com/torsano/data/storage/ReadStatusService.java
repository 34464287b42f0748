/*
 * Loads and saves the user's read status: the clips viewed and the pages and stories read.
 */
package com.torsano.data.storage;

public interface ReadStatusService {
    /** The saved status, or an empty one when nothing was saved. */
    UserStatusStore loadStatus();

    void saveStatus(UserStatusStore store);
}
