/*
 * Provides the domain repository of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.repositories;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DomainRepositoryFactory implements Factory<Object> {
    public DomainRepositoryFactory(Provider<?> userAttributesProvider, Provider<?> userAttributesSourceProvider, Provider<?> settingsRepositoryProvider, Provider<?> clipLocalSourceProvider, Provider<?> clipRemoteSourceProvider, Provider<?> userServiceProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
