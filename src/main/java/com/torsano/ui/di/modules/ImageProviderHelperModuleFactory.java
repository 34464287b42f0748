/*
 * Provides the image-loading helper that the app graph shares with its clip repositories.
 */
package com.torsano.ui.di.modules;

import com.torsano.ui.di.provider.ImageProviderHelper;

import dagger.internal.Factory;

public final class ImageProviderHelperModuleFactory implements Factory<ImageProviderHelper> {
    public static final ImageProviderHelperModuleFactory INSTANCE = new ImageProviderHelperModuleFactory();

    private ImageProviderHelperModuleFactory() {
    }

    @Override
    public ImageProviderHelper get() {
        return new ImageProviderHelper();
    }
}
