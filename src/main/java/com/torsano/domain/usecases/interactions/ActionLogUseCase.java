/*
 * Provides the action log use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.interactions;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActionLogUseCase implements Factory<Object> {
    public ActionLogUseCase(Provider<?> statusRepositoryProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
