/*
 * Provides the reaction use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.interactions;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReactionUseCase implements Factory<Object> {
    public ReactionUseCase(Provider<?> likeProvider, Provider<?> loggingProvider, Provider<?> shareProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
