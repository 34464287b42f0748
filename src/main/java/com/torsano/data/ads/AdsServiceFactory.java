/*
 * Builds AdsService for injection from a RemoteApi and a UserService.
 */
package com.torsano.data.ads;

import com.torsano.data.storage.UserService;
import com.torsano.remote.api.RemoteApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsServiceFactory implements Factory<AdsService> {
    public final Provider<RemoteApi> remoteApiProvider;

    public final Provider<UserService> userServiceProvider;

    /**
     * Only stores the two providers without calling them, so neither dependency is created until
     * get() runs.
     */
    public AdsServiceFactory(Provider<RemoteApi> remoteApiProvider, Provider<UserService> userServiceProvider) {
        this.remoteApiProvider = remoteApiProvider;
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public AdsService get() {
        // Remote API goes first and user storage second, matching AdsService's constructor.
        return new AdsService(this.remoteApiProvider.get(), this.userServiceProvider.get());
    }
}
