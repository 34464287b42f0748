/*
 * Provides the sync use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.data;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncUseCase implements Factory<Object> {
    public SyncUseCase(Provider<?> dataRepositoryProvider, Provider<?> clockProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
