/*
 * Builds the use case that tells whether a clip has a description, over the clip repository.
 */
package com.torsano.cliprefactoring.domain.usecase.clip;

import com.torsano.cliprefactoring.domain.repository.ClipRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HasClipDescriptionUseCaseFactory implements Factory<HasClipDescriptionUseCase> {
    private final Provider<? extends ClipRepository> clipRepositoryProvider;

    public HasClipDescriptionUseCaseFactory(Provider<? extends ClipRepository> clipRepositoryProvider) {
        this.clipRepositoryProvider = clipRepositoryProvider;
    }

    @Override
    public HasClipDescriptionUseCase get() {
        return new HasClipDescriptionUseCase(clipRepositoryProvider.get());
    }
}
