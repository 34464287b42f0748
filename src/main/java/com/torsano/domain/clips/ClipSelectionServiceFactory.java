/*
 * Builds ClipSelectionService from logging, the clip feed port, three clip use cases and the
 * status repository. The use cases are injected rather than created here. FetchClipsUseCaseFactory is one
 * shown builder of FetchClipsUseCase, wrapping a ClipsRepository.
 */
package com.torsano.domain.clips;

import com.torsano.data.clips.ports.ClipFeedPort;
import com.torsano.data.platform.LoggingService;
import com.torsano.data.stories.StatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipSelectionServiceFactory implements Factory<ClipSelectionService> {
    public final Provider<LoggingService> platformInfoProvider;

    public final Provider<ClipFeedPort> clipsPortProvider;

    public final Provider<SelectClipUseCase> selectClipProvider;

    /**
     * Only the unwatched-clip selector uses dagger.internal.Provider, while the other five fields
     * are javax.inject providers.
     */
    public final dagger.internal.Provider<SelectUnwatchedClipUseCase> selectUnwatchedClipProvider;

    public final Provider<FetchClipsUseCase> fetchClipsProvider;

    public final Provider<StatusRepository> storiesProvider;

    public ClipSelectionServiceFactory(Provider<LoggingService> provider, Provider<ClipFeedPort> provider2, Provider<SelectClipUseCase> provider3, dagger.internal.Provider<SelectUnwatchedClipUseCase> provider4, Provider<FetchClipsUseCase> provider5, Provider<StatusRepository> provider6) {
        this.platformInfoProvider = provider;
        this.clipsPortProvider = provider2;
        this.selectClipProvider = provider3;
        this.selectUnwatchedClipProvider = provider4;
        this.fetchClipsProvider = provider5;
        this.storiesProvider = provider6;
    }

    @Override
    public ClipSelectionService get() {
        // Arguments are positional and follow ClipSelectionService's constructor: logging, feed
        // port, select, select-unwatched, fetch, statuses. All six providers are resolved again on
        // each call.
        return new ClipSelectionService(this.platformInfoProvider.get(), this.clipsPortProvider.get(), this.selectClipProvider.get(), this.selectUnwatchedClipProvider.get(), this.fetchClipsProvider.get(), this.storiesProvider.get());
    }
}
