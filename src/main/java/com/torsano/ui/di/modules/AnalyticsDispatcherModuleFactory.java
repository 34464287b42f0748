/*
 * Provides the analytics event dispatcher of the app graph. No job reads it, so it is a plain
 * object.
 */
package com.torsano.ui.di.modules;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsDispatcherModuleFactory implements Factory<Object> {
    public AnalyticsDispatcherModuleFactory(Provider<?> storageRepositoryProvider, Provider<?> interactionsRepositoryProvider, Provider<?> interactionDaemonProvider, Provider<?> deviceInfoProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
