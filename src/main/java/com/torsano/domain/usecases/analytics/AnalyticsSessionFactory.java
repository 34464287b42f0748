/*
 * Provides the analytics session source of the app graph. No job reads it, so it is a plain
 * object.
 */
package com.torsano.domain.usecases.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsSessionFactory implements Factory<Object> {
    public AnalyticsSessionFactory(Provider<?> storageRepositoryProvider, Provider<?> interactionsRepositoryProvider, Provider<?> interactionDaemonProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
