/*
 * Provides the cache data source factory that video preloading writes through, over the app
 * graph's media cache.
 */
package com.torsano.ui.di.modules;

import androidx.media3.datasource.cache.Cache;

import com.getstoryteller.media3.datasource.cache.CacheDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheDataSourceModuleFactory implements Factory<CacheDataSource.Factory> {
    private final Provider<Cache> cacheProvider;

    public CacheDataSourceModuleFactory(Provider<Cache> cacheProvider, Provider<?> configProvider) {
        this.cacheProvider = cacheProvider;
    }

    @Override
    public CacheDataSource.Factory get() {
        return new CacheDataSource.Factory(new androidx.media3.datasource.cache.CacheDataSource.Factory().setCache(cacheProvider.get()));
    }
}
