/*
 * Provides the settings use case of the app graph. No job reads it, so it is a plain object.
 */
package com.torsano.domain.usecases.settings;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsUseCaseFactory implements Factory<Object> {
    public SettingsUseCaseFactory(Provider<?> settingsRepositoryProvider) {
    }

    @Override
    public Object get() {
        return new Object();
    }
}
