/*
 * Builds the use case that selects a clip of a container's feed by id.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectClipUseCaseFactory implements Factory<SelectClipUseCase> {
    private final Provider<? extends ClipsRepository> clipRepositoryProvider;

    public SelectClipUseCaseFactory(Provider<? extends ClipsRepository> clipRepositoryProvider) {
        this.clipRepositoryProvider = clipRepositoryProvider;
    }

    @Override
    public SelectClipUseCase get() {
        return new SelectClipUseCase(clipRepositoryProvider.get());
    }
}
