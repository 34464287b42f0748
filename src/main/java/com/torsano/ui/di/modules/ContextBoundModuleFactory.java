/*
 * Provides the media cache of the app graph, in the app's cache folder, that video preloading
 * and playback share. It keeps at most 100 MB, dropping the least recently used content first.
 */
package com.torsano.ui.di.modules;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

public final class ContextBoundModuleFactory implements Factory<Cache> {
    private final Provider<Context> contextProvider;

    public ContextBoundModuleFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Cache get() {
        Context context = contextProvider.get();
        return new SimpleCache(new File(context.getCacheDir(), "media"),
                new LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024), new StandaloneDatabaseProvider(context));
    }
}
