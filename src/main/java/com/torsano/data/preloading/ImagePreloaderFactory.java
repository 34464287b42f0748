/*
 * Creates a CoilImagePreloader from a Context, the status repository and a Coil ImageLoader,
 * adding a fresh CoilRequestWatcher on every build.
 */
package com.torsano.data.preloading;

import android.content.Context;

import com.torsano.data.stories.StatusRepository;
import com.torsano.ui.common.CoilRequestWatcher;

import coil.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImagePreloaderFactory implements Factory<CoilImagePreloader> {
    /**
     * The Context arrives through a Factory rather than a Provider, and only its get() is used.
     */
    public final Factory<Context> contextProvider;

    public final Provider<StatusRepository> statusRepositoryProvider;

    public final dagger.internal.Provider<ImageLoader> imageLoaderProvider;

    public ImagePreloaderFactory(Factory<Context> contextProvider, Provider<StatusRepository> statusRepositoryProvider, dagger.internal.Provider<ImageLoader> imageLoaderProvider) {
        this.contextProvider = contextProvider;
        this.statusRepositoryProvider = statusRepositoryProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    @Override
    public CoilImagePreloader get() {
        // CoilRequestWatcher is constructed here instead of being injected, so each preloader gets
        // its own watcher instance.
        return new CoilImagePreloader(this.contextProvider.get(), this.statusRepositoryProvider.get(), new CoilRequestWatcher(), this.imageLoaderProvider.get());
    }
}
