/*
 * Creates StoriesSourceRepository from a RemoteApi and a UserService. The wiring is the same as
 * StoriesRemoteFactory's apart from the product type.
 */
package com.torsano.data.stories;

import com.torsano.data.storage.UserService;
import com.torsano.remote.api.RemoteApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StoriesSourceFactory implements Factory<StoriesSourceRepository> {
    public final Provider<RemoteApi> remoteApiProvider;

    public final Provider<UserService> userServiceProvider;

    public StoriesSourceFactory(Provider<RemoteApi> remoteApiProvider, Provider<UserService> userServiceProvider) {
        this.remoteApiProvider = remoteApiProvider;
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public StoriesSourceRepository get() {
        // Both providers are called on every get(), so each repository receives whatever instances
        // their scoping yields.
        return new StoriesSourceRepository(this.remoteApiProvider.get(), this.userServiceProvider.get());
    }
}
