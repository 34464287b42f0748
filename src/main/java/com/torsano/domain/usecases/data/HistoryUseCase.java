/*
 * Provides the history use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.data;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HistoryUseCase implements Factory<Object> {
    public HistoryUseCase(Provider<?> dataRepositoryProvider, Provider<?> adProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
