/*
 * Builds the viewed-clips data source of the app graph over its viewed-clips cache.
 */
package com.torsano.cliprefactoring.data.datasource.clip;

import com.torsano.cliprefactoring.data.cache.ClipCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipLocalDataSourceFactory implements Factory<ClipViewedDataSource> {
    private final Provider<ClipCache> cacheProvider;

    public ClipLocalDataSourceFactory(Provider<ClipCache> cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    @Override
    public ClipViewedDataSource get() {
        return new ClipViewedDataSource(cacheProvider.get());
    }
}
