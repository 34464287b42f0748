/*
 * Builds the use case through which a container's clip controller reads the sorted feed.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipObserverFactory implements Factory<ClipsRepositoryWrapper> {
    private final Provider<? extends ClipsRepository> clipRepositoryProvider;

    public ClipObserverFactory(Provider<? extends ClipsRepository> clipRepositoryProvider) {
        this.clipRepositoryProvider = clipRepositoryProvider;
    }

    @Override
    public ClipsRepositoryWrapper get() {
        return new ClipsRepositoryWrapper(clipRepositoryProvider.get());
    }
}
