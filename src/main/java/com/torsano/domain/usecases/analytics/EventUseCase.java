/*
 * Provides the event use case of a scope graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EventUseCase implements Factory<Object> {
    public EventUseCase(Provider<?> syncRepositoryProvider, Provider<?> trackingProvider, Provider<?> sessionTrackerProvider, Provider<?> clipsPagerProvider, Provider<?> activityProvider, Provider<?> loggingProvider, Provider<?> settingsProvider, Provider<?> subtitleUseCaseProvider, Provider<?> actionLogProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
