/*
 * Provides the story data use case of a scope graph's stories service.
 */
package com.torsano.domain.usecases.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoryDataUseCaseFactory implements Factory<StoryDataUseCase> {
    public StoryDataUseCaseFactory(Provider<?> dataBridgeProvider) {
    }

    @Override
    public StoryDataUseCase get() {
        return new StoryDataUseCase();
    }
}
