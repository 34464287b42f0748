/*
 * Builds the use case that syncs the stored read status into memory and into the viewed-clips
 * cache, from the read status service, the status repository and the clip view recorder.
 */
package com.torsano.domain.usecases.interactions;

import com.torsano.cliprefactoring.domain.usecase.clip.RecordClipViewUseCase;
import com.torsano.data.storage.ReadStatusService;
import com.torsano.data.stories.StatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncReadStatusUseCaseFactory implements Factory<SyncReadStatusUseCase> {
    private final Provider<? extends ReadStatusService> readStatusProvider;
    private final Provider<? extends StatusRepository> statusRepositoryProvider;
    private final Provider<? extends RecordClipViewUseCase> recordClipViewProvider;

    public SyncReadStatusUseCaseFactory(Provider<? extends ReadStatusService> readStatusProvider, Provider<? extends StatusRepository> statusRepositoryProvider, Provider<? extends RecordClipViewUseCase> recordClipViewProvider) {
        this.readStatusProvider = readStatusProvider;
        this.statusRepositoryProvider = statusRepositoryProvider;
        this.recordClipViewProvider = recordClipViewProvider;
    }

    @Override
    public SyncReadStatusUseCase get() {
        return new SyncReadStatusUseCase(readStatusProvider.get(), statusRepositoryProvider.get(), recordClipViewProvider.get());
    }
}
