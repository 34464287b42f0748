/*
 * Provides the use case that a container's clip controller orders clips with.
 */
package com.torsano.domain.usecases.data;

import dagger.internal.Factory;

public final class OrderClipsUseCaseFactory implements Factory<OrderClipsUseCase> {
    public static final OrderClipsUseCaseFactory INSTANCE = new OrderClipsUseCaseFactory();

    private OrderClipsUseCaseFactory() {
    }

    @Override
    public OrderClipsUseCase get() {
        return new OrderClipsUseCase();
    }
}
