/*
 * Provides the custom views cache of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.ui.customviews;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CustomViewsFactory implements Factory<Object> {
    public CustomViewsFactory(Provider<?> contextProvider, Provider<?> loggingProvider, Provider<?> preloadManagerProvider, Provider<?> priorityTaskManagerProvider, Provider<?> fallbackCacheFactoryProvider, Provider<?> ioScopeProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
