/*
 * Provides the flag use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.data;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FlagUseCase implements Factory<Object> {
    public FlagUseCase(Provider<?> settingsProvider, Provider<?> dataRepositoryProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
