/*
 * Provides the like state use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.interactions;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LikeStateUseCase implements Factory<Object> {
    public LikeStateUseCase(Provider<?> statusRepositoryProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
