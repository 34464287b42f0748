/*
 * Wires VideoPreloadServiceImpl from media3 data-source factories, a coroutine scope, logging, a
 * PriorityTaskManager and the status repository. Two providers of CacheDataSource.Factory share
 * the same type, so only their position tells them apart. get() passes them on in that same order.
 */
package com.torsano.data.preloading;

import com.getstoryteller.media3.common.PriorityTaskManager;
import com.getstoryteller.media3.datasource.DefaultHttpDataSource;
import com.getstoryteller.media3.datasource.cache.CacheDataSource;
import com.torsano.data.platform.LoggingService;
import com.torsano.data.stories.StatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class VideoPreloaderFactory implements Factory<VideoPreloadServiceImpl> {
    /**
     * First cache factory. Swapping it with fallbackCacheFactoryProvider in the constructor would
     * still compile but would hand the service the wrong factory.
     */
    public final Provider<CacheDataSource.Factory> cacheFactoryProvider;

    public final Provider<CacheDataSource.Factory> fallbackCacheFactoryProvider;

    public final Provider<DefaultHttpDataSource.Factory> httpFactoryProvider;

    public final Provider<CoroutineScope> scopeProvider;

    public final Provider<LoggingService> platformInfoProvider;

    public final Provider<PriorityTaskManager> priorityTaskManagerProvider;

    /**
     * Unlike the other six fields, this one is typed as dagger.internal.Provider.
     */
    public final dagger.internal.Provider<StatusRepository> storiesProvider;

    public VideoPreloaderFactory(Provider<CacheDataSource.Factory> provider, Provider<CacheDataSource.Factory> provider2, Provider<DefaultHttpDataSource.Factory> provider3, Provider<CoroutineScope> provider4, Provider<LoggingService> provider5, Provider<PriorityTaskManager> provider6, dagger.internal.Provider<StatusRepository> provider7) {
        this.cacheFactoryProvider = provider;
        this.fallbackCacheFactoryProvider = provider2;
        this.httpFactoryProvider = provider3;
        this.scopeProvider = provider4;
        this.platformInfoProvider = provider5;
        this.priorityTaskManagerProvider = provider6;
        this.storiesProvider = provider7;
    }

    @Override
    public VideoPreloadServiceImpl get() {
        // Resolves all seven providers on each call, in constructor order: cache, fallback cache,
        // HTTP factory, scope, logging, task manager, statuses.
        return new VideoPreloadServiceImpl(this.cacheFactoryProvider.get(), this.fallbackCacheFactoryProvider.get(), this.httpFactoryProvider.get(), this.scopeProvider.get(), this.platformInfoProvider.get(), this.priorityTaskManagerProvider.get(), (StatusRepository) this.storiesProvider.get());
    }
}
