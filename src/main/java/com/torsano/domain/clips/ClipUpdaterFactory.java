/*
 * Builds the use case through which a container's clip controller sets its collection.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipUpdaterFactory implements Factory<ClipUpdater> {
    private final Provider<? extends ClipsRepository> clipRepositoryProvider;

    public ClipUpdaterFactory(Provider<? extends ClipsRepository> clipRepositoryProvider) {
        this.clipRepositoryProvider = clipRepositoryProvider;
    }

    @Override
    public ClipUpdater get() {
        return new ClipUpdater(clipRepositoryProvider.get());
    }
}
