/*
 * Builds the ad-slot inserter of a container's clip cache over the settings repository, whose
 * settings decide where ad slots go.
 */
package com.torsano.domain.clips;

import com.torsano.data.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdSlotInserterFactory implements Factory<AdSlotInserter> {
    private final Provider<SettingsRepository> settingsProvider;

    public AdSlotInserterFactory(Provider<SettingsRepository> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override
    public AdSlotInserter get() {
        return new AdSlotInserter(settingsProvider.get());
    }
}
