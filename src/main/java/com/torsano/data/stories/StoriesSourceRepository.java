/*
 * The source stories are read from through the API, for this install's user.
 */
package com.torsano.data.stories;

import com.torsano.data.storage.UserService;
import com.torsano.remote.api.RemoteApi;

public final class StoriesSourceRepository {
    private final RemoteApi remoteApi;

    private final UserService userService;

    public StoriesSourceRepository(RemoteApi remoteApi, UserService userService) {
        this.remoteApi = remoteApi;
        this.userService = userService;
    }
}
