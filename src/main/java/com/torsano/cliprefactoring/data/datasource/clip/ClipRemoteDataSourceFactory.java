/*
 * Builds the remote clip source over the clips API.
 */
package com.torsano.cliprefactoring.data.datasource.clip;

import com.torsano.cliprefactoring.data.remote.api.ClipApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ClipRemoteDataSource over whatever service the provider gives at that
 * call; this factory keeps no instance.
 */
public final class ClipRemoteDataSourceFactory implements Factory<ClipRemoteDataSource> {
    private final Provider<ClipApiService> clipApiServiceProvider;

    /**
     * The provider is only stored here and is not asked until get().
     */
    public ClipRemoteDataSourceFactory(Provider<ClipApiService> clipApiServiceProvider) {
        this.clipApiServiceProvider = clipApiServiceProvider;
    }

    @Override
    public ClipRemoteDataSource get() {
        return new ClipRemoteDataSource(clipApiServiceProvider.get());
    }
}
