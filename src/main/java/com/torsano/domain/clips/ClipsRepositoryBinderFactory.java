/*
 * Builds the use case through which a container's clip controller sets its search query.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipsRepositoryBinderFactory implements Factory<ClipsRepositoryBinder> {
    private final Provider<? extends ClipsRepository> clipRepositoryProvider;

    public ClipsRepositoryBinderFactory(Provider<? extends ClipsRepository> clipRepositoryProvider) {
        this.clipRepositoryProvider = clipRepositoryProvider;
    }

    @Override
    public ClipsRepositoryBinder get() {
        return new ClipsRepositoryBinder(clipRepositoryProvider.get());
    }
}
