/*
 * Provides the interactions use case of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.interactions;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InteractionsUseCaseFactory implements Factory<Object> {
    public InteractionsUseCaseFactory(Provider<?> storageProvider, Provider<?> statusRepositoryProvider, Provider<?> storyCacheProvider, Provider<?> shareServiceProvider, Provider<?> likeServiceProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
