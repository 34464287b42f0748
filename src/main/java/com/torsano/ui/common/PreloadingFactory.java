/*
 * Builds a LoadingManager from a Context, an ImagePreloader, a PreloadListener and a Coil
 * ImageLoader, all taken from providers on each get() call. A CoilRequestWatcher is created
 * directly inside get() rather than injected. Every manager therefore gets its own watcher
 * instance.
 */
package com.torsano.ui.common;

import android.content.Context;

import coil.ImageLoader;

import com.torsano.data.preloading.ImagePreloader;
import com.torsano.data.preloading.PreloadListener;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PreloadingFactory implements Factory<LoadingManager> {
  public final Factory<Context> contextProvider;

  public final Provider<ImagePreloader> imagePreloaderProvider;

  public final javax.inject.Provider<PreloadListener> preloadListenerProvider;

  public final javax.inject.Provider<ImageLoader> imageLoaderProvider;

  public PreloadingFactory(Factory<Context> contextProvider,
      Provider<ImagePreloader> imagePreloaderProvider,
      javax.inject.Provider<PreloadListener> preloadListenerProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider) {
    this.contextProvider = contextProvider;
    this.imagePreloaderProvider = imagePreloaderProvider;
    this.preloadListenerProvider = preloadListenerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public final LoadingManager get() {
    // The watcher is passed fourth, between the PreloadListener and the ImageLoader. Providers are
    // read left to right, so the ImageLoader is resolved only after the watcher exists.
    return new LoadingManager(contextProvider.get(), imagePreloaderProvider.get(), preloadListenerProvider.get(), new CoilRequestWatcher(), imageLoaderProvider.get());
  }
}
