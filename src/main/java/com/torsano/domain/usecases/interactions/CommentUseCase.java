/*
 * Provides the comment use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.interactions;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CommentUseCase implements Factory<Object> {
    public CommentUseCase(Provider<?> viewProvider, Provider<?> trackingProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
