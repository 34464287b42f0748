/*
 * Provides the app info source of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.ui.di.modules;

import dagger.internal.Factory;

public final class AppInfoSourceModuleFactory implements Factory<Object> {
    public static final AppInfoSourceModuleFactory INSTANCE = new AppInfoSourceModuleFactory();

    private AppInfoSourceModuleFactory() {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
