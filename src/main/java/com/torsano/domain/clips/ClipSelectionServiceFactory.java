/*
 * Builds ClipSelectionService from logging, the clip feed port, three clip use cases and the
 * status repository. The use cases are injected rather than created here. FetchClipsUseCaseFactory
 * is one shown builder of FetchClipsUseCase, wrapping a ClipsRepository.
 */
package com.torsano.domain.clips;

import com.torsano.data.clips.ports.ClipFeedPort;
import com.torsano.data.platform.LoggingService;
import com.torsano.data.stories.StatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipSelectionServiceFactory implements Factory<ClipSelectionService> {
    public final Provider<LoggingService> loggingProvider;

    public final Provider<ClipFeedPort> clipFeedProvider;

    public final Provider<SelectClipUseCase> selectClipProvider;

    /**
     * Only the external-id selector uses dagger.internal.Provider, while the other five fields
     * are javax.inject providers.
     */
    public final dagger.internal.Provider<SelectClipByExternalIdUseCase> selectClipByExternalIdProvider;

    public final Provider<FetchClipsUseCase> fetchClipsProvider;

    public final Provider<StatusRepository> statusRepositoryProvider;

    public ClipSelectionServiceFactory(Provider<LoggingService> loggingProvider, Provider<ClipFeedPort> clipFeedProvider, Provider<SelectClipUseCase> selectClipProvider, dagger.internal.Provider<SelectClipByExternalIdUseCase> selectClipByExternalIdProvider, Provider<FetchClipsUseCase> fetchClipsProvider, Provider<StatusRepository> statusRepositoryProvider) {
        this.loggingProvider = loggingProvider;
        this.clipFeedProvider = clipFeedProvider;
        this.selectClipProvider = selectClipProvider;
        this.selectClipByExternalIdProvider = selectClipByExternalIdProvider;
        this.fetchClipsProvider = fetchClipsProvider;
        this.statusRepositoryProvider = statusRepositoryProvider;
    }

    @Override
    public ClipSelectionService get() {
        // Arguments are positional and follow ClipSelectionService's constructor: logging, feed
        // port, select, select-by-external-id, fetch, statuses. All six providers are resolved
        // again on each call.
        return new ClipSelectionService(this.loggingProvider.get(), this.clipFeedProvider.get(), this.selectClipProvider.get(), this.selectClipByExternalIdProvider.get(), this.fetchClipsProvider.get(), this.statusRepositoryProvider.get());
    }
}
