/*
 * Builds the use case through which a container's clip controller reads whether the feed reloads.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipReporterFactory implements Factory<ClipsRepositoryGateway> {
    private final Provider<? extends ClipsRepository> clipRepositoryProvider;

    public ClipReporterFactory(Provider<? extends ClipsRepository> clipRepositoryProvider) {
        this.clipRepositoryProvider = clipRepositoryProvider;
    }

    @Override
    public ClipsRepositoryGateway get() {
        return new ClipsRepositoryGateway(clipRepositoryProvider.get());
    }
}
