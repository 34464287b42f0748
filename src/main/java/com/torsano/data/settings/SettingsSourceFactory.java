/*
 * Provides the settings source of the app graph that the settings repository is built over. No job
 * reads it, so it is a plain object.
 */
package com.torsano.data.settings;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsSourceFactory implements Factory<Object> {
    public SettingsSourceFactory(Provider<?> adsApiProvider, Provider<?> userServiceProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
