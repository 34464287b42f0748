/*
 * Provides the story data query use case of a scope graph's stories service.
 */
package com.torsano.domain.usecases.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoryDataQueryUseCaseFactory implements Factory<StoryDataQueryUseCase> {
    public StoryDataQueryUseCaseFactory(Provider<?> dataBridgeProvider) {
    }

    @Override
    public StoryDataQueryUseCase get() {
        return new StoryDataQueryUseCase();
    }
}
