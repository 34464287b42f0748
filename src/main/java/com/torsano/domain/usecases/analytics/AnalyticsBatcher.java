/*
 * Provides the analytics batcher of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsBatcher implements Factory<Object> {
    public AnalyticsBatcher(Provider<?> containerKeyProvider, Provider<?> storageRepositoryProvider, Provider<?> eventDispatcherProvider, Provider<?> analyticsSessionProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
