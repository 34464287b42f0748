/*
 * Provides the media cache of the app graph, in the app's cache folder, that video preloading
 * and playback share. It keeps at most 100 MB, dropping the least recently used content first. A
 * folder takes one SimpleCache a process, so every graph (a later Storyteller.initialize builds
 * another) gets the one made for its folder.
 */
package com.torsano.ui.di.modules;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import dagger.internal.Factory;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Provider;

public final class MediaCacheModuleFactory implements Factory<Cache> {
    private static final Map<File, Cache> CACHES = new ConcurrentHashMap<>();

    private final Provider<Context> contextProvider;

    public MediaCacheModuleFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Cache get() {
        Context context = contextProvider.get();
        return CACHES.computeIfAbsent(new File(context.getCacheDir(), "media"), folder -> new SimpleCache(folder,
                new LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024), new StandaloneDatabaseProvider(context)));
    }
}
