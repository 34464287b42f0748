/*
 * Builds the use case that selects the next clip of a container's feed, over the in-memory feed
 * state and the select-clip use case.
 */
package com.torsano.domain.clips;

import com.torsano.data.clips.ports.ClipFeedPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectNextClipUseCaseFactory implements Factory<SelectNextClipUseCase> {
    private final Provider<? extends ClipFeedPort> clipFeedProvider;
    private final Provider<? extends SelectClipUseCase> selectClipProvider;

    public SelectNextClipUseCaseFactory(Provider<? extends ClipFeedPort> clipFeedProvider, Provider<? extends SelectClipUseCase> selectClipProvider) {
        this.clipFeedProvider = clipFeedProvider;
        this.selectClipProvider = selectClipProvider;
    }

    @Override
    public SelectNextClipUseCase get() {
        return new SelectNextClipUseCase(clipFeedProvider.get(), selectClipProvider.get());
    }
}
