/*
 * Provides the token refresher of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.ui.di.modules;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TokenRefreshModuleFactory implements Factory<Object> {
    public TokenRefreshModuleFactory(Provider<?> contextProvider, Provider<?> fallbackCacheFactoryProvider, Provider<?> httpFactoryProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
