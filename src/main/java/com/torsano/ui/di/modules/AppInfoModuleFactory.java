/*
 * Provides the app info of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.ui.di.modules;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppInfoModuleFactory implements Factory<Object> {
    public AppInfoModuleFactory(Provider<?> appInfoSourceProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
