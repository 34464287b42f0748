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
    public final dagger.internal.Provider<StatusRepository> statusRepositoryProvider;

    public VideoPreloaderFactory(Provider<CacheDataSource.Factory> cacheFactoryProvider, Provider<CacheDataSource.Factory> fallbackCacheFactoryProvider, Provider<DefaultHttpDataSource.Factory> httpFactoryProvider, Provider<CoroutineScope> scopeProvider, Provider<LoggingService> platformInfoProvider, Provider<PriorityTaskManager> priorityTaskManagerProvider, dagger.internal.Provider<StatusRepository> statusRepositoryProvider) {
        this.cacheFactoryProvider = cacheFactoryProvider;
        this.fallbackCacheFactoryProvider = fallbackCacheFactoryProvider;
        this.httpFactoryProvider = httpFactoryProvider;
        this.scopeProvider = scopeProvider;
        this.platformInfoProvider = platformInfoProvider;
        this.priorityTaskManagerProvider = priorityTaskManagerProvider;
        this.statusRepositoryProvider = statusRepositoryProvider;
    }

    @Override
    public VideoPreloadServiceImpl get() {
        // Resolves all seven providers on each call, in constructor order: cache, fallback cache,
        // HTTP factory, scope, logging, task manager, statuses.
        return new VideoPreloadServiceImpl(this.cacheFactoryProvider.get(), this.fallbackCacheFactoryProvider.get(), this.httpFactoryProvider.get(), this.scopeProvider.get(), this.platformInfoProvider.get(), this.priorityTaskManagerProvider.get(), this.statusRepositoryProvider.get());
    }
}
