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

    public final Provider<UserService> storageProvider;

    /**
     * Only stores the two providers without calling them, so neither dependency is created until
     * get() runs.
     */
    public AdsServiceFactory(Provider<RemoteApi> provider, Provider<UserService> provider2) {
        this.remoteApiProvider = provider;
        this.storageProvider = provider2;
    }

    @Override
    public AdsService get() {
        // Remote API goes first and user storage second, matching AdsService's constructor.
        return new AdsService((RemoteApi) this.remoteApiProvider.get(), (UserService) this.storageProvider.get());
    }
}
