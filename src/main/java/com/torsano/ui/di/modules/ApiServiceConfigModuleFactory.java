/*
 * Provides the API service config of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.ui.di.modules;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiServiceConfigModuleFactory implements Factory<Object> {
    public ApiServiceConfigModuleFactory(Provider<?> httpFactoryProvider, Provider<?> taskManagerProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
