/*
 * Creates StoriesRemoteRepository from a RemoteApi and a UserService, looking both up only inside
 * get(). StoriesSourceFactory wires its own repository from the same pair.
 */
package com.torsano.data.stories;

import com.torsano.data.storage.UserService;
import com.torsano.remote.api.RemoteApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StoriesRemoteFactory implements Factory<StoriesRemoteRepository> {
    public final Provider<RemoteApi> remoteApiProvider;

    public final Provider<UserService> userServiceProvider;

    public StoriesRemoteFactory(Provider<RemoteApi> remoteApiProvider, Provider<UserService> userServiceProvider) {
        this.remoteApiProvider = remoteApiProvider;
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public StoriesRemoteRepository get() {
        // Remote API goes first and user storage second, matching the repository's constructor.
        return new StoriesRemoteRepository(this.remoteApiProvider.get(), this.userServiceProvider.get());
    }
}
