/*
 * Provides the player of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.ui.di.modules;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerModuleFactory implements Factory<Object> {
    public PlayerModuleFactory(Provider<?> playerSourceProvider, Provider<?> loggingProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
