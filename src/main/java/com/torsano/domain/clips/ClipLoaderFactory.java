/*
 * Builds the use case through which a container's clip controller reads a clip by id.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipLoaderFactory implements Factory<ClipLoader> {
    private final Provider<? extends ClipsRepository> clipRepositoryProvider;

    public ClipLoaderFactory(Provider<? extends ClipsRepository> clipRepositoryProvider) {
        this.clipRepositoryProvider = clipRepositoryProvider;
    }

    @Override
    public ClipLoader get() {
        return new ClipLoader(clipRepositoryProvider.get());
    }
}
