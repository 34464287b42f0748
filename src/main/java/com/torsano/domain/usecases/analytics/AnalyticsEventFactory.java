/*
 * Provides the analytics event source of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsEventFactory implements Factory<Object> {
    public AnalyticsEventFactory(Provider<?> storageRepositoryProvider, Provider<?> interactionsRepositoryProvider, Provider<?> interactionDaemonProvider, Provider<?> storageProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
