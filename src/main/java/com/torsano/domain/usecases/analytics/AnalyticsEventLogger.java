/*
 * Provides the analytics event logger of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsEventLogger implements Factory<Object> {
    public AnalyticsEventLogger(Provider<?> storageRepositoryProvider, Provider<?> eventDispatcherProvider, Provider<?> analyticsSessionProvider, Provider<?> settingsProvider, Provider<?> analyticsConfigProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
