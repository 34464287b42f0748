/*
 * Provides the stories API of the app graph, created from its Retrofit instance.
 */
package com.torsano.ui.di.modules;

import com.torsano.remote.api.RemoteApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiClientModuleFactory implements Factory<RemoteApi> {
    private final Provider<Retrofit> retrofitProvider;

    public ApiClientModuleFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RemoteApi get() {
        return retrofitProvider.get().create(RemoteApi.class);
    }
}
