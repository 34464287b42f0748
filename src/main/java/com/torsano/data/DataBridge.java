/*
 * Provides the data bridge of a scope graph that its story use cases share. No job reads it, so it
 * is a plain object.
 */
package com.torsano.data;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataBridge implements Factory<Object> {
    public DataBridge(Provider<?> adsSourceProvider, Provider<?> loggingProvider, Provider<?> pagerStateProvider, Provider<?> networkProvider, Provider<?> settingsRepositoryProvider, Provider<?> cacheStoreProvider, Provider<?> tokenProvider, Provider<?> analyticsProvider, Provider<?> containerKeyProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
