/*
 * Provides the config use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.data;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigUseCase implements Factory<Object> {
    public ConfigUseCase(Provider<?> dataBridgeProvider, Provider<?> dataRepositoryProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
