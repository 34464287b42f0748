/*
 * Provides the profile use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.data;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileUseCase implements Factory<Object> {
    public ProfileUseCase(Provider<?> dataBridgeProvider, Provider<?> dataRepositoryProvider, Provider<?> settingsProvider, Provider<?> userIdProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
