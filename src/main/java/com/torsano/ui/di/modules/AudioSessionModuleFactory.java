/*
 * Provides the audio session of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.ui.di.modules;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AudioSessionModuleFactory implements Factory<Object> {
    public AudioSessionModuleFactory(Provider<?> contextProvider, Provider<?> audioControllerProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
