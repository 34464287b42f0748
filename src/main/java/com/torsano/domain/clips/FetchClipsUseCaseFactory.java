/*
 * Produces a FetchClipsUseCase around a ClipsRepository taken from its provider at each get(). The
 * use case has no other dependency here.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FetchClipsUseCaseFactory implements Factory<FetchClipsUseCase> {
    public final Provider<ClipsRepository> clipsRepositoryProvider;

    public FetchClipsUseCaseFactory(Provider<ClipsRepository> clipsRepositoryProvider) {
        this.clipsRepositoryProvider = clipsRepositoryProvider;
    }

    @Override
    public FetchClipsUseCase get() {
        return new FetchClipsUseCase(this.clipsRepositoryProvider.get());
    }
}
