/*
 * Builds the use case that a container's clip controller marks viewed clips with, over the logging
 * service and the status repository.
 */
package com.torsano.domain.usecases.interactions;

import com.torsano.data.platform.LoggingService;
import com.torsano.data.stories.StatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkClipsViewedUseCaseFactory implements Factory<MarkClipsViewedUseCase> {
    private final Provider<LoggingService> loggingProvider;
    private final Provider<StatusRepository> statusRepositoryProvider;

    public MarkClipsViewedUseCaseFactory(Provider<LoggingService> loggingProvider, Provider<StatusRepository> statusRepositoryProvider) {
        this.loggingProvider = loggingProvider;
        this.statusRepositoryProvider = statusRepositoryProvider;
    }

    @Override
    public MarkClipsViewedUseCase get() {
        return new MarkClipsViewedUseCase(loggingProvider.get(), statusRepositoryProvider.get());
    }
}
