/*
 * Provides the image loader that the app graph preloads clip thumbnails with, with Coil's memory
 * and disk caches.
 */
package com.torsano.ui.di.modules;

import android.content.Context;

import coil.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageLoaderModuleFactory implements Factory<ImageLoader> {
    private final Provider<Context> contextProvider;

    public ImageLoaderModuleFactory(Provider<Context> contextProvider, Provider<?> subscriptionGatewayProvider, Provider<?> eventGatewayProvider, Provider<?> sessionHolderProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ImageLoader get() {
        return new ImageLoader.Builder(contextProvider.get()).build();
    }
}
