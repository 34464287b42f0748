/*
 * Provides the clips API, created from the app graph's Retrofit instance; Retrofit never returns
 * null there, and the check says so.
 */
package com.torsano.ui.di.compose.clips;

import com.torsano.cliprefactoring.data.remote.api.ClipApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ClipApiServiceFactory implements Factory<ClipApiService> {
    private final Provider<Retrofit> retrofitProvider;

    public ClipApiServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ClipApiService get() {
        return Preconditions.checkNotNullFromProvides(retrofitProvider.get().create(ClipApiService.class));
    }
}
