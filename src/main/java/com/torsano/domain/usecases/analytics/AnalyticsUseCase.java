/*
 * Provides the analytics session of a scope graph. No job reads it yet, so it is a plain object.
 */
package com.torsano.domain.usecases.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsUseCase implements Factory<Object> {
    public AnalyticsUseCase(Provider<?> storageRepositoryProvider, Provider<?> eventDispatcherProvider, Provider<?> analyticsSessionProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
