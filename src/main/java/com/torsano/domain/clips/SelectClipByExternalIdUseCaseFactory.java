/*
 * Builds the use case that selects a clip of a container's feed by external id.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectClipByExternalIdUseCaseFactory implements Factory<SelectClipByExternalIdUseCase> {
    private final Provider<? extends ClipsRepository> clipRepositoryProvider;

    public SelectClipByExternalIdUseCaseFactory(Provider<? extends ClipsRepository> clipRepositoryProvider) {
        this.clipRepositoryProvider = clipRepositoryProvider;
    }

    @Override
    public SelectClipByExternalIdUseCase get() {
        return new SelectClipByExternalIdUseCase(clipRepositoryProvider.get());
    }
}
