/*
 * Provides the tracking use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackingUseCase implements Factory<Object> {
    public TrackingUseCase(Provider<?> containerKeyProvider, Provider<?> storageRepositoryProvider, Provider<?> eventDispatcherProvider, Provider<?> analyticsSessionProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
