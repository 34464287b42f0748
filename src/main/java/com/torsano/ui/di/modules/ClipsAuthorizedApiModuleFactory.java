/*
 * Provides the authorized clips API of the app graph, created from its Retrofit instance.
 */
package com.torsano.ui.di.modules;

import com.torsano.remote.clips.ClipsAuthorizedApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ClipsAuthorizedApiModuleFactory implements Factory<ClipsAuthorizedApiService> {
    private final Provider<Retrofit> retrofitProvider;

    public ClipsAuthorizedApiModuleFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ClipsAuthorizedApiService get() {
        return retrofitProvider.get().create(ClipsAuthorizedApiService.class);
    }
}
