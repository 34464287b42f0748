/*
 * Provides the use case that a container's clip controller orders clips with.
 */
package com.torsano.domain.usecases.data;

import dagger.internal.Factory;

public final class StoryPolicy implements Factory<OrderClipsUseCase> {
    public static final StoryPolicy INSTANCE = new StoryPolicy();

    private StoryPolicy() {
    }

    @Override
    public OrderClipsUseCase get() {
        return new OrderClipsUseCase();
    }
}
