/*
 * Provides the settings repository of the app graph, which the clip repositories, ad-slot
 * inserters and remote clip sources read the settings from. It starts with the default settings.
 */
package com.torsano.data.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsStoreFactory implements Factory<SettingsRepository> {
    public SettingsStoreFactory(Provider<?> settingsSourceProvider, Provider<?> localStorageProvider) {
    }

    @Override
    public SettingsRepository get() {
        return new SettingsRepositoryImpl();
    }
}
