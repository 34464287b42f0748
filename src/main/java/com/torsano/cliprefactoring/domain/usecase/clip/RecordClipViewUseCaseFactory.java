/*
 * Builds the use case that records a clip view in the viewed-clips cache of the clip repository.
 */
package com.torsano.cliprefactoring.domain.usecase.clip;

import com.torsano.cliprefactoring.domain.repository.ClipRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordClipViewUseCaseFactory implements Factory<RecordClipViewUseCase> {
    private final Provider<? extends ClipRepository> clipRepositoryProvider;

    public RecordClipViewUseCaseFactory(Provider<? extends ClipRepository> clipRepositoryProvider) {
        this.clipRepositoryProvider = clipRepositoryProvider;
    }

    @Override
    public RecordClipViewUseCase get() {
        return new RecordClipViewUseCase(clipRepositoryProvider.get());
    }
}
