/*
 * Builds the use case through which a container's clip controller observes the first page.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipsRepositoryAccessorFactory implements Factory<ClipsRepositoryAccessor> {
    private final Provider<? extends ClipsRepository> clipRepositoryProvider;

    public ClipsRepositoryAccessorFactory(Provider<? extends ClipsRepository> clipRepositoryProvider) {
        this.clipRepositoryProvider = clipRepositoryProvider;
    }

    @Override
    public ClipsRepositoryAccessor get() {
        return new ClipsRepositoryAccessor(clipRepositoryProvider.get());
    }
}
